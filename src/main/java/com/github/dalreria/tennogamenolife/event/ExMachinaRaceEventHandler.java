/*
 * Checks at login and every 20 server ticks whether the player should receive the Ex Machina
 * weapon. A flag in the PlayerPersisted sub-tag of the persistent data records that the weapon was
 * handled. A race other than Ex Machina clears the flag, so moving back into that race starts the
 * process again. A config switch can turn off giving. A weapon the player already holds counts as
 * given. A failed inventory add is retried on later checks.
 */
package com.github.dalreria.tennogamenolife.event;

import com.github.dalreria.tennogamenolife.config.TenreincarnationConfig;
import com.github.dalreria.tennogamenolife.race.ExMachina.IExMachinaDecorativeRace;
import com.github.dalreria.tennogamenolife.registry.item.Tenreincarnationitems;

import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.tensura.menu.ReincarnationMenu;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Gives Ex Machina players their weapon once, outside the reincarnation menu.
 */
@EventBusSubscriber(modid = "tennogamenolife")
public class ExMachinaRaceEventHandler {
    /**
     * The same key names the flag in PlayerPersisted and an older flag at the persistent-data
     * root, which getEquipmentPersistentData moves into PlayerPersisted.
     */
    private static final String WEAPON_GIVEN_TAG = "tennogamenolife:ex_machina_weapon_given";

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            checkAndGiveWeapon(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // For example, tickCount 40 runs the check and tickCount 41 does not.
        if (player.level().isClientSide || player.tickCount % 20 != 0) return;
        if (player instanceof ServerPlayer serverPlayer) {
            checkAndGiveWeapon(serverPlayer);
        }
    }

    private static void checkAndGiveWeapon(ServerPlayer player) {
        // While the reincarnation menu is open, neither the flag nor the inventory changes. The
        // next check after the menu closes handles the player.
        if (player.containerMenu instanceof ReincarnationMenu) return;

        boolean isExMachinaRace = RaceAPI.getRaceFrom(player).getRace()
                .map(instance -> instance.getRace() instanceof IExMachinaDecorativeRace)
                .orElse(false);
        // The move from the root happens before the race test, so every read and write below uses
        // PlayerPersisted.
        CompoundTag persistentData = getEquipmentPersistentData(player, WEAPON_GIVEN_TAG);

        if (!isExMachinaRace) {
            // Clearing the flag here means a player who later takes an Ex Machina race is given
            // the weapon again.
            persistentData.putBoolean(WEAPON_GIVEN_TAG, false);
            return;
        }

        // With the config off, the flag stays false. Turning the config on later gives the weapon
        // at the next check if the player does not already have one.
        if (!TenreincarnationConfig.shouldGiveExMachinaWeaponOnStart()
                || persistentData.getBoolean(WEAPON_GIVEN_TAG)) return;

        // A copy already in a hand or in the main inventory sets the flag without adding a second
        // one.
        if (hasExMachinaWeapon(player)) {
            persistentData.putBoolean(WEAPON_GIVEN_TAG, true);
            return;
        }

        ItemStack weapon = new ItemStack(Tenreincarnationitems.EX_MACHINAS_WEAPON.get());
        // If the inventory cannot take the item, the flag stays false and the add is tried again
        // every 20 ticks.
        if (player.getInventory().add(weapon)) {
            persistentData.putBoolean(WEAPON_GIVEN_TAG, true);
        }
    }

    private static boolean hasExMachinaWeapon(Player player) {
        if (player.getMainHandItem().is(Tenreincarnationitems.EX_MACHINAS_WEAPON.get())
                || player.getOffhandItem().is(Tenreincarnationitems.EX_MACHINAS_WEAPON.get())) {
            return true;
        }

        // The items list holds the main inventory slots only. The offhand is a separate slot,
        // which is why it is checked above.
        for (ItemStack stack : player.getInventory().items) {
            if (stack.is(Tenreincarnationitems.EX_MACHINAS_WEAPON.get())) return true;
        }
        return false;
    }

    /**
     * A root flag is copied into PlayerPersisted only when no value is there yet, so an existing
     * PlayerPersisted value wins. The root key is then removed. For example, root true with no
     * PlayerPersisted entry becomes PlayerPersisted true. The sub-tag is put back into the root
     * because getCompound returns a new, detached tag when the key is absent.
     */
    private static CompoundTag getEquipmentPersistentData(Player player, String key) {
        CompoundTag root = player.getPersistentData();
        CompoundTag persisted = root.getCompound("PlayerPersisted");
        if (root.contains(key)) {
            if (!persisted.contains(key)) {
                persisted.putBoolean(key, root.getBoolean(key));
            }
            root.remove(key);
        }
        root.put("PlayerPersisted", persisted);
        return persisted;
    }
}
