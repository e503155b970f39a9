/*
 * Adds the ExMachina armor, ExMachina halo and Flugel wing layers to each player renderer in the
 * client's skin map. The work runs from the local player's client tick rather than a setup event,
 * and a weak-keyed set records which renderers are done. A renderer object not yet in the set,
 * such as one built after the dispatcher rebuilds its renderers, gets the layers on the next tick.
 */
package com.github.dalreria.tennogamenolife.client;

import com.github.dalreria.tennogamenolife.client.model.XiubiArmorModel;
import com.github.dalreria.tennogamenolife.client.model.XiubiHaloModel;
import com.github.dalreria.tennogamenolife.client.renderer.layer.PlayerExMachinaArmorLayer;
import com.github.dalreria.tennogamenolife.client.renderer.layer.PlayerExMachinaHaloLayer;
import com.github.dalreria.tennogamenolife.client.renderer.layer.PlayerFlugelWingsLayer;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "tennogamenolife", value = Dist.CLIENT)
public final class TenreincarnationClientForge {

    /**
     * Weak keys let a discarded renderer leave the set without being kept alive by it.
     */
    private static final Set<PlayerRenderer> INITIALIZED_RENDERERS = Collections.newSetFromMap(new WeakHashMap<>());

    private TenreincarnationClientForge() {
    }

    /**
     * The two checks below limit this to the local player's tick, so it runs once per client tick,
     * not once per visible player.
     */
    @SubscribeEvent
    public static void onClientTick(PlayerTickEvent.Post event) {
        if (!event.getEntity().level().isClientSide) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        if (event.getEntity() != minecraft.player) {
            return;
        }

        if (minecraft.getEntityRenderDispatcher() == null) {
            return;
        }
        
        Map<PlayerSkin.Model, EntityRenderer<? extends Player>> skinMap = minecraft.getEntityRenderDispatcher().getSkinMap();
        // An empty map means the player renderers are not built yet; the check is simply repeated
        // next tick.
        if (skinMap.isEmpty()) {
            return;
        }

        // Attach the custom layers once per player renderer
        skinMap.forEach((skin, renderer) -> {
            // add returns false for a renderer that is already recorded, so each renderer gets its
            // three layers once instead of a new copy every tick.
            if (renderer instanceof PlayerRenderer playerRenderer && INITIALIZED_RENDERERS.add(playerRenderer)) {
                // Baking depends on the layer definitions registered in
                // TenreincarnationClientSetup under the same LAYER_LOCATION.
                XiubiArmorModel armorModel = new XiubiArmorModel(
                        minecraft.getEntityModels().bakeLayer(XiubiArmorModel.LAYER_LOCATION));
                XiubiHaloModel haloModel = new XiubiHaloModel(
                        minecraft.getEntityModels().bakeLayer(XiubiHaloModel.LAYER_LOCATION));
                
                playerRenderer.addLayer(new PlayerExMachinaArmorLayer(playerRenderer, armorModel));
                playerRenderer.addLayer(new PlayerExMachinaHaloLayer(playerRenderer, haloModel));
                playerRenderer.addLayer(new PlayerFlugelWingsLayer(playerRenderer));
            }
        });
    }
}
