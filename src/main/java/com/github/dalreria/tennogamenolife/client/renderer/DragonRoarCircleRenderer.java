package com.github.dalreria.tennogamenolife.client.renderer;

import com.github.dalreria.tennogamenolife.client.model.DragonRoarCircleModel;
import com.github.dalreria.tennogamenolife.entity.DragonRoarCircle;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * The model is a circle of one block radius; it is turned to the entity's yaw and scaled by its
 * size.
 */
public class DragonRoarCircleRenderer extends GeoEntityRenderer<DragonRoarCircle> {
    public DragonRoarCircleRenderer(EntityRendererProvider.Context context) {
        super(context, new DragonRoarCircleModel());
    }

    @Override
    public void render(DragonRoarCircle entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        poseStack.pushPose();
        // Yaw is negated so the circle faces the way an entity with that yaw looks.
        poseStack.mulPose(Axis.YP.rotationDegrees(-Mth.lerp(partialTick, entity.yRotO, entity.getYRot())));
        float size = entity.getSize();
        poseStack.scale(size, size, size);
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.popPose();
    }
}
