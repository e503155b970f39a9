package com.github.dalreria.tennogamenolife.client.renderer.layer;

import com.github.dalreria.tennogamenolife.client.model.XiubiArmorModel;
import com.github.dalreria.tennogamenolife.race.ExMachina.ExMachinaDecorativeManager;
import com.github.dalreria.tennogamenolife.race.ExMachina.IExMachinaDecorativeRace;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import io.github.manasmods.manascore.race.api.RaceAPI;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/**
 * Draws decorative Ex Machina armor on players. Body and head pieces are posed separately so each
 * follows its own bone.
 */
public class PlayerExMachinaArmorLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private static final ResourceLocation ARMOR_TEXTURE =
        ResourceLocation.fromNamespaceAndPath("tennogamenolife", "textures/entity/xiubi/armor.png");

    /**
     * This model is shared by every player this layer renders. Its animation state is set again on
     * each render call, so nothing carries over between players.
     */
    private final XiubiArmorModel armorModel;

    public PlayerExMachinaArmorLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer, XiubiArmorModel armorModel) {
        super(renderer);
        this.armorModel = armorModel;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player,
                      float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Only render if player is not invisible and should show decorative armor
        if (player.isInvisible() || !isExMachinaRace(player) || !ExMachinaDecorativeManager.shouldShowDecorative(player)) {
            // Invisible players, other races, or decoration switched off all draw nothing.
            return;
        }

        // Update the decorative state to ensure data is fresh
        ExMachinaDecorativeManager.updateDecorativeState(player);

        // Get the player model to follow the player's movement
        PlayerModel<AbstractClientPlayer> playerModel = this.getParentModel();

        // Setup armor model animations based on player state
        armorModel.setupAnimForPlayer(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Apply armor-specific animations based on player state
        applyArmorSpecificAnimations(player, ageInTicks);

        // Use entityCutoutNoCull for models with transparency but ensure all faces show
        VertexConsumer vertexconsumer = buffer.getBuffer(RenderType.entityCutoutNoCull(ARMOR_TEXTURE));

        // Render body decorations
        poseStack.pushPose();

        // Apply the same transformations as the body model to follow player movement
        applyPlayerBodyTransform(poseStack, playerModel.body);

        // A colour of -1 is 0xFFFFFFFF, opaque white, so the texture is drawn untinted.
        armorModel.renderBodyDecorations(poseStack, vertexconsumer, packedLight, OverlayTexture.NO_OVERLAY, -1);

        // Popping here means the head transform starts from the layer's base pose, not from the
        // body-transformed one.
        poseStack.popPose();

        // Render head decorations
        poseStack.pushPose();

        // Apply the same transformations as the head model to follow player movement
        applyPlayerHeadTransform(poseStack, playerModel, player, netHeadYaw, headPitch);

        armorModel.renderHeadDecorations(poseStack, vertexconsumer, packedLight, OverlayTexture.NO_OVERLAY, -1);

        poseStack.popPose();
    }

    /**
     * Apply armor-specific animations based on player's animation state
     */
    private void applyArmorSpecificAnimations(Player player, float ageInTicks) {
        // Any state other than WEAPON, CANCEL_WEAPON or IDLE keeps the pose set by
        // setupAnimForPlayer.
        ExMachinaDecorativeManager.ArmorAnimationState animState = ExMachinaDecorativeManager.getArmorAnimationState(player);
        int animTimer = ExMachinaDecorativeManager.getAnimationTimer(player);

        switch (animState) {
            case WEAPON:
                armorModel.applyWeaponAnimation(animTimer);
                break;
            case CANCEL_WEAPON:
                armorModel.applyCancelWeaponAnimation(animTimer);
                break;
            case IDLE:
                // The cast drops the fractional tick, so the idle animation advances in whole-tick
                // steps.
                armorModel.applyIdleAnimation((int) ageInTicks);
                break;
            default:
                // No special animation for other states
                break;
        }
    }

    /**
     * Apply the same transform to the player's body model that will be applied to the armor body decorations
     */
    private void applyPlayerBodyTransform(PoseStack poseStack, ModelPart playerBody) {
        // Apply the same transforms as Minecraft's model rendering
        poseStack.translate((playerBody.x / 16.0F), (playerBody.y / 16.0F), (playerBody.z / 16.0F));
        // Rotations are applied Z, then Y, then X, as the model part itself does. Reordering
        // changes the result whenever more than one angle is non-zero.
        poseStack.mulPose(Axis.ZP.rotation(playerBody.zRot));
        poseStack.mulPose(Axis.YP.rotation(playerBody.yRot));
        poseStack.mulPose(Axis.XP.rotation(playerBody.xRot));
        // Scale comes last so the translation above is in unscaled block units.
        poseStack.scale(playerBody.xScale, playerBody.yScale, playerBody.zScale);
    }

    /**
     * Apply the same transform to the player's head model that will be applied to the armor head decorations
     */
    private void applyPlayerHeadTransform(PoseStack poseStack, PlayerModel<AbstractClientPlayer> playerModel,
                                        AbstractClientPlayer player, float netHeadYaw, float headPitch) {
        // Move to head model position
        poseStack.translate((playerModel.head.x / 16.0F), (playerModel.head.y / 16.0F), (playerModel.head.z / 16.0F));

        // Apply head rotation
        poseStack.mulPose(Axis.YP.rotation((float) Math.toRadians(netHeadYaw)));
        // Yaw is applied before pitch, so pitch tilts within the already-turned head frame. Both
        // inputs are in degrees.
        poseStack.mulPose(Axis.XP.rotation((float) Math.toRadians(headPitch)));

        // Render actual head offset (matches the player renderer)
        // At scale 1 the offset is 0.05 blocks standing and 0.05 - 0.1 = -0.05 blocks crouching.
        float translationY = 0.05f * player.getScale();
        if (player.isCrouching()) {
            translationY -= 0.1F * player.getScale();
        }
        poseStack.translate(0.0F, translationY, 0.0F);

        // Apply the head model's scale
        poseStack.scale(playerModel.head.xScale, playerModel.head.yScale, playerModel.head.zScale);
    }

    /**
     * Returns false when the player has no race.
     */
    private boolean isExMachinaRace(Player player) {
        return RaceAPI.getRaceFrom(player).getRace()
                .map(instance -> instance.getRace() instanceof IExMachinaDecorativeRace)
                .orElse(false);
    }
}
