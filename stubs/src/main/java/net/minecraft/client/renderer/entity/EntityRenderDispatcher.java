// Stand-in for Minecraft's EntityRenderDispatcher: finds an entity's renderer (players by skin model) and renders it.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class EntityRenderDispatcher {
    private final EntityRendererProvider.Context context = new EntityRendererProvider.Context();
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();
    private Map<PlayerSkin.Model, EntityRenderer<? extends Player>> playerRenderers;

    public Map<PlayerSkin.Model, EntityRenderer<? extends Player>> getSkinMap() {
        if (playerRenderers == null) {
            playerRenderers = EntityRenderers.createPlayerRenderers(context);
        }
        return playerRenderers;
    }

    /**
     * Renderers are built lazily here, all rebuilt when a type is missing; Minecraft builds them
     * on resource reload.
     */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        if (entity instanceof AbstractClientPlayer player) {
            return (EntityRenderer<? super T>) getSkinMap().get(player.getSkin().model());
        }
        if (!renderers.containsKey(entity.getType())) {
            renderers = EntityRenderers.createEntityRenderers(context);
        }
        return (EntityRenderer<? super T>) renderers.get(entity.getType());
    }

    /**
     * Only translates and renders; Minecraft also applies the renderer's offset and draws shadows,
     * fire and hitboxes.
     */
    public <E extends Entity> void render(E entity, double x, double y, double z, float rotationYaw, float partialTicks,
                                          PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        poseStack.translate((float) x, (float) y, (float) z);
        getRenderer(entity).render(entity, rotationYaw, partialTicks, poseStack, buffer, packedLight);
        poseStack.popPose();
    }
}
