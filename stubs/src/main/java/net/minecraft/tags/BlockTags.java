// Stand-in for Minecraft's BlockTags: the block tags the mod reads, with their vanilla members.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

import java.util.Arrays;

public final class BlockTags {
    /**
     * Members are fixed in code here; Minecraft fills tags from data packs when they load.
     */
    public static final TagKey<Block> SMALL_FLOWERS = create("small_flowers", "dandelion", "poppy", "blue_orchid", "allium", "azure_bluet",
            "red_tulip", "orange_tulip", "white_tulip", "pink_tulip", "oxeye_daisy", "cornflower", "lily_of_the_valley", "wither_rose", "torchflower");
    public static final TagKey<Block> TALL_FLOWERS = create("tall_flowers", "sunflower", "lilac", "peony", "rose_bush", "pitcher_plant");
    public static final TagKey<Block> SAPLINGS = create("saplings", "oak_sapling", "spruce_sapling", "birch_sapling", "jungle_sapling",
            "acacia_sapling", "dark_oak_sapling", "azalea", "flowering_azalea", "mangrove_propagule", "cherry_sapling");

    private BlockTags() {
    }

    private static TagKey<Block> create(String name, String... members) {
        return TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace(name))
                .add(Arrays.stream(members).map(ResourceLocation::withDefaultNamespace).toArray(ResourceLocation[]::new));
    }
}
