/*
 * Checks what client setup leaves in place once ClientHost has started the mod. It covers the
 * armor and halo model layers, the sickle_gui standalone model, and the entity renderers for
 * DragonRoarCircle and BlackRodProjectile, counted as vertices per texture. It also covers the
 * wing layer that local-player ticks add to player renderers, and the Jade plugin's hiding rule.
 */
package com.github.dalreria.tennogamenolife.client;

import static com.github.dalreria.tennogamenolife.client.ClientHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.dalreria.tennogamenolife.client.model.XiubiArmorModel;
import com.github.dalreria.tennogamenolife.client.model.XiubiHaloModel;
import com.github.dalreria.tennogamenolife.entity.DragonRoarCircle;
import com.github.dalreria.tennogamenolife.entity.projectile.BlackRodProjectile;
import com.github.dalreria.tennogamenolife.registry.entity.TenreincarnationEntities;
import com.github.dalreria.tennogamenolife.registry.race.Tenreincarnationraces;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

import snownee.jade.impl.WailaClientRegistration;

class ClientStartTest {
    @Test
    void setupRegistersBothRenderersBothLayersAndTheSickleGuiModel() {
        assertTrue(MC.getEntityModels().roots.keySet().containsAll(List.of(XiubiArmorModel.LAYER_LOCATION, XiubiHaloModel.LAYER_LOCATION)));
        assertTrue(MC.additionalModels.contains(ModelResourceLocation.standalone(
                ResourceLocation.fromNamespaceAndPath("tennogamenolife", "item/sickle_gui"))));

        DragonRoarCircle circle = new DragonRoarCircle(TenreincarnationEntities.DRAGON_ROAR_CIRCLE.get(), MC.level);
        // The circle draws 24 vertices under the roar texture. setGodlySmiteChargeVfx switches the
        // same circle to the charge texture with the same count.
        assertEquals(24, render(circle).get("textures/entity/pseudo_dragon_roar.png"));
        circle.setGodlySmiteChargeVfx();
        assertEquals(24, render(circle).get("textures/entity/godly_smite_charge_circle.png"));
        BlackRodProjectile rod = new BlackRodProjectile(TenreincarnationEntities.BLACK_ROD.get(), MC.level);
        assertEquals(24, render(rod).get("textures/entity/projectile/black_rod.png"));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void firstLocalPlayerTickAddsTheLayersOnceToEachPlayerRenderer() {
        LocalPlayer flugel = player("Wings", Tenreincarnationraces.FLUGEL.get());
        // Ticking a player that is not the local one does not add the wing layer, so no wing
        // vertices are drawn yet.
        flugel.tick();
        assertNull(render(flugel).get("textures/entity/angel_wings.png"));

        MC.player.tick();
        // After two local-player ticks, each skin renderer must draw 48 wing vertices, the count
        // of a single layer, so the second tick adds nothing.
        MC.player.tick();
        for (EntityRenderer renderer : MC.getEntityRenderDispatcher().getSkinMap().values()) {
            MultiBufferSource.BufferSource buffer = new MultiBufferSource.BufferSource();
            // Calls each renderer directly, so every skin model is checked rather than only the
            // one the dispatcher picks.
            renderer.render(flugel, 0, 0, new PoseStack(), buffer, 0xF000F0);
            assertEquals(48, byTexture(buffer).get("textures/entity/angel_wings.png"));
        }
    }

    @Test
    void jadePluginHidesTheCircleOnly() {
        // Only the circle is hidden; the rod stays shown.
        assertTrue(WailaClientRegistration.INSTANCE.shouldHide(new DragonRoarCircle(TenreincarnationEntities.DRAGON_ROAR_CIRCLE.get(), MC.level)));
        assertFalse(WailaClientRegistration.INSTANCE.shouldHide(new BlackRodProjectile(TenreincarnationEntities.BLACK_ROD.get(), MC.level)));
    }
}
