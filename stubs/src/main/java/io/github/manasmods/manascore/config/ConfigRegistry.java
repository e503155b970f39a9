// Stand-in for ManasCore's ConfigRegistry: one JSON file per registered config in the game's config folder, read on register, written on save.
package io.github.manasmods.manascore.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import io.github.manasmods.manascore.config.api.ManasConfig;
import net.neoforged.fml.loading.FMLPaths;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ConfigRegistry {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Map<Class<?>, ManasConfig> CONFIGS = new LinkedHashMap<>();

    private ConfigRegistry() {
    }

    /** Loads the config's file over its defaults when the file exists, keeps it, and writes it back. */
    public static void registerConfig(ManasConfig config) {
        Path file = file(config);
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                ManasConfig loaded = GSON.fromJson(reader, config.getClass());
                if (loaded != null) {
                    config = loaded;
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        CONFIGS.put(config.getClass(), config);
        save(config);
    }

    public static <T extends ManasConfig> T getConfig(Class<T> type) {
        return type.cast(CONFIGS.get(type));
    }

    public static void saveAllConfigs() {
        CONFIGS.values().forEach(ConfigRegistry::save);
    }

    private static void save(ManasConfig config) {
        Path file = file(config);
        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(config, writer);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Path file(ManasConfig config) {
        return FMLPaths.CONFIGDIR.get().resolve(config.getFileName() + ".json");
    }
}
