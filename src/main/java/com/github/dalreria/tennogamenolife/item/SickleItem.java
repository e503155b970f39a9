/*
 * Declares a single-stack item drawn by GeckoLib. GeckoLib asks createGeoRenderer for a render
 * provider, and keeps per-item animation state in the cache returned by
 * getAnimatableInstanceCache.
 */
package com.github.dalreria.tennogamenolife.item;

import com.github.dalreria.tennogamenolife.client.model.SickleModel;
import com.github.dalreria.tennogamenolife.client.renderer.layer.SickleBladeGlowLayer;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The Flugel sickle, drawn by GeckoLib with SickleModel and its blade glow layer.
 */
public class SickleItem extends Item implements GeoItem {
    /**
     * Built once per item object when the item is constructed, and handed out unchanged by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public SickleItem() {
        super(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC).fireResistant());
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            private GeoItemRenderer<SickleItem> renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getGeoItemRenderer() {
                // The renderer is created lazily on the first request, and the same instance is
                // returned for every later call.
                if (renderer == null) {
                    renderer = new GeoItemRenderer<>(new SickleModel());
                    // The glow layer is attached only when the renderer is created, so repeated
                    // calls never add it twice.
                    renderer.addRenderLayer(new SickleBladeGlowLayer(renderer));
                }
                return renderer;
            }
        });
    }

    /**
     * No controllers are registered, so the cache holds no animation to play.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
