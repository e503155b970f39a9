/*
 * Renders client players of chosen races and checks which decorative layers draw, by vertex count
 * per texture. It also steps ExMachinaDecorativeManager's armor state through level ticks. Flugel
 * players get wings and a halo, and Ex Machina players get armor and a halo. The weapon state runs
 * from WEAPON through CANCEL_WEAPON to IDLE.
 */
package com.github.dalreria.tennogamenolife.client;

import static com.github.dalreria.tennogamenolife.client.ClientHost.*;
import static com.github.dalreria.tennogamenolife.race.ExMachina.ExMachinaDecorativeManager.ArmorAnimationState.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.dalreria.tennogamenolife.race.ExMachina.ExMachinaDecorativeManager;
import com.github.dalreria.tennogamenolife.registry.item.Tenreincarnationitems;
import com.github.dalreria.tennogamenolife.registry.race.Tenreincarnationraces;

import java.util.Map;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PlayerLayersTest {
    @BeforeAll
    static void attachLayers() {
        // A single level tick before all tests; every render below runs after it.
        MC.level.tick();
    }

    @Test
    void flugelDrawsWingsAndHaloOthersNothing() {
        Map<String, Integer> flugel = render(player("Jibril", Tenreincarnationraces.JIBRIL.get()));
        // Wings draw 48 vertices and the halo 24, while the Machine race below draws neither.
        assertEquals(48, flugel.get("textures/entity/angel_wings.png"));
        assertEquals(24, flugel.get("textures/entity/anime_head_halo.png"));

        Map<String, Integer> machine = render(player("Machine", Tenreincarnationraces.MACHINE.get()));
        assertNull(machine.get("textures/entity/angel_wings.png"));
        assertNull(machine.get("textures/entity/anime_head_halo.png"));
    }

    @Test
    void exMachinaArmorAndHaloDrawOnlyForExMachina() {
        Map<String, Integer> machine = render(player("Kampf", Tenreincarnationraces.KAMPF.get()));
        assertTrue(machine.get("textures/entity/xiubi/armor.png") > 0);
        assertTrue(machine.get("textures/entity/xiubi/halo.png") > 0);

        // A player with no race and a Flugel player both draw no Ex Machina armor or halo.
        for (LocalPlayer other : new LocalPlayer[] {player("Human", null), player("Flugel", Tenreincarnationraces.FLUGEL.get())}) {
            Map<String, Integer> drawn = render(other);
            assertNull(drawn.get("textures/entity/xiubi/armor.png"));
            assertNull(drawn.get("textures/entity/xiubi/halo.png"));
        }
    }

    @Test
    void weaponInHandGoesToWeaponThenThroughCancelBackToIdle() {
        LocalPlayer player = player("Befehler", Tenreincarnationraces.BEFEHLER.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Tenreincarnationitems.EX_MACHINAS_WEAPON.get()));
        // One tick with the weapon item in the main hand is enough to reach WEAPON.
        MC.level.tick();
        assertEquals(WEAPON, ExMachinaDecorativeManager.getArmorAnimationState(player));

        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // After the hand is emptied, the state stays CANCEL_WEAPON for ticks 1 to 11 and turns
        // IDLE on the 12th.
        for (int tick = 0; tick < 11; tick++) {
            MC.level.tick();
            assertEquals(CANCEL_WEAPON, ExMachinaDecorativeManager.getArmorAnimationState(player));
        }
        MC.level.tick();
        assertEquals(IDLE, ExMachinaDecorativeManager.getArmorAnimationState(player));
    }
}
