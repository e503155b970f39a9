/*
 * Points GeoModel lookups for BlackRodProjectile at one fixed set of geometry, texture and
 * animation files in the tennogamenolife namespace. It ignores which projectile is being drawn.
 */
package com.github.dalreria.tennogamenolife.client.model;

import com.github.dalreria.tennogamenolife.entity.projectile.BlackRodProjectile;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class BlackRodModel extends GeoModel<BlackRodProjectile> {

    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath(
            "tennogamenolife", "geo/black_rod.geo.json");
    /**
     * The texture sits under the projectile subfolder, unlike the geometry and animation paths.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "tennogamenolife", "textures/entity/projectile/black_rod.png");
    private static final ResourceLocation ANIMATION = ResourceLocation.fromNamespaceAndPath(
            "tennogamenolife", "animations/black_rod.animation.json");

    /**
     * Each lookup returns the shared constant, so every rod projectile renders with the same
     * assets.
     */
    @Override
    public ResourceLocation getModelResource(BlackRodProjectile animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(BlackRodProjectile animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(BlackRodProjectile animatable) {
        return ANIMATION;
    }
}
