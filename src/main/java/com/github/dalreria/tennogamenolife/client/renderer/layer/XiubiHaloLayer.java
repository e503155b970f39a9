/*
 * Draws a halo on Xiubi entities, following the same steps as the armor layer. It skips anything
 * that is not a XiubiEntity or for which m_20145_ returns true, and poses the halo model with the
 * body's limb and head values before rendering. It differs in its texture, in the render type
 * chosen for the buffer, and in drawing at 0.8 alpha instead of full opacity.
 */
package com.github.dalreria.tennogamenolife.client.renderer.layer;

import com.github.dalreria.tennogamenolife.client.model.XiubiHaloModel;
import com.github.dalreria.tennogamenolife.entity.human.XiubiEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class XiubiHaloLayer extends RenderLayer {

    private static final ResourceLocation HALO_TEXTURE = new ResourceLocation(
            "tennogamenolife", "textures/entity/xiubi/halo.png"
    );
    private final XiubiHaloModel haloModel;

    public XiubiHaloLayer(RenderLayerParent renderer, XiubiHaloModel haloModel) {
        super(renderer);
        this.haloModel = haloModel;
    }

    @Override
    public void m_6494_(
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight,
            Entity entity,
            float limbSwing,
            float limbSwingAmount,
            float partialTicks,
            float ageInTicks,
            float netHeadYaw,
            float headPitch
    ) {
        // Filters and casts in one step; for any other entity type nothing is drawn.
        if (!(entity instanceof XiubiEntity xiubiEntity)) return;
        if (xiubiEntity.m_20145_()) return;

        // Posing must happen on every call before rendering, or the halo would keep whatever pose
        // the model last received.
        haloModel.m_6973_(xiubiEntity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // The tint of 1.0 for red, green and blue leaves the texture's colours as they are, and
        // only the alpha differs from the armor layer.
        haloModel.m_7695_(
                poseStack,
                buffer.m_6299_(RenderType.m_110473_(HALO_TEXTURE)),
                packedLight,
                OverlayTexture.f_118083_,
                1.0F, 1.0F, 1.0F, 0.8F // Slightly transparent
        );
    }
}
