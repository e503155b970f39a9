// Stand-in for Tensura's block tags: blocks magic explosions do not break.
package io.github.manasmods.tensura.data;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class TensuraBlockTags {
    /**
     * Set in code; Minecraft tags load from data packs.
     */
    public static final TagKey<Block> MAGIC_EXPLOSION_IMMUNE = TagKey.create(Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("tensura", "magic_explosion_immune")).add(ResourceLocation.withDefaultNamespace("bedrock"));

    private TensuraBlockTags() {
    }
}
