/*
 * Queues the mod's blocks for deferred registration under the "tennogamenolife" namespace and
 * registers a same-named BlockItem for each in the item register. Entries are added when the class
 * loads, and register must attach the block register to the mod event bus for them to be created.
 */
package com.github.dalreria.tennogamenolife.registry.block;

import com.github.dalreria.tennogamenolife.block.ChessBlock;
import com.github.dalreria.tennogamenolife.registry.item.Tenreincarnationitems;

import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class TenreincarnationBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("tennogamenolife");

    /**
     * The rare rarity applies to the chess block's item, not the block.
     */
    public static final DeferredBlock<Block> CHESS_BLOCK = registerBlock("chess_block", ChessBlock::new,
            new Item.Properties().rarity(Rarity.RARE));

    private static <T extends Block> DeferredBlock<T> registerBlock(String name, Supplier<T> supplier, Item.Properties properties) {
        DeferredBlock<T> block = BLOCKS.register(name, supplier);
        registerBlockItem(name, block, properties);

        return block;
    }

    private static <T extends Block> DeferredItem<Item> registerBlockItem(String name, DeferredBlock<T> block, Item.Properties properties) {
        // block.get() stays inside the supplier because the block exists only once block
        // registration has run.
        return Tenreincarnationitems.ITEMS.register(name, () -> new BlockItem(block.get(), properties));
    }

    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
    }
}
