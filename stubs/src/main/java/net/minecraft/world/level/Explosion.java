// Stand-in for Minecraft's Explosion: blocks within its radius (unless it spares terrain) and entities within twice it,
// offered to NeoForge's detonate event, then entities hurt as its damage calculator says and blocks removed. No rays.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ExplosionEvent;

import java.util.ArrayList;
import java.util.List;

public class Explosion {
    private final Level level;
    private final Entity source;
    private final DamageSource damageSource;
    private final Vec3 center;
    private final float radius;
    private final ExplosionDamageCalculator calculator;
    private final List<BlockPos> toBlow = new ArrayList<>();

    Explosion(Level level, Entity source, DamageSource damageSource, ExplosionDamageCalculator calculator, Vec3 center,
              float radius, boolean breaksBlocks) {
        this.level = level;
        this.source = source;
        this.damageSource = damageSource != null ? damageSource
                : new DamageSource(Holder.direct(new DamageType("explosion", 0.1F)), source, source);
        this.center = center;
        this.radius = radius;
        this.calculator = calculator;
        if (breaksBlocks) {
            int r = (int) Math.ceil(radius);
            BlockPos c = BlockPos.containing(center);
            for (int dx = -r; dx <= r; dx++) {
                for (int dy = -r; dy <= r; dy++) {
                    for (int dz = -r; dz <= r; dz++) {
                        BlockPos pos = c.offset(dx, dy, dz);
                        BlockState state = level.getBlockState(pos);
                        if (!state.isAir() && pos.getCenter().distanceTo(center) <= radius
                                && calculator.shouldBlockExplode(this, level, pos, state, radius)) {
                            toBlow.add(pos);
                        }
                    }
                }
            }
        }
    }

    public Vec3 center() {
        return center;
    }

    public float radius() {
        return radius;
    }

    public List<BlockPos> getToBlow() {
        return toBlow;
    }

    void explode() {
        List<Entity> entities = level.getEntities(source, new AABB(center, center).inflate(radius * 2.0), e -> true);
        NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, this, entities));
        // Entities are only hurt, not pushed, while Minecraft also applies knockback.
        for (Entity entity : entities) {
            float damage = calculator.getEntityDamageAmount(this, entity);
            if (damage > 0.0F) {
                entity.hurt(damageSource, damage);
            }
        }
        // Blocks vanish without drops, while Minecraft drops their loot.
        toBlow.forEach(pos -> level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3));
    }
}
