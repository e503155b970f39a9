/*
 * After the player model finishes setting up its pose, raises both arms sideways in proportion to
 * a charge progress read from GodlySmiteAnimationState. It then copies each arm's pose onto its
 * sleeve layer so the outer layer moves with the arm.
 */
package com.github.dalreria.tennogamenolife.mixin.client;

import com.github.dalreria.tennogamenolife.client.GodlySmiteAnimationState;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerModel.class)
public abstract class GodlySmitePlayerModelMixin {

    @Unique
    private static final float RIGHT_ARM_END_ROTATION = (float) Math.toRadians(80.0);
    @Unique
    private static final float LEFT_ARM_END_ROTATION = (float) Math.toRadians(-80.0);

    @Inject(
            method = "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V",
            at = @At("TAIL")
    )
    private void tennogamenolife$applyGodlySmitePose(LivingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                                                     float netHeadYaw, float headPitch, CallbackInfo callbackInfo) {
        PlayerModel<?> model = (PlayerModel<?>) (Object) this;
        // ageInTicks is the entity's tickCount plus the fraction of the current tick, so
        // subtracting tickCount leaves only that fraction for smooth interpolation.
        float partialTick = ageInTicks - entity.tickCount;
        float progress = GodlySmiteAnimationState.getChargeProgress(entity, partialTick);
        // A zero or negative progress leaves the vanilla arm pose untouched.
        if (progress <= 0.0f) {
            return;
        }

        // The rotation scales linearly with progress, so a progress of 0.5 gives 40 degrees; the
        // right arm turns positive and the left negative, which mirrors them outward.
        model.rightArm.zRot = RIGHT_ARM_END_ROTATION * progress;
        model.leftArm.zRot = LEFT_ARM_END_ROTATION * progress;

        // The sleeves were posed before this TAIL injection ran, so they must be copied again or
        // they would stay in the vanilla pose while the arms move.
        copyArmToSleeve(model.rightArm, model.rightSleeve);
        copyArmToSleeve(model.leftArm, model.leftSleeve);
    }

    @Unique
    private static void copyArmToSleeve(ModelPart arm, ModelPart sleeve) {
        sleeve.copyFrom(arm);
    }
}
