/*
 * Adds four fixed race ids to the startingRaces and randomRaces arrays of a TOML config file, once
 * per install, using a marker file as the done flag. modifyConfigIfNeeded checks the marker and
 * the config, calls modifyConfigFile to rewrite the config line by line, then calls
 * markAsModified. Single-line arrays are rebuilt by addRacesToLine. For multi-line arrays,
 * addCommaAfterLastEntry and addRacesToMultilineList insert entries before the closing bracket.
 * Errors are logged, not thrown.
 */
package com.github.dalreria.tennogamenolife.config;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;

public class ConfigModifier {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Both paths are relative, so they resolve against the process's working directory.
     */
    private static final String CONFIG_FILE_PATH = "config/tensura/reincarnation_config.toml";
    private static final String MARKER_FILE_PATH = "config/tensura/tennogamenolife_config_edited.marker";
    
    // The races to add to the configuration
    private static final String[] RACES_TO_ADD = {
        "tennogamenolife:flugel",
        "tennogamenolife:machine",
        "tennogamenolife:lesser_dragonia",
        "tennogamenolife:dwarf"
    };
    
    public static void modifyConfigIfNeeded() {
        try {
            // Check if already modified
            if (isAlreadyModified()) {
                LOGGER.info("Tensura config already modified by TenNoGameNoLife, skipping...");
                return;
            }
            
            Path configPath = Paths.get(CONFIG_FILE_PATH);
            if (!Files.exists(configPath)) {
                LOGGER.warn("Tensura config file not found at: {}. It will be created on first game launch.", CONFIG_FILE_PATH);
                LOGGER.warn("Please restart the game after first launch to apply TenNoGameNoLife races.");
                // No marker is written here, so the next call tries again once the config exists.
                return;
            }
            
            LOGGER.info("Modifying Tensura reincarnation config to add TenNoGameNoLife races...");
            
            // Add the races to the config file
            modifyConfigFile(configPath);
            
            // Mark as modified
            markAsModified();
            
            LOGGER.info("Successfully added TenNoGameNoLife races to Tensura config!");
            
        } catch (Exception e) {
            // The marker is only written after modifyConfigFile returns normally, so a failed read
            // or write leaves the edit to be retried on a later call.
            LOGGER.error("Failed to modify Tensura config file", e);
        }
    }
    
    private static boolean isAlreadyModified() {
        Path markerPath = Paths.get(MARKER_FILE_PATH);
        return Files.exists(markerPath);
    }
    
    private static void markAsModified() {
        try {
            Path markerPath = Paths.get(MARKER_FILE_PATH);
            Files.createDirectories(markerPath.getParent());
            // If the marker already exists, this throws FileAlreadyExistsException, which the
            // catch below logs.
            Files.createFile(markerPath);
            LOGGER.info("Created marker file at: {}", MARKER_FILE_PATH);
        } catch (IOException e) {
            LOGGER.error("Failed to create marker file", e);
        }
    }
    
    private static void modifyConfigFile(Path configPath) throws IOException {
        List<String> lines = Files.readAllLines(configPath);
        List<String> modifiedLines = new ArrayList<>();
        
        // The in-flags mark that an array's opening line was seen and its closing line is still
        // pending; the modified-flags decide whether the file is rewritten at all.
        boolean inStartingRaces = false;
        boolean inRandomRaces = false;
        boolean startingRacesModified = false;
        boolean randomRacesModified = false;
        
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            String trimmedLine = line.trim();
            
            // Check if we're starting the startingRaces section
            if (trimmedLine.startsWith("startingRaces = [")) {
                // The match needs this exact spacing after trimming, so startingRaces=[ with no
                // spaces is passed through unchanged.
                inStartingRaces = true;
                modifiedLines.add(line);
                
                // If it's a single line, add races immediately
                if (trimmedLine.endsWith("]")) {
                    String modifiedLine = addRacesToLine(line, "startingRaces");
                    // The original line was just added, so the last slot is overwritten with the
                    // rebuilt one.
                    modifiedLines.set(modifiedLines.size() - 1, modifiedLine);
                    inStartingRaces = false;
                    startingRacesModified = true;
                }
                continue;
            }
            
            // Check if we're starting the randomRaces section
            if (trimmedLine.startsWith("randomRaces = [")) {
                inRandomRaces = true;
                modifiedLines.add(line);
                
                // If it's a single line, add races immediately
                if (trimmedLine.endsWith("]")) {
                    String modifiedLine = addRacesToLine(line, "randomRaces");
                    modifiedLines.set(modifiedLines.size() - 1, modifiedLine);
                    inRandomRaces = false;
                    randomRacesModified = true;
                }
                continue;
            }
            
            // If we're in startingRaces and hit the closing bracket
            if (inStartingRaces && trimmedLine.endsWith("]")) {
                // Add our races before the closing bracket
                addCommaAfterLastEntry(modifiedLines);
                // Unlike the single-line path, this adds all four races without checking whether
                // they are already listed.
                String modifiedLine = addRacesToMultilineList(line);
                modifiedLines.add(modifiedLine);
                inStartingRaces = false;
                startingRacesModified = true;
                continue;
            }
            
            // If we're in randomRaces and hit the closing bracket
            if (inRandomRaces && trimmedLine.endsWith("]")) {
                // Add our races before the closing bracket
                addCommaAfterLastEntry(modifiedLines);
                String modifiedLine = addRacesToMultilineList(line);
                modifiedLines.add(modifiedLine);
                inRandomRaces = false;
                randomRacesModified = true;
                continue;
            }
            
            // Add all other lines unchanged
            modifiedLines.add(line);
        }
        
