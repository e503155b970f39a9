/*
 * Turns damage-test mode on through the real command, hurts a mob with a Tensura magic damage
 * source credited to the player, and checks that the dealt amount shows in chat only while the
 * mode is on.
 */
package com.github.dalreria.tennogamenolife.event;

import static com.github.dalreria.tennogamenolife.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import io.github.manasmods.tensura.damage.TensuraDamageTypes;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class DamageTestEventsTest {
    @Test
    void damageDealtIsShownInChatOnlyWhileTheModeIsOn() {
        ServerPlayer player = player("Tester", 0, 0.5, 0, 0.5);
        Mob dummy = mob(0.5, 0, 2.5);
        SERVER.getCommands().performPrefixedCommand(player.createCommandSourceStack(), "/aqzl true");
        hit(player, dummy, 7.54F);
        // 7.54 is shown rounded to one decimal place, as 7.5.
        assertEquals("Damage dealt: 7.5", lastMessage(player));

        SERVER.getCommands().performPrefixedCommand(player.createCommandSourceStack(), "/aqzl false");
        int shown = player.getReceivedMessages().size();
        // Lets the mob's hurt cooldown from the first hit run out, so the second hit lands and the
        // health check below means something.
        SERVER.tickServer(11);
        hit(player, dummy, 3);
        assertEquals(shown, player.getReceivedMessages().size());
        // With the mob starting at 20 health, 20 - 7.54 - 3 leaves about 9.46, so only a second
        // hit that landed brings it under 10.
        assertTrue(dummy.getHealth() < 10);
    }

    /**
     * Credits the player as the entity behind the magic damage.
     */
    private static void hit(ServerPlayer player, Mob target, float amount) {
        target.hurt(TensuraDamageTypes.getEntityDamageSource(player.level(), TensuraDamageTypes.MAGIC_GENERIC, player), amount);
    }
}
