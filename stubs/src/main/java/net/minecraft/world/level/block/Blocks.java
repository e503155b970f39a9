// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names (plus water), registered with their items.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;

/**
 * Only the listed blocks exist, each with one state. Solid blocks collide as full cubes, and
 * plants do not collide at all. strength sets only the destroy time, where Minecraft's also sets
 * explosion resistance. None of Minecraft's other block properties, such as sound or tool needs,
 * are set.
 */
public final class Blocks {
    public static final Block AIR = register("air", Block.Properties.of().air().noCollission(), false);
    public static final Block WATER = register("water", Block.Properties.of().strength(100.0F).liquid().noCollission(), false);
    public static final Block STONE = solid("stone", 1.5F);
    public static final Block GRANITE = solid("granite", 1.5F);
    public static final Block DIORITE = solid("diorite", 1.5F);
    public static final Block ANDESITE = solid("andesite", 1.5F);
    public static final Block DEEPSLATE = solid("deepslate", 3.0F);
    public static final Block TUFF = solid("tuff", 1.5F);
    public static final Block CALCITE = solid("calcite", 0.75F);
    public static final Block GRASS_BLOCK = solid("grass_block", 0.6F);
    public static final Block DIRT = solid("dirt", 0.5F);
    public static final Block COARSE_DIRT = solid("coarse_dirt", 0.5F);
    public static final Block ROOTED_DIRT = solid("rooted_dirt", 0.5F);
    public static final Block PODZOL = solid("podzol", 0.5F);
    public static final Block MYCELIUM = solid("mycelium", 0.6F);
    public static final Block DIRT_PATH = solid("dirt_path", 0.65F);
    public static final Block FARMLAND = solid("farmland", 0.6F);
    public static final Block MUD = solid("mud", 0.5F);
    public static final Block MUDDY_MANGROVE_ROOTS = solid("muddy_mangrove_roots", 0.7F);
    public static final Block CLAY = solid("clay", 0.6F);
    public static final Block SAND = solid("sand", 0.5F);
    public static final Block RED_SAND = solid("red_sand", 0.5F);
    public static final Block GRAVEL = solid("gravel", 0.6F);
    public static final Block TERRACOTTA = solid("terracotta", 1.25F);
    public static final Block NETHERRACK = solid("netherrack", 0.4F);
    public static final Block END_STONE = solid("end_stone", 3.0F);
    public static final Block SHORT_GRASS = plant("short_grass", 0.0F);
    public static final Block TALL_GRASS = plant("tall_grass", 0.0F);
    public static final Block FERN = plant("fern", 0.0F);
    public static final Block LARGE_FERN = plant("large_fern", 0.0F);
    public static final Block DEAD_BUSH = plant("dead_bush", 0.0F);
    public static final Block PINK_PETALS = plant("pink_petals", 0.0F);
    public static final Block BROWN_MUSHROOM = plant("brown_mushroom", 0.0F);
    public static final Block RED_MUSHROOM = plant("red_mushroom", 0.0F);
    public static final Block SWEET_BERRY_BUSH = plant("sweet_berry_bush", 0.0F);
    public static final Block VINE = plant("vine", 0.2F);

    private Blocks() {
    }

    private static Block solid(String name, float strength) {
        return register(name, Block.Properties.of().strength(strength), true);
    }

    private static Block plant(String name, float strength) {
        return register(name, Block.Properties.of().strength(strength).noCollission(), true);
    }

    private static Block register(String name, Block.Properties properties, boolean withItem) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        Block block = Registry.register(BuiltInRegistries.BLOCK, id, new Block(properties));
        if (withItem) {
            Registry.register(BuiltInRegistries.ITEM, id, new BlockItem(block, new Item.Properties()));
        }
        return block;
    }
}
