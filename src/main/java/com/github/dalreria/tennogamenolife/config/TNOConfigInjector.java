/*
 * Merges this mod's race IDs into the four race lists of the Tensura ReincarnationConfig, but only
 * while the refresh flag of TenreincarnationGeneralConfig is true. After a merge the flag is set
 * false and all configs are saved, so later calls skip the merge until a user sets it back. A
 * missing config or any exception is logged, and the method returns without rethrowing.
 */
package com.github.dalreria.tennogamenolife.config;

import com.mojang.logging.LogUtils;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.config.ReincarnationConfig;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.slf4j.Logger;

/**
 * 配置注入器，向转生配置注入种族
 */
public class TNOConfigInjector {
    private static final Logger LOGGER = LogUtils.getLogger();

    private static final List<String> STARTING_RACES = List.of(
            "tennogamenolife:flugel",
            "tennogamenolife:machine",
            "tennogamenolife:lesser_dragonia",
            "tennogamenolife:dwarf"
    );

    private static final List<String> RANDOM_RACES = List.of(
            "tennogamenolife:flugel",
            "tennogamenolife:machine",
            "tennogamenolife:lesser_dragonia",
            "tennogamenolife:dwarf"
    );

    public static void addToConfig() {
        try {
            TenreincarnationGeneralConfig generalConfig = ConfigRegistry.getConfig(TenreincarnationGeneralConfig.class);
            if (generalConfig == null) {
                LOGGER.warn("TenreincarnationGeneralConfig is not registered, skipping race injection.");
                return;
            }

            if (!generalConfig.General.refresh) {
                LOGGER.info("TenNoGameNoLife ReincarnationConfig refresh is disabled, skipping race injection.");
                return;
            }

            ReincarnationConfig reinc = ConfigRegistry.getConfig(ReincarnationConfig.class);
            if (reinc == null || reinc.Races == null) {
                LOGGER.warn("ReincarnationConfig is unavailable, skipping TenNoGameNoLife race injection.");
                return;
            }

            boolean changed = false;

            // A LinkedHashSet keeps the user's order, drops duplicates and appends only new IDs; a
            // null list counts as empty. For example [a, tennogamenolife:flugel] plus the four IDs
            // becomes [a, flugel, machine, lesser_dragonia, dwarf], and because addAll added
            // something, changed turns true.
            var startRaces = new LinkedHashSet<String>(reinc.Races.startingRaces != null ? reinc.Races.startingRaces : List.of());
            changed |= startRaces.addAll(STARTING_RACES);

            var randomRaces = new LinkedHashSet<String>(reinc.Races.randomRaces != null ? reinc.Races.randomRaces : List.of());
            changed |= randomRaces.addAll(RANDOM_RACES);

            var reincarnationRaces = new LinkedHashSet<String>(reinc.Races.reincarnationRaces != null ? reinc.Races.reincarnationRaces : List.of());
            // The two reincarnation lists reuse STARTING_RACES, not RANDOM_RACES.
            changed |= reincarnationRaces.addAll(STARTING_RACES);

            var reincarnationMastered = new LinkedHashSet<String>(reinc.Races.reincarnationRacesMastered != null ? reinc.Races.reincarnationRacesMastered : List.of());
            changed |= reincarnationMastered.addAll(STARTING_RACES);

            // All four lists are replaced even when nothing changed, which also removes duplicates
            // already present in the user's lists.
            reinc.Races.startingRaces = new ArrayList<>(startRaces);
            reinc.Races.randomRaces = new ArrayList<>(randomRaces);
            reinc.Races.reincarnationRaces = new ArrayList<>(reincarnationRaces);
            reinc.Races.reincarnationRacesMastered = new ArrayList<>(reincarnationMastered);

            // The flag is cleared whether or not anything was added; changed only picks the log
            // message.
            generalConfig.General.refresh = false;
            ConfigRegistry.saveAllConfigs();

            if (changed) {
                LOGGER.info("TenNoGameNoLife race entries injected and refresh disabled.");
            } else {
                LOGGER.info("TenNoGameNoLife race entries were already present; refresh disabled.");
            }
        } catch (Exception e) {
            // An exception before saveAllConfigs leaves the saved refresh flag true, so the merge
            // is tried again on a later run, while the in-memory lists may already be partly
            // replaced.
            LOGGER.error("Failed to inject TenNoGameNoLife race config.", e);
        }
    }
}
