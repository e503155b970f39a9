/*
 * Exercises the laser_rain and godly_smite debug subcommands of the ngl command. From the console,
 * laser_rain returns 0 but writes output. From a level-0 source for the player it returns 0 and
 * spawns nothing. From the player's own source it returns 1 and puts a strike-effect circle at a
 * mob 64 blocks ahead. godly_smite puts a circle at the player that shows the charge effect first
 * and the strike effect after 1,330 ticks, and neither preview hurts the mob or the player.
 */
package com.github.dalreria.tennogamenolife.ultimate;

import static com.github.dalreria.tennogamenolife.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.dalreria.tennogamenolife.entity.DragonRoarCircle;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;

import java.util.List;

import org.junit.jupiter.api.Test;

class LaserRainDebugCommandTest {
    @Test
    void previewsSpawnCirclesWithoutDamageAndNeedAPlayerWithPermission() {
        Commands commands = SERVER.getCommands();
        ServerPlayer player = player("Debugger", 0, 0.5, 0, 0.5);
        Mob mob = mob(0.5, 0, 64.5);
        CommandSourceStack console = SERVER.createCommandSourceStack();
        // The console source has no player, so the command returns 0 while still producing console
        // output.
        assertEquals(0, commands.performPrefixedCommand(console, "ngl debug laser_rain"));
        assertFalse(console.getConsoleOutput().isEmpty());
        // This source is built by hand with permission level 0 for the same player, so refusal
        // here comes from the permission level alone.
        CommandSourceStack unprivileged = new CommandSourceStack(player, player.serverLevel(), player.position(), 0, "Debugger");
        assertEquals(0, commands.performPrefixedCommand(unprivileged, "ngl debug laser_rain"));
        assertTrue(circles(mob.getBoundingBox()).isEmpty());

        assertEquals(1, commands.performPrefixedCommand(player.createCommandSourceStack(), "ngl debug laser_rain"));
        // The circle is found at the mob 64 blocks ahead, not at the player.
        assertTrue(circles(mob.getBoundingBox()).get(0).isStrikeVfx());
        assertEquals(1, commands.performPrefixedCommand(player.createCommandSourceStack(), "ngl debug godly_smite"));
        DragonRoarCircle smite = circles(player.getBoundingBox()).get(0);
        assertTrue(smite.isGodlySmiteChargeVfx());
        // 1,330 ticks later, the same circle entity has switched from the charge effect to the
        // strike effect.
        SERVER.tickServer(1_330);
        assertTrue(smite.isGodlySmiteStrikeVfx());
        assertEquals(20, mob.getHealth());
        assertEquals(20, player.getHealth());
    }

    /**
     * Finds circles within 2 blocks of the given box in the overworld.
     */
    private static List<DragonRoarCircle> circles(AABB box) {
        return SERVER.overworld().getEntitiesOfClass(DragonRoarCircle.class, box.inflate(2));
    }
}
