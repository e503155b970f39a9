// Stand-in for Tensura's MagicExplosion: an explosion field entity that keeps its settings and lives a number of ticks.
package io.github.manasmods.tensura.entity.magic.field;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.TensuraHost;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.registries.DeferredHolder;

public class MagicExplosion extends Entity {
    public static final DeferredHolder<EntityType<?>, EntityType<MagicExplosion>> TYPE = TensuraHost.entity("magic_explosion", MagicExplosion::new);
    private LivingEntity owner;
    private ManasSkillInstance skillInstance;
    private float damage;
    private float secondaryDamage;
    private float size = 1.0F;
    private boolean visualOnly;
    private boolean limitedGriefing;
    private int tickEachHit;
    private int life = 20;

    public MagicExplosion(EntityType<? extends MagicExplosion> type, Level level) {
        super(type, level);
    }

    public MagicExplosion(Level level, LivingEntity owner) {
        this(TYPE.get(), level);
        this.owner = owner;
    }

    public void setDamage(float damage) { this.damage = damage; }

    public void setSecondaryDamage(float damage) { this.secondaryDamage = damage; }

    public void setSize(float size) { this.size = size; }

    public float getSize() { return size; }

    public void setVisualOnly(boolean visualOnly) { this.visualOnly = visualOnly; }

    public void setLimitedGriefing(boolean limitedGriefing) { this.limitedGriefing = limitedGriefing; }

    public void setTickEachHit(int ticks) { this.tickEachHit = ticks; }

    public int getLife() { return life; }

    public void setSkill(LivingEntity owner, ManasSkillInstance instance, ManasSkill skill, int mode, float chargeRatio) {
        this.owner = owner;
        this.skillInstance = instance;
    }

    @Override
    public void tick() {
        super.tick();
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
