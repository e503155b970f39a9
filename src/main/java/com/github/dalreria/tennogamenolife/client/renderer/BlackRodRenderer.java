package com.github.dalreria.tennogamenolife.client.renderer;

import com.github.dalreria.tennogamenolife.client.model.BlackRodModel;
import com.github.dalreria.tennogamenolife.entity.projectile.BlackRodProjectile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * The model's rod lies along +Z; it is turned to the projectile's yaw, then tilted by its pitch.
 */
public class BlackRodRenderer extends GeoEntityRenderer<BlackRodProjectile> {
    public BlackRodRenderer(EntityRendererProvider.Context context) {
        super(context, new BlackRodModel());
    }

    @Override
    public void render(BlackRodProjectile entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        poseStack.pushPose();
        // The rod's yaw is atan2(x, z) of its motion, so it turns +Z straight onto the heading;
        // a positive pitch points up, hence the negated X rotation.
        poseStack.mulPose(Axis.YP.rotationDegrees(Mth.lerp(partialTick, entity.yRotO, entity.getYRot())));
        poseStack.mulPose(Axis.XP.rotationDegrees(-Mth.lerp(partialTick, entity.xRotO, entity.getXRot())));
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.popPose();
    }
}
