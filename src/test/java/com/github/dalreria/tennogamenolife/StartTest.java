/*
 * Runs one end-to-end test of a dedicated-server start. It captures standard error while
 * Loader.start runs, to check the config log line. It then counts registry entries in the mod's
 * namespace, fills the creative tab, and checks the written config file and two config values.
 * Finally it joins a player and runs two commands through the server's dispatcher, checking what
 * each leaves behind.
 */
package com.github.dalreria.tennogamenolife;

import com.github.dalreria.tennogamenolife.config.TenreincarnationGeneralConfig;
import com.github.dalreria.tennogamenolife.entity.DragonRoarCircle;
import com.github.dalreria.tennogamenolife.registry.item.TenreincarnationCreativeTabs;
import com.github.dalreria.tennogamenolife.util.DamageTestManager;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.race.impl.RaceRegistry;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.config.ReincarnationConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLPaths;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import standin.Loader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The whole start, as the README's start command runs it, then the two commands through the registered dispatcher. */
class StartTest {
    @Test
    void modStartsFillsEveryRegistryAndRunsItsCommands() throws Exception {
        // Standard error is swapped for a buffer only around the start, because the config load
        // message is asserted from that stream. The finally block restores it even if start
        // throws.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        Loader loader;
        try {
            loader = Loader.start(Dist.DEDICATED_SERVER);
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("Loading TenNoGameNoLife config..."));

        // Counts only keys whose namespace is the mod id. Entries that Tensura or ManasCore
        // register under their own namespaces therefore do not shift these totals.
        assertEquals(10, count(BuiltInRegistries.registry(SkillAPI.getSkillRegistryKey())));
        assertEquals(30, count(BuiltInRegistries.registry(RaceRegistry.KEY)));
        assertEquals(7, count(BuiltInRegistries.ITEM));
        assertEquals(1, count(BuiltInRegistries.BLOCK));
        assertEquals(2, count(BuiltInRegistries.ENTITY_TYPE));
        assertEquals(4, count(BuiltInRegistries.SOUND_EVENT));
        assertNotNull(BuiltInRegistries.MOB_EFFECT.get(id("weaken")));
        CreativeModeTab tab = TenreincarnationCreativeTabs.TENREINCARNATION_TAB.get();
        // getDisplayItems is only filled after buildContents. The tab's seven entries match the
        // seven items counted above.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        assertEquals(7, tab.getDisplayItems().size());

        assertTrue(Files.exists(FMLPaths.CONFIGDIR.get().resolve("tennogamenolife-common.toml")));
        assertFalse(ConfigRegistry.getConfig(TenreincarnationGeneralConfig.class).General.refresh);
        assertTrue(ConfigRegistry.getConfig(ReincarnationConfig.class).Races.startingRaces.contains("tennogamenolife:flugel"));

        // Places stone five blocks along +z and one below the player's feet. The player then faces
        // yaw 0 (south, +z), tilted 20 degrees down toward that block.
        loader.server.overworld().setBlockAndUpdate(new BlockPos(0, 63, 5), Blocks.STONE.defaultBlockState());
        ServerPlayer player = loader.server.getPlayerList().placeNewPlayer("Dev");
        player.moveTo(0.5, 64.0, 0.5, 0.0F, 20.0F);
        // performPrefixedCommand returns the command's result, and 1 is expected. The next
        // assertion checks that the effect is recorded against this player's UUID.
        assertEquals(1, loader.server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), "/aqzl true"));
        assertTrue(DamageTestManager.isDamageTestModeEnabled(player.getUUID()));
        assertEquals(1, loader.server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), "/ngl debug laser_rain"));
        // The debug command must leave exactly one DragonRoarCircle inside the player's box grown
        // by 64 blocks on every side.
        assertEquals(1, loader.server.overworld().getEntitiesOfClass(DragonRoarCircle.class, player.getBoundingBox().inflate(64)).size());
    }

    private static long count(Registry<?> registry) {
        return registry.keySet().stream().filter(k -> k.getNamespace().equals(Tenreincarnation.MODID)).count();
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(Tenreincarnation.MODID, path);
    }
}
