/*
 * Supplies fixed geometry, texture and animation locations for AngelWings. During the custom
 * animation step it also rotates the two wing root bones about Z in proportion to the wings'
 * charge progress. The roots turn in opposite directions by up to 37.5 degrees each, so the spread
 * is mirrored.
 */
package com.github.dalreria.tennogamenolife.client.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public final class AngelWingsModel extends GeoModel<AngelWings> {

    /**
     * These are full-charge offsets in radians, mirrored between the two sides. Each is multiplied
     * by progress, so a progress of 0.5 gives -18.75 degrees on the right and 18.75 degrees on the
     * left.
     */
    private static final float RIGHT_CHARGE_ROTATION = (float) Math.toRadians(-37.5D);
    private static final float LEFT_CHARGE_ROTATION = (float) Math.toRadians(37.5D);

    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath(
            "tennogamenolife", "geo/angel_wings.geo.json");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "tennogamenolife", "textures/entity/angel_wings.png");
    private static final ResourceLocation ANIMATION = ResourceLocation.fromNamespaceAndPath(
            "tennogamenolife", "animations/angel_wings.animation.json");

    @Override
    public ResourceLocation getModelResource(AngelWings animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(AngelWings animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(AngelWings animatable) {
        return ANIMATION;
    }

    @Override
    public void setCustomAnimations(AngelWings animatable, long instanceId, AnimationState<AngelWings> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);

        float progress = animatable.getGodlySmiteChargeProgress();
        // Zero or negative progress leaves both bones unchanged.
        if (progress <= 0.0F) {
            return;
        }

        // Adds to the bone's current Z rotation instead of replacing it. A bone name that is
        // missing is skipped silently through the Optional.
        getBone("wing_right_root").ifPresent(bone -> bone.setRotZ(bone.getRotZ() + RIGHT_CHARGE_ROTATION * progress));
        getBone("wing_left_root").ifPresent(bone -> bone.setRotZ(bone.getRotZ() + LEFT_CHARGE_ROTATION * progress));
    }
}
