/*
 * Gives the GeckoLib item renderer fixed geometry and texture for SickleItem and supplies no
 * animation file. It also picks a cutout render type that does not cull back faces.
 */
package com.github.dalreria.tennogamenolife.client.model;

import com.github.dalreria.tennogamenolife.item.SickleItem;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.model.GeoModel;

public final class SickleModel extends GeoModel<SickleItem> {

    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath(
            "tennogamenolife", "geo/sickle.geo.json");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "tennogamenolife", "textures/item/sickle.png");

    @Override
    public ResourceLocation getModelResource(SickleItem animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(SickleItem animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(SickleItem animatable) {
        // No animation resource is given, so the sickle is drawn only in its modelled pose.
        return null;
    }

    @Override
    @Nullable
    public RenderType getRenderType(SickleItem animatable, ResourceLocation texture) {
        // Cutout hides fully transparent texels, and no-cull draws both sides of each face. It is
        // built from the texture location passed in.
        return RenderType.entityCutoutNoCull(texture);
    }
}
