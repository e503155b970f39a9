/*
 * On each client player tick, checks whether the player's race implements IExMachinaDecorativeRace
 * and, if so, has ExMachinaDecorativeManager update that player's decorative state.
 */
package com.github.dalreria.tennogamenolife.client;

import com.github.dalreria.tennogamenolife.race.ExMachina.ExMachinaDecorativeManager;
import com.github.dalreria.tennogamenolife.race.ExMachina.IExMachinaDecorativeRace;

import io.github.manasmods.manascore.race.api.RaceAPI;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Client-side player events.
 */
@EventBusSubscriber(modid = "tennogamenolife", value = Dist.CLIENT)
public final class ClientEvents {

    private ClientEvents() {
    }

    /**
     * Fires for every player the client ticks, not only the local one, so each ExMachina player in
     * view gets its state updated.
     */
    @SubscribeEvent
    public static void onClientPlayerTick(PlayerTickEvent.Post event) {
        // Only run on client side
        if (!event.getEntity().level().isClientSide()) {
            return;
        }

        // Check if player is ExMachina
        boolean isExMachina = RaceAPI.getRaceFrom(event.getEntity()).getRace()
                        .map(instance -> instance.getRace() instanceof IExMachinaDecorativeRace)
                        .orElse(false);

        // Only update decorative state for ExMachina players
        if (isExMachina) {
            // A player with no race yields an empty Optional, which counts as not ExMachina and is
            // skipped.
            ExMachinaDecorativeManager.updateDecorativeState(event.getEntity());
        }
    }
}
