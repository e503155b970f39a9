/*
 * Gives a music disc once per player on evolving into one of ten final races, in two stages. The
 * listener that init registers on SET_RACE records the new race ID as pending in the player's
 * persistent data. A later server tick consumes that entry. It checks that the player still has
 * that race and that no given-flag exists. It then adds the disc, dropping it if the inventory is
 * full, and sets the flag in PlayerPersisted. The listener exists only after init has been called.
 */
package com.github.dalreria.tennogamenolife.event;

import com.github.dalreria.tennogamenolife.registry.item.Tenreincarnationitems;

import dev.architectury.event.EventResult;

import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.race.api.RaceEvents;

import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "tennogamenolife")
public final class FinalEvolutionDiscRewardHandler {
    private static final String DISC_GIVEN_TAG = "tennogamenolife:final_evolution_disc_given";
    private static final String PENDING_RACE_TAG = "tennogamenolife:pending_final_evolution_disc_race";

    /**
     * These are compared with the new race's registry name, so each entry must match the full ID
     * in the mod namespace.
     */
    private static final Set<ResourceLocation> FINAL_RACES = Set.of(
            id("arutoshu"),
            id("ocain"),
            id("aranreivu"),
            id("hartyleif"),
            id("reginreivu"),
            id("kampf"),
            id("zeichen"),
            id("seher"),
            id("horou"),
            id("puraiya")
    );

    /**
     * Makes repeated init calls register the listener only once.
     */
    private static boolean initialized;

    private FinalEvolutionDiscRewardHandler() {
    }

    public static void init() {
        if (initialized) return;
        initialized = true;

        RaceEvents.SET_RACE.register((oldRace, entity, newRace, evolution, teleport, message) -> {
            // Only evolutions from an existing race count. A race set without evolution, a first
            // race, or an entity that is not a server player is ignored.
            if (!evolution || oldRace == null || !(entity instanceof ServerPlayer player)) {
                return EventResult.pass();
            }

            ResourceLocation raceId = newRace.getRace().getRegistryName();
            ResourceLocation oldRaceId = oldRace.getRace().getRegistryName();
            // Evolving into the same ID, or into a race outside the set, is ignored. For example,
            // evolving into tennogamenolife:kampf stores that string as pending.
            if (raceId == null || raceId.equals(oldRaceId) || !FINAL_RACES.contains(raceId)) {
                return EventResult.pass();
            }

            // Defer the reward to a later player tick.
            player.getPersistentData().putString(PENDING_RACE_TAG, raceId.toString());
            // The listener always passes, so it never blocks the race change.
            return EventResult.pass();
        });
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player eventPlayer = event.getEntity();
        if (!(eventPlayer instanceof ServerPlayer player) || player.level().isClientSide()) return;

        var persistentData = player.getPersistentData();
        String pendingRace = persistentData.getString(PENDING_RACE_TAG);
        // getString yields an empty string when the key is absent, so most ticks end here.
        if (pendingRace.isEmpty()) return;

        // The entry is removed before the checks, so it is consumed once. An unparsable ID or a
        // mismatched race drops the reward for that evolution.
        persistentData.remove(PENDING_RACE_TAG);
        ResourceLocation expectedRaceId = ResourceLocation.tryParse(pendingRace);
        if (expectedRaceId == null) return;

        ManasRaceInstance currentRace = RaceAPI.getRaceFrom(player).getRace().orElse(null);
        // If the race changed again between the event and this tick, no disc is given.
        if (currentRace == null || !expectedRaceId.equals(currentRace.getRace().getRegistryName())) return;
        // The disc is given at most once per player across all final races. The flag is kept in
        // the PlayerPersisted sub-tag, which is carried over on respawn; a flag at the root is
        // where it was kept before.
        CompoundTag persisted = persistentData.getCompound("PlayerPersisted");
        if (persisted.getBoolean(DISC_GIVEN_TAG) || persistentData.getBoolean(DISC_GIVEN_TAG)) return;

        ItemStack disc = new ItemStack(Tenreincarnationitems.MUSIC_DISC_GAME_OF_LIFE.get());
        // When the inventory cannot take the disc, it is dropped as an item entity instead.
        if (!player.getInventory().add(disc)) {
            player.drop(disc, false);
        }

        // Only the PlayerPersisted flag is written, and the sub-tag is put back because
        // getCompound may have returned a detached new tag. Any root flag is left in place, and it
        // still blocks further discs.
        persisted.putBoolean(DISC_GIVEN_TAG, true);
        persistentData.put("PlayerPersisted", persisted);
    }

    /**
     * For example, "ocain" becomes tennogamenolife:ocain.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("tennogamenolife", path);
    }
}
