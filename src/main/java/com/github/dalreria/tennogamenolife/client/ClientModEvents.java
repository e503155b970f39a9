/*
 * Subscribes to the entity renderer and layer definition registration events on the client mod
 * bus.
 */
package com.github.dalreria.tennogamenolife.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * Uses the MOD bus because these registration events are posted there, not on the game event bus.
 */
@EventBusSubscriber(modid = "tennogamenolife", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class ClientModEvents {
    @SubscribeEvent
    public static void onRegisterEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
    }

    @SubscribeEvent
    public static void onRegisterLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
    }
}
