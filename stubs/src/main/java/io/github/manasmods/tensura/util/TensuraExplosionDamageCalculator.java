// Stand-in for Tensura's explosion damage calculator: whether the explosion may break blocks and the damage it deals entities.
package io.github.manasmods.tensura.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import java.util.Optional;

public class TensuraExplosionDamageCalculator extends ExplosionDamageCalculator {
    private final boolean breakBlocks;
    private final Optional<Float> entityDamage;

    public TensuraExplosionDamageCalculator(boolean breakBlocks, boolean fire, Optional<Float> blockResistance, Optional<Float> entityDamage) {
        this.breakBlocks = breakBlocks;
        this.entityDamage = entityDamage;
    }

    @Override
    public boolean shouldBlockExplode(Explosion explosion, Level level, BlockPos pos, BlockState state, float power) {
        return breakBlocks && super.shouldBlockExplode(explosion, level, pos, state, power);
    }

    /** A set entity damage replaces the falloff. */
    @Override
    public float getEntityDamageAmount(Explosion explosion, Entity entity) {
        return entityDamage.orElseGet(() -> super.getEntityDamageAmount(explosion, entity));
    }
}