        // Only write if we actually made modifications
        if (startingRacesModified || randomRacesModified) {
            // Files.write with no options truncates and rewrites the whole file. The multi-line
            // entries carry their own \n inside a single list element.
            Files.write(configPath, modifiedLines);
            LOGGER.info("Config file modified successfully. startingRaces: {}, randomRaces: {}", 
                       startingRacesModified, randomRacesModified);
        } else {
            LOGGER.warn("Could not find startingRaces or randomRaces in config file");
        }
    }
    
    private static String addRacesToLine(String line, String listName) {
        // Find the content between [ and ]
        int startBracket = line.indexOf('[');
        int endBracket = line.lastIndexOf(']');
        
        // If either bracket is missing, the line is returned as is.
        if (startBracket == -1 || endBracket == -1) {
            return line;
        }
        
        String listContent = line.substring(startBracket + 1, endBracket);
        StringBuilder newContent = new StringBuilder(listContent);
        
        for (String race : RACES_TO_ADD) {
            // The check runs against the original content as a substring, so an id already
            // present, even inside a longer one, is skipped.
            if (!listContent.contains(race)) {
                // A comma is added only once there is content, so ["a"] becomes ["a",
                // "tennogamenolife:flugel", ...] and [] becomes ["tennogamenolife:flugel",
                // "tennogamenolife:machine", ...].
                if (newContent.length() > 0 && !newContent.toString().trim().isEmpty()) {
                    newContent.append(", ");
                }
                newContent.append("\"").append(race).append("\"");
            }
        }
        
        // Slicing from endBracket keeps the ] and anything after it, such as a trailing comment.
        return line.substring(0, startBracket + 1) + newContent.toString() + line.substring(endBracket);
    }
    
    private static void addCommaAfterLastEntry(List<String> modifiedLines) {
        // The last existing entry needs a comma before the entries added after it. Blank lines
        // are passed over, and a line ending in '[' is the list's opening, with no entry yet.
        int last = modifiedLines.size() - 1;
        while (last > 0 && modifiedLines.get(last).trim().isEmpty()) last--;
        String lastEntry = modifiedLines.get(last).trim();
        // For example, the entry line "x" becomes "x", and an entry that already ends in a comma
        // is left alone.
        if (!lastEntry.endsWith(",") && !lastEntry.endsWith("[")) {
            modifiedLines.set(last, modifiedLines.get(last) + ",");
        }
    }

    private static String addRacesToMultilineList(String line) {
        // Get the indentation of the closing bracket
        int indent = 0;
        // Counts only the leading spaces and tabs, so the new entries share the closing bracket's
        // indentation.
        for (char c : line.toCharArray()) {
            if (c == ' ' || c == '\t') {
                indent++;
            } else {
                break;
            }
        }
        
        String indentStr = line.substring(0, indent);
        StringBuilder result = new StringBuilder();
        
        for (String race : RACES_TO_ADD) {
            // Each entry ends with a comma and newline, so the last one comes just before the
            // bracket. TOML allows that trailing comma in an array.
            result.append(indentStr).append("\"").append(race).append("\",\n");
        }
        
        result.append(line);
        return result.toString();
    }
}
