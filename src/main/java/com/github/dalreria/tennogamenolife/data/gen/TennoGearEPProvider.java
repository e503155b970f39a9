/*
 * Data generator that writes entries under the "gear/ep" path through the parent provider; its run
 * method emits exactly one GearEPCount entry, for the tennogamenolife:sickle item, whose JSON
 * buildJson passes to the consumer.
 */
package com.github.dalreria.tennogamenolife.data.gen;

import com.github.manasmods.manascore.api.data.gen.CustomDataProvider;
import com.github.manasmods.tensura.data.pack.GearEPCount;
import com.google.gson.JsonElement;

import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.data.event.GatherDataEvent;

import org.jetbrains.annotations.NotNull;

public class TennoGearEPProvider extends CustomDataProvider {

    public TennoGearEPProvider(GatherDataEvent event) {
        super("gear/ep", event.getGenerator());
    }

    @Override
    public @NotNull String m_6055_() {
        return "Tenno Gear EP";
    }

    @Override
    protected void run(BiConsumer<ResourceLocation, Supplier<JsonElement>> consumer) {

        // The three numbers go to GearEPCount.of unchanged; adding another item means another
        // of(...).buildJson(consumer) call here.
        GearEPCount.of(new ResourceLocation("tennogamenolife:sickle"), 5200, 1000000, 0.03)
                .buildJson(consumer);

    }
}
