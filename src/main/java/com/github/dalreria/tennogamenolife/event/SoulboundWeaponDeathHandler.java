/*
 * Stops the sickle and the Ex Machina weapon from dropping when a player dies without
 * keepInventory, stashing each stack in the player's "PlayerPersisted" data and giving it back
 * later. The drop handler saves; a death clone copies the stashed entries to the new player and
 * restores them; login and a once-per-second tick retry restoring until the inventory has room.
 * Each weapon has one key, so at most one stack of each is pending. An entry is removed once the
 * stack is added, the player already holds that item, or the saved data no longer parses to that
 * item.
 */
package com.github.dalreria.tennogamenolife.event;

import com.github.dalreria.tennogamenolife.registry.item.Tenreincarnationitems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "tennogamenolife")
public final class SoulboundWeaponDeathHandler {
    /**
     * Keys inside the "PlayerPersisted" compound, one per weapon.
     */
    private static final String PENDING_SICKLE = "tennogamenolife:pending_sickle";
    private static final String PENDING_CANNON = "tennogamenolife:pending_ex_machinas_weapon";

    private SoulboundWeaponDeathHandler() {
    }

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        // With keepInventory nothing drops, so there is nothing to stash.
        if (player.level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) {
            return;
        }

        // Returning true removes the stashed weapon from the drops so it never appears in the
        // world.
        event.getDrops().removeIf(drop -> {
            ItemStack stack = drop.getItem();
            if (!isSoulboundWeapon(stack)) {
                return false;
            }

            savePending(player, stack);
            return true;
        });
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Only clones caused by death carry and restore stashed weapons.
        if (!event.isWasDeath()) {
            return;
        }

        Player original = event.getOriginal();
        Player replacement = event.getEntity();
        // Copying must come first, because restorePending reads the replacement's own data.
        copyPendingData(original, replacement);
        restorePending(replacement);
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        restorePending(event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Retries once every 20 ticks on the server, so a weapon held back by a full inventory is
        // given as soon as space frees up.
        if (player.level().isClientSide || player.tickCount % 20 != 0) {
            return;
        }
        restorePending(player);
    }

    private static void savePending(Player player, ItemStack stack) {
        String key = pendingKey(stack);
        CompoundTag persisted = getPersistedData(player);
        // An existing pending stack under this key is never overwritten.
        if (persisted.contains(key)) {
            return;
        }

        persisted.put(key, stack.saveOptional(player.registryAccess()));
        setPersistedData(player, persisted);
    }

    private static void restorePending(Player player) {
        if (player.level().isClientSide) {
            return;
        }

        CompoundTag persisted = getPersistedData(player);
        restorePendingStack(player, persisted, PENDING_SICKLE, Tenreincarnationitems.SICKLE.get());
        restorePendingStack(player, persisted, PENDING_CANNON, Tenreincarnationitems.EX_MACHINAS_WEAPON.get());
        // Written back every time, because getCompound returns a fresh empty tag when the key is
        // absent and changes to it would otherwise be lost.
        setPersistedData(player, persisted);
    }

    private static void restorePendingStack(Player player, CompoundTag persisted, String key, Item item) {
        if (!persisted.contains(key)) {
            return;
        }

        // Holding the item already means the stash would duplicate it, so the entry is dropped.
        if (hasItem(player, item)) {
            persisted.remove(key);
            return;
        }

        ItemStack stack = ItemStack.parseOptional(player.registryAccess(), persisted.getCompound(key));
        if (stack.isEmpty() || !stack.is(item)) {
            persisted.remove(key);
            return;
        }

        // add returns false when the stack does not fit, and the entry is then kept for the next
        // retry.
        if (player.getInventory().add(stack)) {
            persisted.remove(key);
            player.getInventory().setChanged();
        }
    }

    private static void copyPendingData(Player original, Player replacement) {
        CompoundTag originalPersisted = getPersistedData(original);
        if (!originalPersisted.contains(PENDING_SICKLE) && !originalPersisted.contains(PENDING_CANNON)) {
            return;
        }

        CompoundTag replacementPersisted = getPersistedData(replacement);
        if (originalPersisted.contains(PENDING_SICKLE)) {
            // Copies so the two players never share one tag instance.
            replacementPersisted.put(PENDING_SICKLE, originalPersisted.getCompound(PENDING_SICKLE).copy());
        }
        if (originalPersisted.contains(PENDING_CANNON)) {
            replacementPersisted.put(PENDING_CANNON, originalPersisted.getCompound(PENDING_CANNON).copy());
        }
        setPersistedData(replacement, replacementPersisted);
    }

    private static CompoundTag getPersistedData(Player player) {
        return player.getPersistentData().getCompound("PlayerPersisted");
    }

    private static void setPersistedData(Player player, CompoundTag persisted) {
        player.getPersistentData().put("PlayerPersisted", persisted);
    }

    private static boolean hasItem(Player player, Item item) {
        // The main inventory list covers the hotbar; the offhand is a separate list and is checked
        // below.
        for (ItemStack stack : player.getInventory().items) {
            if (stack.is(item)) {
                return true;
            }
        }
        return player.getMainHandItem().is(item) || player.getOffhandItem().is(item);
    }

    private static boolean isSoulboundWeapon(ItemStack stack) {
        return stack.is(Tenreincarnationitems.SICKLE.get())
                || stack.is(Tenreincarnationitems.EX_MACHINAS_WEAPON.get());
    }

    private static String pendingKey(ItemStack stack) {
        // Any stack that is not the sickle maps to the cannon key, so this is only called after
        // isSoulboundWeapon.
        return stack.is(Tenreincarnationitems.SICKLE.get()) ? PENDING_SICKLE : PENDING_CANNON;
    }
}
