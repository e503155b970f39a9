/*
 * Adds a glow pass to the sickle's GeckoLib model: for each bone whose name ends with the
 * poly-mesh suffix, the bone's cubes are drawn again with the same texture in an emissive
 * translucent render type at full brightness and opaque white color. Other bones return at once
 * and keep only their normal pass.
 */
package com.github.dalreria.tennogamenolife.client.renderer.layer;

import com.github.dalreria.tennogamenolife.geckolib.PolyMeshBakedModelFactory;
import com.github.dalreria.tennogamenolife.item.SickleItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public final class SickleBladeGlowLayer extends GeoRenderLayer<SickleItem> {
    public SickleBladeGlowLayer(GeoRenderer<SickleItem> renderer) {
        super(renderer);
    }

    @Override
    public void renderForBone(PoseStack poseStack, SickleItem animatable, GeoBone bone, RenderType renderType,
                              MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick,
                              int packedLight, int packedOverlay) {
        if (!bone.getName().endsWith(PolyMeshBakedModelFactory.POLY_MESH_BONE_SUFFIX)) {
            return;
        }
        RenderType glowRenderType = RenderType.entityTranslucentEmissive(getTextureResource(animatable));
        VertexConsumer glowBuffer = bufferSource.getBuffer(glowRenderType);
        getRenderer().renderCubesOfBone(poseStack, bone, glowBuffer, LightTexture.FULL_BRIGHT, packedOverlay, 0xFFFFFFFF);
        // Asks the buffer source for the original render type again, so a batching source is
        // switched back to the type the rest of the model draws with after the glow type was
        // requested.
        bufferSource.getBuffer(renderType);
    }
}
