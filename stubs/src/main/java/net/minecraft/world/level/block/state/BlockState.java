// Stand-in for Minecraft's BlockState: the one state of a block, answering what it is, air, fluid and collision.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The collision shape is either a full cube or nothing, whatever the level or position.
 * Minecraft's shapes differ per block and state, for example slabs.
 */
public class BlockState {
    private final Block block;
    private final boolean isAir;
    private final boolean liquid;
    private final boolean hasCollision;

    public BlockState(Block block, boolean isAir, boolean liquid, boolean hasCollision) {
        this.block = block;
        this.isAir = isAir;
        this.liquid = liquid;
        this.hasCollision = hasCollision;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block block) {
        return this.block == block;
    }

    public boolean is(TagKey<Block> tag) {
        return tag.contains(BuiltInRegistries.BLOCK.getKey(block));
    }

    public boolean isAir() {
        return isAir;
    }

    public FluidState getFluidState() {
        return liquid ? FluidState.SOURCE : FluidState.EMPTY;
    }

    public VoxelShape getCollisionShape(Level level, BlockPos pos) {
        return hasCollision ? Shapes.block() : Shapes.empty();
    }
}
