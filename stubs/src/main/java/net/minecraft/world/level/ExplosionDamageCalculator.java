// Stand-in for Minecraft's ExplosionDamageCalculator: decides which blocks an explosion may break.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public class ExplosionDamageCalculator {
    public boolean shouldBlockExplode(Explosion explosion, Level level, BlockPos pos, BlockState state, float power) {
        return true;
    }

    /** Vanilla's falloff: full damage at the centre, none at twice the radius. */
    public float getEntityDamageAmount(Explosion explosion, Entity entity) {
        double diameter = explosion.radius() * 2.0;
        double impact = 1.0 - entity.position().distanceTo(explosion.center()) / diameter;
        return impact < 0 ? 0.0F : (float) ((impact * impact + impact) / 2.0 * 7.0 * diameter + 1.0);
    }
}
