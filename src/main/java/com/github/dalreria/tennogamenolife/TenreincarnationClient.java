/*
 * The client-only entry point, built by NeoForge only on a physical client because the annotation
 * sets dist to CLIENT. It logs at construction. Its nested subscriber, registered automatically on
 * the mod bus, logs during client setup, including the name of the signed-in user taken from the
 * Minecraft client instance.
 */
package com.github.dalreria.tennogamenolife;

import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

import org.slf4j.Logger;

// This class will not load on dedicated servers. Accessing client side code from here is safe.
@Mod(value = Tenreincarnation.MODID, dist = Dist.CLIENT)
public class TenreincarnationClient {
    private static final Logger LOGGER = LogUtils.getLogger();

    public TenreincarnationClient(ModContainer container) {
        LOGGER.info("TenNoGameNoLife 客户端初始化");
    }

    /**
     * The annotation registers the static methods of this class on the mod bus for the client side
     * only, so no manual addListener call is needed.
     */
    @EventBusSubscriber(modid = Tenreincarnation.MODID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    public static class ClientModEvents {

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            LOGGER.info("HELLO FROM CLIENT SETUP");
            // Reads the user from the running client, which exists only on the client side.
            LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());

        }
    }
}
