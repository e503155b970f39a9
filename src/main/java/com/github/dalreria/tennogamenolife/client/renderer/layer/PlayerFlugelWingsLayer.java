/*
 * Draws wings on the body and a tilted halo above the head of each visible player whose race, per
 * RaceAPI, is an IFlugelRace. Each part is drawn inside its own push/pop pair: the body or head
 * transform is copied from the parent player model first, then a fixed model-space offset is
 * added, so the offsets follow the body or head. Per-player AngelWings and AngelHalo objects are
 * built once and kept in weak maps, and the wings get the Godly Smite charge progress on every
 * frame before they are drawn.
 */
package com.github.dalreria.tennogamenolife.client.renderer.layer;

import com.github.dalreria.tennogamenolife.client.GodlySmiteAnimationState;
import com.github.dalreria.tennogamenolife.client.model.AngelHalo;
import com.github.dalreria.tennogamenolife.client.model.AngelWings;
import com.github.dalreria.tennogamenolife.client.renderer.AngelHaloRenderer;
import com.github.dalreria.tennogamenolife.client.renderer.AngelWingsRenderer;
import com.github.dalreria.tennogamenolife.race.Flugel.IFlugelRace;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import io.github.manasmods.manascore.race.api.RaceAPI;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.player.Player;

public final class PlayerFlugelWingsLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    /**
     * Offsets here are in model pixels and are multiplied by 0.0625 (1/16) to become blocks:
     * WING_Z = -2.1 gives -0.13125 blocks along the body's Z axis, and the halo sits 0.4375, -0.96
     * and 0.13125 blocks from the head.
     */
    private static final float WING_Y = 0.0f;
    private static final float WING_Z = -2.1f;
    private static final float HALO_X = 7.0f;
    private static final float HALO_Y = -15.36f;
    private static final float HALO_Z = 2.1f;
    /**
     * Halo tilt in degrees about Z, applied after the halo offset so the halo turns about its own
     * position rather than about the head pivot.
     */
    private static final float HALO_TILT_Z = 35.0f;

    private final AngelWingsRenderer wingsRenderer = new AngelWingsRenderer();
    private final AngelHaloRenderer haloRenderer = new AngelHaloRenderer();
    private final Map<AbstractClientPlayer, AngelWings> playerWings = new WeakHashMap<>();
    private final Map<AbstractClientPlayer, AngelHalo> playerHalos = new WeakHashMap<>();

    public PlayerFlugelWingsLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer) {
        super(renderer);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player,
                      float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (player.isInvisible() || !isFlugelRace(player)) {
            return;
        }

        PlayerModel<AbstractClientPlayer> playerModel = this.getParentModel();

        // Render wings (body bone with model offsets)
        poseStack.pushPose();
        // The wing offset is added after the body transform, so it is measured in the body's
        // rotated and scaled frame.
        applyPlayerBodyTransform(poseStack, playerModel.body);
        // Apply wing offsets relative to the body
        poseStack.translate(0.0f, WING_Y, WING_Z * 0.0625f); // Apply Z offset in model scale

        AngelWings wings = playerWings.computeIfAbsent(player, ignored ->
                new AngelWings(player.getUUID().getMostSignificantBits() ^ player.getUUID().getLeastSignificantBits()));
        // Progress is pushed into the cached wings object every frame, using partialTicks, before
        // the wings are drawn from it.
        wings.setGodlySmiteChargeProgress(GodlySmiteAnimationState.getWingChargeProgress(player, partialTicks));
        // Wings use the packed world light passed in, while the halo below uses full-bright light.
        wingsRenderer.render(poseStack, wings, buffer, null, null, packedLight, partialTicks);
        poseStack.popPose();

        // Render halo (head bone with model offsets)
        poseStack.pushPose();
        applyPlayerHeadTransform(poseStack, playerModel, player, netHeadYaw, headPitch);
        // Apply halo offsets relative to the head
        poseStack.translate(HALO_X * 0.0625f, HALO_Y * 0.0625f, HALO_Z * 0.0625f); // Apply model-scale offsets
        poseStack.mulPose(Axis.ZP.rotationDegrees(HALO_TILT_Z));

        // Halos are cached apart from the wings but seeded the same way, from the XOR of the
        // UUID's two halves.
        AngelHalo halo = playerHalos.computeIfAbsent(player, ignored ->
                new AngelHalo(player.getUUID().getMostSignificantBits() ^ player.getUUID().getLeastSignificantBits()));
        haloRenderer.render(poseStack, halo, buffer, null, null, LightTexture.FULL_BRIGHT, partialTicks);
        poseStack.popPose();
    }

    private void applyPlayerBodyTransform(PoseStack poseStack, ModelPart playerBody) {
        // Pivot pixels are divided by 16 to get blocks, as in the head transform.
        poseStack.translate((playerBody.x / 16.0F), (playerBody.y / 16.0F), (playerBody.z / 16.0F));
        // Rotations are applied Z, then Y, then X, as the model part itself does. Reordering
        // changes the result when several angles are non-zero.
        poseStack.mulPose(Axis.ZP.rotation(playerBody.zRot));
        poseStack.mulPose(Axis.YP.rotation(playerBody.yRot));
        poseStack.mulPose(Axis.XP.rotation(playerBody.xRot));
        poseStack.scale(playerBody.xScale, playerBody.yScale, playerBody.zScale);
    }

    private void applyPlayerHeadTransform(PoseStack poseStack, PlayerModel<AbstractClientPlayer> playerModel,
                                        AbstractClientPlayer player, float netHeadYaw, float headPitch) {
        poseStack.translate((playerModel.head.x / 16.0F), (playerModel.head.y / 16.0F), (playerModel.head.z / 16.0F));
        poseStack.mulPose(Axis.YP.rotation((float) Math.toRadians(netHeadYaw)));
        poseStack.mulPose(Axis.XP.rotation((float) Math.toRadians(headPitch)));

        // Crouching lowers the head lift by 0.1 times player scale; at scale 0.5 that is 0.025
        // blocks standing and -0.025 crouching.
        float translationY = 0.05f * player.getScale();
        if (player.isCrouching()) {
            translationY -= 0.1F * player.getScale();
        }
        poseStack.translate(0.0F, translationY, 0.0F);

        poseStack.scale(playerModel.head.xScale, playerModel.head.yScale, playerModel.head.zScale);
    }

    private boolean isFlugelRace(Player player) {
        // An empty race optional yields false.
        return RaceAPI.getRaceFrom(player).getRace()
                .map(instance -> instance.getRace() instanceof IFlugelRace)
                .orElse(false);
    }
}
