/*
 * Checks registrations against the running test server. The chess block and its block item share
 * one id and appear in the mod's creative tab, whose icon is the mechanical core. The game-of-life
 * disc points to a jukebox song with the mod's sound and description. The sickle gets a GeckoLib
 * item renderer with the sickle model and a blade glow layer first, and the first common engraving
 * from Tensura's config can be applied to it.
 */
package com.github.dalreria.tennogamenolife.item;

import static com.github.dalreria.tennogamenolife.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.dalreria.tennogamenolife.block.ChessBlock;
import com.github.dalreria.tennogamenolife.client.model.SickleModel;
import com.github.dalreria.tennogamenolife.client.renderer.layer.SickleBladeGlowLayer;
import com.github.dalreria.tennogamenolife.registry.item.TenreincarnationCreativeTabs;
import com.github.dalreria.tennogamenolife.registry.item.Tenreincarnationitems;

import io.github.manasmods.tensura.enchantment.EngravingHelper;
import io.github.manasmods.tensura.enchantment.TensuraEnchantmentHelper;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.JukeboxSong;

import org.junit.jupiter.api.Test;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.renderer.GeoItemRenderer;

class RegisteredItemsTest {
    /**
     * One id used for both the block and the item registry lookups.
     */
    private static final ResourceLocation CHESS = ResourceLocation.fromNamespaceAndPath("tennogamenolife", "chess_block");

    @Test
    void chessBlockAndItsItemAreRegisteredAndInTheTab() {
        CreativeModeTab tab = started(TenreincarnationCreativeTabs.TENREINCARNATION_TAB);
        assertInstanceOf(ChessBlock.class, BuiltInRegistries.BLOCK.get(CHESS));
        BlockItem item = assertInstanceOf(BlockItem.class, BuiltInRegistries.ITEM.get(CHESS));
        // assertSame checks that the item wraps the very block instance registered under the same
        // id.
        assertSame(BuiltInRegistries.BLOCK.get(CHESS), item.getBlock());
        // Display items are filled by buildContents, so it has to run before the list is read.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        assertTrue(tab.getDisplayItems().stream().anyMatch(stack -> stack.is(item)));
        assertTrue(tab.getIconItem().is(Tenreincarnationitems.MECHANICAL_CORE.get()));
    }

    @Test
    void discPlaysTheGameOfLifeSong() {
        // The disc's JUKEBOX_PLAYABLE component holds a song key, which is then resolved through
        // the server's song registry.
        ResourceKey<JukeboxSong> key = new ItemStack(started(Tenreincarnationitems.MUSIC_DISC_GAME_OF_LIFE)).get(DataComponents.JUKEBOX_PLAYABLE);
        JukeboxSong song = SERVER.registryAccess().registryOrThrow(Registries.JUKEBOX_SONG).get(key);
        assertEquals(ResourceLocation.fromNamespaceAndPath("tennogamenolife", "music_disc.game_of_life"), song.soundEvent().value().location());
        assertEquals("Game of Life", song.description().getString());
    }

    @Test
    void sickleHasItsGeckoLibRendererAndTakesEngravings() {
        ItemStack sickle = new ItemStack(started(Tenreincarnationitems.SICKLE));
        GeoItemRenderer<?> renderer = assertInstanceOf(GeoItemRenderer.class, GeoRenderProvider.of(sickle).getGeoItemRenderer());
        assertInstanceOf(SickleModel.class, renderer.getGeoModel());
        // Index 0 requires the glow layer to be the first layer on the renderer.
        assertInstanceOf(SickleBladeGlowLayer.class, renderer.getRenderLayers().get(0));
        // Takes the first id in the common engraving list from config, resolves it as an
        // enchantment through the overworld, and asks whether it can go on the sickle; the result
        // depends on that list's order.
        assertTrue(TensuraEnchantmentHelper.getEnchantment(SERVER.overworld(), ResourceKey.create(Registries.ENCHANTMENT,
                ResourceLocation.parse(EngravingHelper.CONFIG.commonEngraving.get(0)))).value().canEnchant(sickle));
    }
}
