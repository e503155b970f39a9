// Stand-in for Tensura's SolarBeamProjectile: a beam from its owner toward a target point that keeps its settings and lives a number of ticks.
package io.github.manasmods.tensura.entity.magic.beam;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.TensuraHost;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.registries.DeferredHolder;

public class SolarBeamProjectile extends Projectile {
    public static final DeferredHolder<EntityType<?>, EntityType<SolarBeamProjectile>> TYPE = TensuraHost.entity("solar_beam", SolarBeamProjectile::new);
    private ManasSkillInstance skillInstance;
    private boolean followingOwner = true;
    private int life = 20;
    private int mode;
    private float damage;
    private float secondaryDamage;
    private float size = 1.0F;
    private float range;
    private float explosionRadius;
    private Vec3 targetPos;

    public SolarBeamProjectile(EntityType<? extends SolarBeamProjectile> type, Level level) {
        super(type, level);
    }

    public SolarBeamProjectile(Level level, LivingEntity owner) {
        this(TYPE.get(), level);
        setOwner(owner);
    }

    public void setFollowingOwner(boolean following) { this.followingOwner = following; }

    public void setLife(int life) { this.life = life; }

    public void setDamage(float damage) { this.damage = damage; }

    public void setSecondaryDamage(float damage) { this.secondaryDamage = damage; }

    public void setSize(float size) { this.size = size; }

    public void setRange(float range) { this.range = range; }

    public void setExplosionRadius(float radius) { this.explosionRadius = radius; }

    public void setTargetPos(double x, double y, double z) { this.targetPos = new Vec3(x, y, z); }

    public void setMode(int mode) { this.mode = mode; }

    public void setSkill(LivingEntity owner, ManasSkillInstance instance, ManasSkill skill, int mode, float chargeRatio) {
        setOwner(owner);
        this.skillInstance = instance;
        this.mode = mode;
    }

    /** Turns the beam to face its target point. */
    public void updateAngle() {
        Vec3 direction = targetPos.subtract(position());
        setYRot((float) Math.toDegrees(Math.atan2(-direction.x, direction.z)));
        setXRot((float) Math.toDegrees(-Math.atan2(direction.y, Math.sqrt(direction.x * direction.x + direction.z * direction.z))));
    }

    @Override
    public void tick() {
        super.tick();
        if (followingOwner && getOwner() instanceof LivingEntity owner) {
            setPos(owner.getEyePosition());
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
