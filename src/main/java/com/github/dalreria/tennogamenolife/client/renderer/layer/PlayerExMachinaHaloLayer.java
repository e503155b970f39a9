package com.github.dalreria.tennogamenolife.client.renderer.layer;

import com.github.dalreria.tennogamenolife.client.model.XiubiHaloModel;
import com.github.dalreria.tennogamenolife.race.ExMachina.ExMachinaDecorativeManager;
import com.github.dalreria.tennogamenolife.race.ExMachina.IExMachinaDecorativeRace;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import io.github.manasmods.manascore.race.api.RaceAPI;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/**
 * Draws the Ex Machina halo on the player's head. It is gated the same way as the armor layer.
 */
public class PlayerExMachinaHaloLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private static final ResourceLocation HALO_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("tennogamenolife", "textures/entity/xiubi/halo.png");


    /**
     * One model is shared by all players. setupAnim is called on it before every draw.
     */
    private final XiubiHaloModel haloModel;

    public PlayerExMachinaHaloLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer, XiubiHaloModel haloModel) {
        super(renderer);
        this.haloModel = haloModel;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player,
                      float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Only render if player is not invisible and should show decorative armor
        if (player.isInvisible() || !isExMachinaRace(player) || !ExMachinaDecorativeManager.shouldShowDecorative(player)) {
            // Unlike the armor layer, this layer never calls updateDecorativeState. It only reads
            // the current visibility.
            return;
        }

        // Get the player model to follow the player's movement
        PlayerModel<AbstractClientPlayer> playerModel = this.getParentModel();

        // Setup halo model animations
        haloModel.setupAnim(player, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Render halo decorations (head bone)
        poseStack.pushPose();

        // Apply the same transformations as the head model to follow player movement
        applyPlayerHeadTransform(poseStack, playerModel, player, netHeadYaw, headPitch);

        // Alpha 0xCC is 204/255, about 80% opacity. The white RGB leaves the texture colours
        // unchanged, and the translucent render type lets that alpha take effect.
        haloModel.renderToBuffer(poseStack, buffer.getBuffer(RenderType.entityTranslucent(HALO_TEXTURE)), packedLight, OverlayTexture.NO_OVERLAY, 0xCCFFFFFF);

        // Restores the pose so later layers are not left in head space.
        poseStack.popPose();
    }

    /**
     * Apply the same transform to the player's head model that will be applied to the halo
     */
    private void applyPlayerHeadTransform(PoseStack poseStack, PlayerModel<AbstractClientPlayer> playerModel,
                                        AbstractClientPlayer player, float netHeadYaw, float headPitch) {
        // Move to head model position
        poseStack.translate((playerModel.head.x / 16.0F), (playerModel.head.y / 16.0F), (playerModel.head.z / 16.0F));

        // Apply head rotation
        poseStack.mulPose(Axis.YP.rotation((float) Math.toRadians(netHeadYaw)));
        // Yaw is applied before pitch, so pitch tilts within the turned head frame.
        poseStack.mulPose(Axis.XP.rotation((float) Math.toRadians(headPitch)));

        // Render actual head offset (matches the player renderer)
        // At scale 1 this gives 0.05 blocks standing and -0.05 blocks crouching.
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
