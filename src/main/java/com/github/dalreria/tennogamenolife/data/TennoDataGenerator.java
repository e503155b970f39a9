/*
 * Listens for the mod-bus data-gathering event. The handler fetches the generator and the
 * existing-file helper from the event but registers nothing with either.
 */
package com.github.dalreria.tennogamenolife.data;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.data.event.GatherDataEvent;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class TennoDataGenerator {

    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        event.getGenerator();
        event.getExistingFileHelper();
    }
}
