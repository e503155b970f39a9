/*
 * After the server starts, checks that each of the four race ids in STARTING appears exactly once
 * in each of four race lists of the reincarnation config. It also checks that the refresh flag is
 * false both in memory and in the written general.json. The test then sets refresh, reruns the
 * injector and expects the flag cleared and the starting list unchanged. Finally, with refresh
 * off, it empties the list and expects the injector to leave it empty.
 */
package com.github.dalreria.tennogamenolife.race;

import static com.github.dalreria.tennogamenolife.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.dalreria.tennogamenolife.config.TNOConfigInjector;
import com.github.dalreria.tennogamenolife.config.TenreincarnationGeneralConfig;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.config.ReincarnationConfig;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;

class TNOConfigInjectorTest {
    /**
     * Order matters here, because the starting list is compared to this list with assertEquals
     * after the refresh run.
     */
    private static final List<String> STARTING = List.of("tennogamenolife:flugel", "tennogamenolife:machine",
            "tennogamenolife:lesser_dragonia", "tennogamenolife:dwarf");

    @Test
    void startAddsTheFourStartingRacesOnceThenSkipsWhileRefreshIsOff() throws Exception {
        assertNotNull(SERVER);
        TenreincarnationGeneralConfig general = ConfigRegistry.getConfig(TenreincarnationGeneralConfig.class);
        ReincarnationConfig.Races races = ConfigRegistry.getConfig(ReincarnationConfig.class).Races;
        assertFalse(general.General.refresh);
        assertTrue(Files.readString(FMLPaths.CONFIGDIR.get().resolve("tennogamenolife/general.json")).contains("\"refresh\": false"));
        // A frequency of exactly 1 fails both for a missing id and for a duplicate left by
        // injecting twice.
        for (List<String> list : List.of(races.startingRaces, races.randomRaces, races.reincarnationRaces, races.reincarnationRacesMastered)) {
            STARTING.forEach(id -> assertEquals(1, Collections.frequency(list, id), id));
        }

        // With refresh on, the injector runs again but must still leave each id once and in order,
        // then clear the flag itself.
        general.General.refresh = true;
        TNOConfigInjector.addToConfig();
        assertFalse(general.General.refresh);
        assertEquals(STARTING, races.startingRaces);

        // The replacement list is empty and refresh is now false, so it stays empty only if the
        // injector skips.
        races.startingRaces = new ArrayList<>();
        TNOConfigInjector.addToConfig();
        assertTrue(races.startingRaces.isEmpty());
    }
}
