/*
 * Implements a charged ultimate skill whose three key callbacks share state through tag keys on
 * the skill instance. Pressing checks the dimension and magicule gates, sets the lock flag, zeroes
 * the charge counter and spawns a charge circle that follows the caster. Each held tick pins
 * horizontal movement, raises the capped counter, keeps the circle alive and shows progress.
 * Releasing early or without enough magicule cancels and resets; a full release drains magicule,
 * turns the circle into a falling strike and schedules a detonation that kills nearby living
 * entities, weakens the caster and may carve a crater.
 */
package com.github.dalreria.tennogamenolife.ability.skill.ultimate;

import com.github.dalreria.tennogamenolife.entity.DragonRoarCircle;
import com.github.dalreria.tennogamenolife.registry.effect.ModEffects;
import com.github.dalreria.tennogamenolife.registry.sound.TenreincarnationSounds;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.damage.TensuraDamageSource;
import io.github.manasmods.tensura.damage.TensuraDamageTypes;
import io.github.manasmods.tensura.entity.magic.field.MagicExplosion;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.util.EnergyHelper;
import io.github.manasmods.tensura.world.TensuraGameRules;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class GodlySmiteUltimateSkill extends Skill {
    /**
     * The caster's maximum magicule must reach this value; it is checked on press and again on
     * release.
     */
    private static final double MINIMUM_MAX_MAGICULE = 2_000_000.0D;
    /**
     * Current magicule must be at least this share of the maximum, e.g. a maximum of 2,000,000
     * needs 1,800,000 on hand.
     */
    private static final double MINIMUM_CURRENT_MAGICULE_RATIO = 0.90D;
    /**
     * Share of current magicule spent on a successful release, e.g. 1,900,000 on hand costs
     * 1,710,000.
     */
    private static final double RELEASE_MAGICULE_COST_RATIO = 0.90D;
    private static final double LEARN_COST = 10.0D;
    private static final int COOLDOWN_SECONDS = 3_600;
    /**
     * Radius of the kill sphere; the visual explosion uses half of it and the crater helper also
     * receives it.
     */
    private static final float EFFECT_RADIUS = 96.0F;
    private static final float TERRAIN_RADIUS = 72.0F;
    /**
     * Upper bound only; detonate further limits depth to 0.6 of the effective terrain radius.
     */
    private static final float CRATER_DEPTH = 36.0F;

    /**
     * In this dimension the skill refuses to start, and an active charge is cancelled on the next
     * held tick.
     */
    private static final ResourceLocation FORBIDDEN_DIMENSION = ResourceLocation.fromNamespaceAndPath("tensura", "labyrinth");

    public GodlySmiteUltimateSkill() {
        super(Skill.SkillType.ULTIMATE);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath("tennogamenolife", "textures/skill/ultimate/godly_smite.png");
    }

    @Override
    public double getMagiculeCost(LivingEntity entity, ManasSkillInstance instance, int mode) {
        // No per-use cost is reported here; the drain is applied manually by
        // consumeReleaseMagicule on release.
        return 0.0D;
    }

    @Override
    public double getDefaultAcquiringMagiculeCost() {
        return LEARN_COST;
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity, int keyNumber, int mode) {
        if (DestructiveSkillSafety.blockIfDisabled(entity, "tennogamenolife.skill.godly_smite")) {
            return;
        }
        // Only players can charge; any other entity is ignored before any state is written.
        if (!(entity instanceof Player player)) {
            return;
        }

        if (isInForbiddenDimension(player)) {
            player.displayClientMessage(Component.translatable("skill.godly_smite.forbidden_dimension"), true);
            return;
        }
        // The same gate runs again on release, since magicule can change during the long charge.
        if (!meetsMagiculeRequirements(player)) {
            return;
        }

        // The lock flag set here is what onHeld and onRelease check first, so without a successful
        // press both do nothing.
        CompoundTag tag = instance.getOrCreateTag();
        storePlayerPosition(tag, player);
        tag.putInt("GodlySmiteChargeTicks", 0);
        tag.putBoolean("GodlySmiteLocked", true);

        // The circle exists only on the server; its entity id is saved so later ticks and the
        // release can find it again.
        if (player.level() instanceof ServerLevel level) {
            DragonRoarCircle vfx = GodlySmiteVfx.spawnCharge(level, player);
            tag.putInt("GodlySmiteVfxId", vfx.getId());
            level.playSound(null, player.getX(), player.getY() + player.getBbHeight(), player.getZ(),
                    SoundEvents.BEACON_ACTIVATE, SoundSource.PLAYERS, 4.0F, 0.55F);
        }

        instance.markDirty();
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int heldTicks, int mode) {
        if (!(entity instanceof Player player)) {
            return false;
        }

        CompoundTag tag = instance.getOrCreateTag();
        // Held ticks without a prior successful press return false and change nothing.
        if (!tag.getBoolean("GodlySmiteLocked")) {
            return false;
        }
        if (isInForbiddenDimension(player)) {
            player.displayClientMessage(Component.translatable("skill.godly_smite.forbidden_dimension"), true);
            cancelCharge(player, tag);
            resetData(instance);
            return false;
        }

        DragonRoarChargeLock.stopHorizontalMovement(player);
        storePlayerPosition(tag, player);

        // The counter rises by one per call and is capped at the full charge, so holding longer
        // keeps it at 1,200 rather than overflowing past it.
        int chargeTicks = Math.min(GodlySmiteVfx.CHARGE_DURATION_TICKS, tag.getInt("GodlySmiteChargeTicks") + 1);
        tag.putInt("GodlySmiteChargeTicks", chargeTicks);
        instance.markDirty();

        if (player.level() instanceof ServerLevel level) {
            maintainChargeVfx(level, player, tag);
        }

        if (chargeTicks == GodlySmiteVfx.CHARGE_DURATION_TICKS) {
            player.displayClientMessage(Component.translatable("skill.godly_smite.charge_complete"), true);
        } else {
            // For example, 300 ticks gives 300 / 1,200 = 0.25, shown as "25%".
            float progress = (float) chargeTicks / GodlySmiteVfx.CHARGE_DURATION_TICKS;
            player.displayClientMessage(
                    Component.translatable("skill.godly_smite.charging", String.format("%.0f%%", progress * 100.0F)),
                    true);
        }
        return true;
    }

    @Override
    public void onRelease(ManasSkillInstance instance, LivingEntity entity, int heldTicks, int keyNumber, int mode) {
        if (!(entity instanceof Player player)) {
            return;
        }

        CompoundTag tag = instance.getOrCreateTag();
        if (!tag.getBoolean("GodlySmiteLocked")) {
            return;
        }
        // A partial charge cancels: the circle is left to fade and every tag key is cleared.
        if (tag.getInt("GodlySmiteChargeTicks") < GodlySmiteVfx.CHARGE_DURATION_TICKS) {
            player.displayClientMessage(Component.translatable("skill.godly_smite.not_ready"), true);
            cancelCharge(player, tag);
            resetData(instance);
            return;
        }
        if (!meetsMagiculeRequirements(player)) {
            cancelCharge(player, tag);
            resetData(instance);
            return;
        }

        // The impact point is the ground straight below the caster at the moment of release.
        Vec3 target = GodlySmiteVfx.getReleaseImpactSurface(player);

        if (player.level() instanceof ServerLevel level) {
            // Drain and strike happen only server side, while the cooldown and reset below run on
            // either side.
            consumeReleaseMagicule(player);
            beginStrike(level, player, target, tag, instance, mode);
        }

        instance.setCoolDown(COOLDOWN_SECONDS, mode);
        resetData(instance);
    }

    private void maintainChargeVfx(ServerLevel level, Player player, CompoundTag tag) {
        // An id of 0 or a despawned or unloaded circle fails this check, so a replacement is
        // spawned and its id stored; a live charge circle just gains one tick of life so it
        // outlasts the hold.
        Entity entity = level.getEntity(tag.getInt("GodlySmiteVfxId"));
        if (entity instanceof DragonRoarCircle vfx && vfx.isGodlySmiteChargeVfx()) {
            vfx.increaseLife(1);
            return;
        }

        DragonRoarCircle replacement = GodlySmiteVfx.spawnCharge(level, player);
        tag.putInt("GodlySmiteVfxId", replacement.getId());
    }

    private void beginStrike(ServerLevel level, Player caster, Vec3 target, CompoundTag tag,
                             ManasSkillInstance instance, int mode) {
        // The charge circle is reused and converted into strike mode when still present; otherwise
        // a fresh strike circle is spawned at the target.
        Entity entity = level.getEntity(tag.getInt("GodlySmiteVfxId"));
        Vec3 origin = GodlySmiteVfx.getReleaseOrigin(caster);

        if (entity instanceof DragonRoarCircle vfx) {
            GodlySmiteVfx.beginStrike(level, vfx, target, origin);
        } else {
            GodlySmiteVfx.spawnStrike(level, target, origin);
        }

        level.playSound(null, target.x, target.y, target.z, SoundEvents.WITHER_SPAWN,
                SoundSource.PLAYERS, 8.0F, 0.72F);

        // Detonation runs after the impact delay, using the target captured at release even if the
        // caster has moved since.
        DragonRoarStrikeSequence.start(level, GodlySmiteVfx.IMPACT_DELAY_TICKS,
                () -> detonate(level, caster, target, instance, mode));
    }

    private void detonate(ServerLevel level, Player caster, Vec3 center, ManasSkillInstance instance, int mode) {
        level.playSound(null, center.x, center.y, center.z,
                TenreincarnationSounds.DRAGON_ROAR_EXPLOSION.get(), SoundSource.PLAYERS, 12.0F, 0.55F);
        level.playSound(null, center.x, center.y, center.z, SoundEvents.GENERIC_EXPLODE,
                SoundSource.PLAYERS, 8.0F, 0.62F);
        GodlySmiteVfx.spawnImpactParticles(level, center);

        // Order matters only loosely: visuals first, then the kills, then the caster's penalty,
        // then terrain.
        spawnVisualExplosion(level, caster, center, instance, mode);
        damageTargets(level, caster, center, instance, mode);
        applyReleaseWeaken(caster);

        if (!DestructiveSkillSafety.shouldPreventTerrainDamage()) {
            // Example: a game rule of 50 gives radius 50 and depth min(36, 30) = 30; a rule of 100
            // gives radius 72 and depth 36.
            float gameRuleLimit = level.getGameRules().getInt(TensuraGameRules.MAXIMUM_MAGIC_EXPLOSION);
            float radius = Math.min(TERRAIN_RADIUS, gameRuleLimit);
            float depth = Math.min(CRATER_DEPTH, radius * 0.6F);
            TengekiProgressiveDestruction.startSmoothCrater(level, center, radius, depth, EFFECT_RADIUS,
                    caster, instance);
        }
    }

    private void applyReleaseWeaken(Player caster) {
        // Both effects last 12,000 ticks; vanilla Weakness uses amplifier 1, which is level II.
        caster.addEffect(new MobEffectInstance(ModEffects.WEAKEN, 12_000, 0));
        caster.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 12_000, 1));
    }

    private void consumeReleaseMagicule(Player caster) {
        double currentMagicule = TensuraStorages.getExistenceFrom(caster).getMagicule();
        // Current magicule is read fresh at release, and the boolean result of the consume call is
        // not used.
        EnergyHelper.isOutOfMagiculeConsuming(caster, currentMagicule * RELEASE_MAGICULE_COST_RATIO);
    }

    /**
     * Both failures show the same message and stop the caller.
     */
    private boolean meetsMagiculeRequirements(Player player) {
        double maximumMagicule = EnergyHelper.getMaxMagicule(player);
        if (maximumMagicule < MINIMUM_MAX_MAGICULE) {
            player.displayClientMessage(Component.translatable("skill.godly_smite.magicule_insufficient"), true);
            return false;
        }

        double currentMagicule = TensuraStorages.getExistenceFrom(player).getMagicule();
        double requiredMagicule = maximumMagicule * MINIMUM_CURRENT_MAGICULE_RATIO;
        if (currentMagicule < requiredMagicule) {
            player.displayClientMessage(Component.translatable("skill.godly_smite.magicule_insufficient"), true);
            return false;
        }
        return true;
    }

    private void spawnVisualExplosion(ServerLevel level, Player caster, Vec3 center, ManasSkillInstance instance, int mode) {
        // The explosion deals no damage and is visual only, with size 48; any exception is
        // swallowed so the kills and crater still follow.
        try {
            MagicExplosion explosion = new MagicExplosion(level, caster);
            explosion.setPos(center);
            explosion.setDamage(0.0F);
            explosion.setSecondaryDamage(0.0F);
            explosion.setSize(EFFECT_RADIUS * 0.5F);
            explosion.setVisualOnly(true);
            explosion.setTickEachHit(1_000);
            explosion.setSkill(caster, instance, this, mode, 1.0F);
            level.addFreshEntity(explosion);
        } catch (Exception ignored) {
        }
    }

    private void damageTargets(ServerLevel level, Player caster, Vec3 center, ManasSkillInstance instance, int mode) {
        // Squared radius 9,216 is compared with the squared distance from the centre to the
        // nearest point of each bounding box, so an entity counts when any part of it is inside
        // the sphere; the inflated box only pre-filters a cube.
        final double radiusSquared = EFFECT_RADIUS * EFFECT_RADIUS;
        DamageSource source = createSource(instance, caster, TensuraDamageTypes.MAGIC_GENERIC, mode);
        // The cast relies on createSource returning a Tensura source; dodge, barrier and
        // resistance bypasses are then set to their maximum.
        TensuraDamageSource tensuraSource = (TensuraDamageSource) source;
        tensuraSource.tensura$setDodgeBypass();
        tensuraSource.tensura$setBarrierBypassLevel(Float.MAX_VALUE);
        tensuraSource.tensura$setResistanceBypassLevel(Float.MAX_VALUE);

        List<LivingEntity> targets = level.getEntitiesOfClass(LivingEntity.class,
                new AABB(center, center).inflate(EFFECT_RADIUS), candidate -> candidate != caster && candidate.isAlive()
                        && candidate.getBoundingBox().distanceToSqr(center) <= radiusSquared);

        for (LivingEntity target : targets) {
            // Clearing the hurt cooldown keeps a recent hit from making the target skip this one.
            target.invulnerableTime = 0;
            target.hurt(source, Float.MAX_VALUE);
            // A target that survives the maximum hit has at least 1 damage, or its remaining
            // health plus absorption, recorded, then is zeroed and killed with the same source so
            // the death is credited to the caster.
            if (target.isAlive()) {
                target.getCombatTracker().recordDamage(source,
                        Math.max(1.0F, target.getHealth() + target.getAbsorptionAmount()));
                target.setAbsorptionAmount(0.0F);
                target.setHealth(0.0F);
                target.die(source);
            }
        }
    }

    private boolean isInForbiddenDimension(LivingEntity entity) {
        return FORBIDDEN_DIMENSION.equals(entity.level().dimension().location());
    }

    @SuppressWarnings("deprecation")
    private void cancelCharge(Player player, CompoundTag tag) {
        // Entity lookup and life changes happen only on the server.
        if (player.level().isClientSide) {
            return;
        }

        Entity entity = player.level().getEntity(tag.getInt("GodlySmiteVfxId"));
        if (entity instanceof DragonRoarCircle vfx) {
            // The circle gets 8 more ticks of life rather than being removed at once.
            vfx.setLife(8);
        }
    }

    /**
     * All six keys are cleared, so the lock is off and the stored circle id becomes 0.
     */
    private void resetData(ManasSkillInstance instance) {
        CompoundTag tag = instance.getOrCreateTag();
        tag.putDouble("GodlySmiteX", 0.0D);
        tag.putDouble("GodlySmiteY", 0.0D);
        tag.putDouble("GodlySmiteZ", 0.0D);
        tag.putInt("GodlySmiteChargeTicks", 0);
        tag.putBoolean("GodlySmiteLocked", false);
        tag.putInt("GodlySmiteVfxId", 0);
        instance.markDirty();
    }

    private void storePlayerPosition(CompoundTag tag, Player player) {
        tag.putDouble("GodlySmiteX", player.getX());
        tag.putDouble("GodlySmiteY", player.getY());
        tag.putDouble("GodlySmiteZ", player.getZ());
    }
}
