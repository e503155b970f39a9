/*
 * Maps every AngelHalo to the same geometry, texture and animation files in the tennogamenolife
 * namespace. The animatable argument is ignored, so all halo instances look alike. The locations
 * are built once as constants and returned on each render-time lookup.
 */
package com.github.dalreria.tennogamenolife.client.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class AngelHaloModel extends GeoModel<AngelHalo> {

    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath(
            "tennogamenolife", "geo/angel_halo.geo.json");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "tennogamenolife", "textures/entity/anime_head_halo.png");
    /**
     * Named here even though AngelHalo registers no controllers to play it.
     */
    private static final ResourceLocation ANIMATION = ResourceLocation.fromNamespaceAndPath(
            "tennogamenolife", "animations/angel_halo.animation.json");

    @Override
    public ResourceLocation getModelResource(AngelHalo animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(AngelHalo animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(AngelHalo animatable) {
        return ANIMATION;
    }
}
