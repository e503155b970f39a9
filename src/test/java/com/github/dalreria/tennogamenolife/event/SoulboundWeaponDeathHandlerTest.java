/*
 * Kills a player carrying the sickle, the weapon and a stone block, then checks three things: only
 * the stone drops as an item entity, both weapons are back in the respawned player's inventory,
 * and the pending-sickle key under PlayerPersisted data is gone after respawn.
 */
package com.github.dalreria.tennogamenolife.event;

import static com.github.dalreria.tennogamenolife.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.dalreria.tennogamenolife.registry.item.Tenreincarnationitems;

import io.github.manasmods.tensura.damage.TensuraDamageTypes;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import java.util.List;

import org.junit.jupiter.api.Test;

class SoulboundWeaponDeathHandlerTest {
    @Test
    void sickleAndWeaponAreKeptThroughDeathAndRestored() {
        Item sickle = started(Tenreincarnationitems.SICKLE);
        Item weapon = Tenreincarnationitems.EX_MACHINAS_WEAPON.get();
        ServerPlayer player = player("Soul", 0, 0.5, 0, 0.5);
        player.getInventory().add(new ItemStack(sickle));
        player.getInventory().add(new ItemStack(weapon));
        player.getInventory().add(new ItemStack(Blocks.STONE));
        // The test relies on 100 magic damage killing the fresh player outright, so the drop and
        // respawn steps below follow a real death.
        player.hurt(TensuraDamageTypes.getDamageSource(player.level(), TensuraDamageTypes.MAGIC_GENERIC), 100);

        // Only item entities within 2 blocks of the body are counted; exactly one, the stone,
        // means neither weapon was dropped.
        List<ItemEntity> drops = SERVER.overworld().getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(2));
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).getItem().is(Blocks.STONE.asItem()));

        // respawn builds a new player object, so the kept items must have been carried across to
        // it.
        ServerPlayer respawned = SERVER.getPlayerList().respawn(player, false);
        assertTrue(respawned.getInventory().items.stream().anyMatch(stack -> stack.is(sickle)));
        assertTrue(respawned.getInventory().items.stream().anyMatch(stack -> stack.is(weapon)));
        // The pending-sickle entry is expected to be removed once the sickle has been restored.
        assertFalse(respawned.getPersistentData().getCompound("PlayerPersisted").contains("tennogamenolife:pending_sickle"));
    }
}
