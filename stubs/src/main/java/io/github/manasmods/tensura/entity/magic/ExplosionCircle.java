// Stand-in for Tensura's ExplosionCircle: an explosion magic circle cast at a position.
package io.github.manasmods.tensura.entity.magic;

import com.mojang.datafixers.util.Pair;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.TensuraHost;
import io.github.manasmods.tensura.entity.variant.MagicCircleVariant;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.registries.DeferredHolder;

public class ExplosionCircle extends MagicCircle {
    public static final DeferredHolder<EntityType<?>, EntityType<ExplosionCircle>> TYPE = TensuraHost.entity("explosion_circle", ExplosionCircle::new);

    public ExplosionCircle(EntityType<? extends ExplosionCircle> type, Level level) {
        super(type, level);
    }

    public static void castMagicCircle(int chargeTime, float size, int life, Vec3 position, LivingEntity owner, CompoundTag tag,
                                       ManasSkillInstance instance, int mode, Pair<Double, Double> rotation) {
        recast("ExplosionCircleID", tag, owner, TYPE.get()).set(owner, MagicCircleVariant.EXPLOSION, size, life, null, position, rotation);
    }
}
