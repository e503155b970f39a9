/*
 * Draws a halo on the head of each visible player whose race, per RaceAPI, is an IFlugelRace. The
 * render pass poses the parent player model, pushes a pose, moves to the head with
 * applyPlayerHeadTransform, hands a per-player AngelHalo to a shared AngelHaloRenderer, then pops
 * the pose. Halo objects live in a weak map keyed by player, so one is built on the first render
 * and reused on later frames.
 */
package com.github.dalreria.tennogamenolife.client.renderer.layer;

import com.github.dalreria.tennogamenolife.client.model.AngelHalo;
import com.github.dalreria.tennogamenolife.client.renderer.AngelHaloRenderer;
import com.github.dalreria.tennogamenolife.race.Flugel.IFlugelRace;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import io.github.manasmods.manascore.race.api.RaceAPI;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.player.Player;

public final class PlayerFlugelHaloLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private final AngelHaloRenderer haloRenderer = new AngelHaloRenderer();
    /**
     * Weak keys let an entry go once its player object is no longer referenced elsewhere; a new
     * player object then gets a freshly built halo on its next render.
     */
    private final Map<AbstractClientPlayer, AngelHalo> playerHalos = new WeakHashMap<>();

    public PlayerFlugelHaloLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer) {
        super(renderer);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player,
                      float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (player.isInvisible() || !isFlugelRace(player)) {
            return;
        }

        PlayerModel<AbstractClientPlayer> playerModel = this.getParentModel();
        // Poses the parent model's parts from this player's arguments before the head pivot and
        // scale are read in applyPlayerHeadTransform.
        playerModel.setupAnim(player, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        poseStack.pushPose();
        applyPlayerHeadTransform(poseStack, playerModel, player, netHeadYaw, headPitch);

        // The seed is the XOR of the UUID's two halves, so a halo rebuilt for the same player gets
        // the same value.
        AngelHalo halo = playerHalos.computeIfAbsent(player, ignored ->
                new AngelHalo(player.getUUID().getMostSignificantBits() ^ player.getUUID().getLeastSignificantBits()));

        // Full-bright packed light, so the halo ignores world lighting.
        haloRenderer.render(poseStack, halo, buffer, null, null, LightTexture.FULL_BRIGHT, partialTicks);
        poseStack.popPose();
    }

    private void applyPlayerHeadTransform(PoseStack poseStack, PlayerModel<AbstractClientPlayer> playerModel,
                                        AbstractClientPlayer player, float netHeadYaw, float headPitch) {
        // Model-part offsets are in pixels; dividing by 16 turns them into blocks.
        poseStack.translate((playerModel.head.x / 16.0F), (playerModel.head.y / 16.0F), (playerModel.head.z / 16.0F));
        poseStack.mulPose(Axis.YP.rotation((float) Math.toRadians(netHeadYaw)));
        poseStack.mulPose(Axis.XP.rotation((float) Math.toRadians(headPitch)));

        // The lift grows with player scale: at scale 2 it is 0.1 blocks standing and 0.1 - 0.2 =
        // -0.1 blocks crouching.
        float translationY = 0.05f * player.getScale();
        if (player.isCrouching()) {
            translationY -= 0.1F * player.getScale();
        }
        poseStack.translate(0.0F, translationY, 0.0F);

        poseStack.scale(playerModel.head.xScale, playerModel.head.yScale, playerModel.head.zScale);
    }

    private boolean isFlugelRace(Player player) {
        // A player with no race instance counts as not Flugel.
        return RaceAPI.getRaceFrom(player).getRace()
                .map(instance -> instance.getRace() instanceof IFlugelRace)
                .orElse(false);
    }
}
