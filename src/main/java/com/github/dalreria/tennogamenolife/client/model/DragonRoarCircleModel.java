/*
 * Chooses between two asset sets for a DragonRoarCircle. It uses the pseudo dragon roar files by
 * default and the godly smite charge circle files when the entity reports it is that charge
 * effect. Every lookup checks the same flag, so one entity's geometry, texture and animation come
 * from the same set as long as the flag stays the same between calls.
 */
package com.github.dalreria.tennogamenolife.client.model;

import com.github.dalreria.tennogamenolife.entity.DragonRoarCircle;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class DragonRoarCircleModel  extends GeoModel<DragonRoarCircle> {

    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("tennogamenolife", "geo/pseudo_dragon_roar.geo.json");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("tennogamenolife", "textures/entity/pseudo_dragon_roar.png");
    private static final ResourceLocation ANIMATION = ResourceLocation.fromNamespaceAndPath("tennogamenolife", "animations/pseudo_dragon_roar.animation.json");

    /**
     * This is the alternate set, which all three lookups return only when isGodlySmiteChargeVfx()
     * is true.
     */
    private static final ResourceLocation GODLY_SMITE_CHARGE_MODEL = ResourceLocation.fromNamespaceAndPath("tennogamenolife", "geo/godly_smite_charge_circle.geo.json");
    private static final ResourceLocation GODLY_SMITE_CHARGE_TEXTURE = ResourceLocation.fromNamespaceAndPath("tennogamenolife", "textures/entity/godly_smite_charge_circle.png");
    private static final ResourceLocation GODLY_SMITE_CHARGE_ANIMATION = ResourceLocation.fromNamespaceAndPath("tennogamenolife", "animations/godly_smite_charge_circle.animation.json");

    @Override
    public ResourceLocation getModelResource(DragonRoarCircle animatable) {
        // For example, a circle whose flag is false renders with pseudo_dragon_roar.geo.json, and
        // the texture and animation lookups pick the matching pseudo_dragon_roar files.
        return animatable.isGodlySmiteChargeVfx() ? GODLY_SMITE_CHARGE_MODEL : MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(DragonRoarCircle animatable) {
        return animatable.isGodlySmiteChargeVfx() ? GODLY_SMITE_CHARGE_TEXTURE : TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(DragonRoarCircle animatable) {
        return animatable.isGodlySmiteChargeVfx() ? GODLY_SMITE_CHARGE_ANIMATION : ANIMATION;
    }
}
