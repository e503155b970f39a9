/*
 * Renders the sickle through its GeckoLib item renderer in the GUI context and checks how many
 * vertices reach each render type. It then loads the baked sickle model to check that the blade
 * bone has gained a child bone holding its polygon. The @BeforeAll check needs a client level to
 * exist before any rendering or model lookup runs.
 */
package com.github.dalreria.tennogamenolife.client;

import static com.github.dalreria.tennogamenolife.client.ClientHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.dalreria.tennogamenolife.client.model.SickleModel;
import com.github.dalreria.tennogamenolife.registry.item.Tenreincarnationitems;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoVertex;

class PolyMeshTest {
    @BeforeAll
    static void startClient() {
        // Stops the whole class before any test runs when the client host has no level loaded.
        assertNotNull(MC.level);
    }

    @Test
    void sicklePolyMeshBakesIntoAGlowingChildBone() {
        ItemStack sickle = new ItemStack(Tenreincarnationitems.SICKLE.get());
        // A fresh buffer source, so vertexCounts holds only what this one render call emits.
        MultiBufferSource.BufferSource buffer = new MultiBufferSource.BufferSource();
        GeoRenderProvider.of(sickle).getGeoItemRenderer().renderByItem(sickle, ItemDisplayContext.GUI, new PoseStack(), buffer, 0xF000F0, 0);

        ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("tennogamenolife", "textures/item/sickle.png");
        // The handle cube's 24 vertices, then the blade's one four-cornered polygon, drawn again as the glow.
        assertEquals(Map.of(RenderType.entityCutoutNoCull(texture), 28, RenderType.entityTranslucentEmissive(texture), 4), buffer.vertexCounts);
        GeoBone blade = new SickleModel().getBakedModel(ResourceLocation.fromNamespaceAndPath("tennogamenolife", "geo/sickle.geo.json"))
                .getBone("blade").orElseThrow();
        // The polygon sits in a child bone named after its parent with a _poly_mesh suffix, and
        // index 0 takes it to be the blade's first child.
        assertEquals("blade_poly_mesh", blade.getChildBones().get(0).getName());
        // The blade's polygon has four corners; the fourth is its own (-8, 15, 0), X flipped.
        GeoVertex fourth = blade.getChildBones().get(0).getCubes().get(0).quads()[0].vertices()[3];
        // Flipping X turns -8 into 8, and dividing by 16 units per block gives 8/16 = 0.5 and
        // 15/16 = 0.9375, with Z staying 0.
        assertEquals(new Vector3f(0.5F, 0.9375F, 0), fourth.position());
    }
}
