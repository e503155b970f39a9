/*
 * Draws the hurt dummy with one HurtDummyModel built from the layer at
 * HurtDummyModel.LAYER_LOCATION. It shrinks the model to 0.7 of its size and gives every dummy the
 * same texture.
 */
package com.github.dalreria.tennogamenolife.client.renderer;

import com.github.dalreria.tennogamenolife.client.model.HurtDummyModel;
import com.github.dalreria.tennogamenolife.entity.HurtDummyEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class HurtDummyRenderer extends MobRenderer<HurtDummyEntity, HurtDummyModel> {
    
    private static final ResourceLocation TEXTURE = new ResourceLocation("tennogamenolife",
            "textures/entity/hurt_dummy.png");
    
    private static final float SCALE = 0.7F;
    
    public HurtDummyRenderer(EntityRendererProvider.Context context) {
        // 0.5 is the shadow radius MobRenderer uses for this entity.
        super(context, new HurtDummyModel(context.m_174023_(HurtDummyModel.LAYER_LOCATION)), 0.5f);
    }
    
    @Override
    protected void m_7546_(HurtDummyEntity entity, PoseStack poseStack, float partialTick) {
        // A uniform scale on the pose stack shrinks the whole model and everything drawn after it,
        // so 0.7 renders the dummy at 70 percent of its modelled size.
        poseStack.m_85841_(SCALE, SCALE, SCALE);
        super.m_7546_(entity, poseStack, partialTick);
    }
    
    @Override
    public ResourceLocation m_5478_(HurtDummyEntity entity) {
        return TEXTURE;
    }
}
