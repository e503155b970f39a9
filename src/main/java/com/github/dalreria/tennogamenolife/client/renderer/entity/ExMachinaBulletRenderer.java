/*
 * Registers a renderer for the bullet entity that adds no model of its own: drawing is passed
 * straight to the base EntityRenderer, and the texture lookup returns the same vanilla plain white
 * texture for every bullet.
 */
package com.github.dalreria.tennogamenolife.client.renderer.entity;

import com.github.dalreria.tennogamenolife.entity.projectile.ExMachinaBulletEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class ExMachinaBulletRenderer extends EntityRenderer<ExMachinaBulletEntity> {

    /**
     * Nothing in this class draws geometry with this texture. It matters only where the base class
     * or other code asks for the entity's texture.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("minecraft", "textures/misc/white.png");

    public ExMachinaBulletRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(
            ExMachinaBulletEntity bullet,
            float entityYaw,
            float partialTicks,
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight
    ) {
        super.m_7392_(bullet, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(ExMachinaBulletEntity bullet) {
        return TEXTURE;
    }
}
