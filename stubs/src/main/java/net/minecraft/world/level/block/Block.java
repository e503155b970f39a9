// Stand-in for Minecraft's Block: a block kind with its properties (destroy time, collision, air, liquid) and its one state.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;

public class Block implements ItemLike {
    private final float destroyTime;
    private final BlockState defaultBlockState;

    public Block(Properties properties) {
        this.destroyTime = properties.destroyTime;
        this.defaultBlockState = new BlockState(this, properties.isAir, properties.liquid, properties.hasCollision);
    }

    /** Negative for unbreakable blocks. */
    public float defaultDestroyTime() {
        return destroyTime;
    }

    public final BlockState defaultBlockState() {
        return defaultBlockState;
    }

    /** The block's item, or null when it has none. */
    @Override
    public Item asItem() {
        return Item.byBlock(this);
    }

    public static class Properties {
        private float destroyTime;
        private boolean hasCollision = true;
        private boolean isAir;
        private boolean liquid;

        public static Properties of() {
            return new Properties();
        }

        public Properties strength(float strength) {
            this.destroyTime = strength;
            return this;
        }

        public Properties noCollission() {
            this.hasCollision = false;
            return this;
        }

        public Properties air() {
            this.isAir = true;
            return this;
        }

        public Properties liquid() {
            this.liquid = true;
            return this;
        }
    }
}
