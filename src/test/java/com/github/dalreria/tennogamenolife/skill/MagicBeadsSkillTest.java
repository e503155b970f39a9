/*
 * Checks that the skill turns 20,000 magicule into a single MAG item in inventory slot 0 and sets
 * a 600 cooldown. A second cast at 10,000 gives nothing and takes nothing. When every main
 * inventory slot holds another item, the MAG is dropped as an item entity at the player instead.
 */
package com.github.dalreria.tennogamenolife.skill;

import static com.github.dalreria.tennogamenolife.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.dalreria.tennogamenolife.registry.item.Tenreincarnationitems;
import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class MagicBeadsSkillTest {
    @Test
    void givesOneMagForItsCostAndNothingWithoutIt() {
        ManasSkill skill = started(TenreincarnationSkill.MAGIC_BEADS);
        ServerPlayer player = player("Beads", 30_000, 0.5, 0, 0.5);
        ManasSkillInstance instance = learn(player, skill);
        press(player, skill);
        assertTrue(player.getInventory().getItem(0).is(Tenreincarnationitems.MAG.get()));
        assertEquals(1, player.getInventory().getItem(0).getCount());
        // 30,000 minus 10,000 left shows the cost is 20,000.
        assertEquals(10_000, magicule(player));
        assertEquals(600, instance.getCoolDown(0));

        // Clearing the cooldown leaves only the 10,000 balance, which is below the 20,000 cost, as
        // the reason for the next refusal.
        instance.setCoolDown(0, 0);
        press(player, skill);
        assertEquals(1, player.getInventory().getItem(0).getCount());
        assertEquals(10_000, magicule(player));
    }

    @Test
    void aFullInventoryGetsTheMagDroppedAtThePlayer() {
        ManasSkill skill = started(TenreincarnationSkill.MAGIC_BEADS);
        // Placed at x 40.5, away from the other test's player at the origin.
        ServerPlayer player = player("FullBeads", 30_000, 40.5, 0, 0.5);
        learn(player, skill);
        // Every slot of the main item list gets a different item, so the MAG cannot merge into any
        // stack and must overflow.
        for (int slot = 0; slot < player.getInventory().items.size(); slot++) {
            player.getInventory().setItem(slot, new ItemStack(Tenreincarnationitems.MECHANICAL_CORE.get()));
        }
        press(player, skill);
        // The dropped MAG is searched for within 2 blocks of the player's bounding box.
        assertTrue(SERVER.overworld().getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(2))
                .stream().anyMatch(item -> item.getItem().is(Tenreincarnationitems.MAG.get())));
    }
}
