// Stand-in for Tensura's MagicCircle: a circle entity kept alive by recasting it each tick, its id kept in the skill's tag.
package io.github.manasmods.tensura.entity.magic;

import com.mojang.datafixers.util.Pair;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.TensuraHost;
import io.github.manasmods.tensura.entity.variant.MagicCircleVariant;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.registries.DeferredHolder;

public class MagicCircle extends Entity {
    public static final DeferredHolder<EntityType<?>, EntityType<MagicCircle>> TYPE = TensuraHost.entity("magic_circle", MagicCircle::new);
    private LivingEntity owner;
    private MagicCircleVariant variant;
    private float size;
    private int life;
    private Vec3 offset;

    public MagicCircle(EntityType<? extends MagicCircle> type, Level level) {
        super(type, level);
    }

    /** Recasts the circle under the tag key, or spawns it: it follows the owner at the offset (raised by height, pushed along the look by distance), or stays where cast. */
    public static void castMagicCircle(String key, float size, int life, MagicCircleVariant variant, boolean following, LivingEntity owner,
                                       CompoundTag tag, float height, float distance, Vec3 offset, ManasSkillInstance instance, int mode,
                                       Pair<Double, Double> rotation) {
        Vec3 relative = offset.add(0, height, 0).add(owner.getLookAngle().scale(distance));
        recast(key, tag, owner, TYPE.get()).set(owner, variant, size, life, following ? relative : null,
                owner.position().add(relative), rotation);
    }

    protected static <T extends MagicCircle> T recast(String key, CompoundTag tag, LivingEntity owner, EntityType<T> type) {
        if (owner.level().getEntity(tag.getInt(key)) instanceof MagicCircle circle && circle.getType() == type && !circle.isRemoved()) {
            @SuppressWarnings("unchecked") T existing = (T) circle;
            return existing;
        }
        T circle = type.create(owner.level());
        owner.level().addFreshEntity(circle);
        tag.putInt(key, circle.getId());
        return circle;
    }

    protected void set(LivingEntity owner, MagicCircleVariant variant, float size, int life, Vec3 offset, Vec3 position,
                       Pair<Double, Double> rotation) {
        this.owner = owner;
        this.variant = variant;
        this.size = size;
        this.life = life;
        this.offset = offset;
        setPos(position);
        setXRot(rotation.getFirst().floatValue());
        setYRot(rotation.getSecond().floatValue());
    }

    public float getSize() {
        return size;
    }

    @Override
    public void tick() {
        super.tick();
        if (offset != null && owner != null) {
            setPos(owner.position().add(offset));
        }
        if (--life <= 0) {
            discard();
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }
}
