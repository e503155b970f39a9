/*
 * Registers client assets on the mod bus at startup: entity renderers for the dragon roar circle
 * and black rod, baked layer definitions for the Xiubi armor and halo models, and the sickle_gui
 * item model as an extra standalone model.
 */
package com.github.dalreria.tennogamenolife.client;

import com.github.dalreria.tennogamenolife.client.model.XiubiArmorModel;
import com.github.dalreria.tennogamenolife.client.model.XiubiHaloModel;
import com.github.dalreria.tennogamenolife.client.renderer.BlackRodRenderer;
import com.github.dalreria.tennogamenolife.client.renderer.DragonRoarCircleRenderer;
import com.github.dalreria.tennogamenolife.registry.entity.TenreincarnationEntities;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;

@EventBusSubscriber(modid = "tennogamenolife", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class TenreincarnationClientSetup {

    @SubscribeEvent
    public static void registerRenderers(FMLClientSetupEvent event) {
        // Setup event handlers can run in parallel across mods, so enqueueWork defers the registry
        // writes to the main thread.
        event.enqueueWork(() -> {
            EntityRenderers.register(TenreincarnationEntities.DRAGON_ROAR_CIRCLE.get(), DragonRoarCircleRenderer::new);
            EntityRenderers.register(TenreincarnationEntities.BLACK_ROD.get(), BlackRodRenderer::new);
        });
    }

    /**
     * The armor and halo layers added at runtime bake these definitions through bakeLayer, so
     * baking fails if they are not registered here.
     */
    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(XiubiArmorModel.LAYER_LOCATION, XiubiArmorModel::createBodyLayer);
        event.registerLayerDefinition(XiubiHaloModel.LAYER_LOCATION, XiubiHaloModel::createBodyLayer);
    }

    /**
     * A standalone location refers to the model by its path alone, with no blockstate variant.
     */
    @SubscribeEvent
    public static void registerAdditionalModels(ModelEvent.RegisterAdditional event) {
        // Forces the sickle_gui model to be baked as a standalone model.
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(
                "tennogamenolife", "item/sickle_gui")));
    }
}
