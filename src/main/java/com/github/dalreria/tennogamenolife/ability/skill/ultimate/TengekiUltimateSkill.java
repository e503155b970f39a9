/*
 * Implements a charge-and-release area skill. Pressing fixes a target point from the caster's line
 * of sight and starts a per-caster charge timer. Holding updates a charge scale and the magic
 * circles, and after ten seconds it checks magicules once a second. Releasing after at least five
 * seconds fires at the target a blast whose radius grows linearly with charge time. The spawned
 * explosion only shows the blast; damage, a lingering wither zone and, unless terrain damage is
 * prevented, progressive block destruction are started on the server, while the circle coordinates
 * and PowerScale are kept in the skill instance's tag.
 */
package com.github.dalreria.tennogamenolife.ability.skill.ultimate;

import com.github.dalreria.tennogamenolife.ability.skill.intrinsic.FourthProtectionManager;
import com.github.dalreria.tennogamenolife.client.render.ChargeBarRenderer;
import com.github.dalreria.tennogamenolife.registry.effect.ModEffects;
import com.mojang.datafixers.util.Pair;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.TensuraSkillInstance;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.damage.TensuraDamageSource;
import io.github.manasmods.tensura.damage.TensuraDamageTypes;
import io.github.manasmods.tensura.entity.magic.ExplosionCircle;
import io.github.manasmods.tensura.entity.magic.MagicCircle;
import io.github.manasmods.tensura.entity.magic.field.MagicExplosion;
import io.github.manasmods.tensura.entity.variant.MagicCircleVariant;
import io.github.manasmods.tensura.world.TensuraGameRules;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class TengekiUltimateSkill extends Skill {
    /**
     * Tag key stamped with LEARNING_VERSION on every new learning instance created by
     * createLearningInstance.
     */
    private static final String LEARNING_VERSION_TAG = "TengekiLearningVersion";
    private static final int LEARNING_VERSION = 1;

    private final double skillCastCost = 100_000; // magicule cost to cast
    private final double learnCost = 5; // magicule cost to learn

    /**
     * Release radius interpolates linearly from MIN_RADIUS to MAX_RADIUS over MAX_CHARGE_TIME as
     * radius = 5 + 195 * progress, so 30 s of charge gives 5 + 97.5 = 102.5.
     */
    private static final double MAX_RADIUS = 200;
    private static final double MIN_RADIUS = 5;
    /**
     * Measured in blocks from the eye along the view vector; a ray that hits nothing lands exactly
     * this far away.
     */
    private static final double TARGET_RANGE = 100; // Max range to look for target
    /**
     * Fixed damage dealt to each target by damageAffectedEntities, independent of charge time.
     */
    private static final float DAMAGE = 3_000.0f;

    // Charge time constants
    public static final long MIN_CHARGE_TIME = 5000; // 5 seconds in milliseconds
    /**
     * Charge time is wall-clock milliseconds from System.currentTimeMillis, not game ticks, so it
     * does not depend on the server's tick rate.
     */
    public static final long MAX_CHARGE_TIME = 60000; // 60 seconds in milliseconds

    // Tracking states, one per caster, since every caster shares this skill object
    private static class ChargeState {
        private boolean isCharging = false;
        private long chargeStartTime = 0;
        /**
         * Start of the current one-second drain window; set to chargeStartTime on press and
         * advanced only when a drain check passes.
         */
        private long lastConsumeTime = 0;
        /**
         * Null for non-player casters, which suppresses the circles in onHeld and makes
         * triggerExplosion return without effect.
         */
        private Vec3 targetPos;
    }
    /**
     * Entries are created lazily by chargeState and stay in the map after release, to be reset by
     * that caster's next press.
     */
    private final Map<UUID, ChargeState> chargeStates = new HashMap<>();

    /**
     * A press in this dimension is refused, and canTick cancels an active charge if the caster is
     * here.
     */
    private static final ResourceLocation FORBIDDEN_DIMENSION =
            ResourceLocation.fromNamespaceAndPath("tensura", "labyrinth");
    public TengekiUltimateSkill() {
        super(SkillType.ULTIMATE);
    }

    @Override
    public int getAcquirementMastery(LivingEntity entity) { return -100; }

    @Override
    public double getDefaultLearningIncrement(ManasSkillInstance instance, LivingEntity entity, int mode) {
        return 1;
    }

    @Override
    public TensuraSkillInstance createLearningInstance(LivingEntity entity) {
        TensuraSkillInstance instance = super.createLearningInstance(entity);
        instance.getOrCreateTag().putInt(LEARNING_VERSION_TAG, LEARNING_VERSION);
        instance.markDirty();
        return instance;
    }

    public static boolean usesCurrentLearningRules(ManasSkillInstance instance) {
        CompoundTag tag = instance.getTag();
        // Returns false both when the instance has no tag and when the stored version is below
        // LEARNING_VERSION; a missing key reads as 0.
        return tag != null && tag.getInt(LEARNING_VERSION_TAG) >= LEARNING_VERSION;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath(
                "tennogamenolife",
                "textures/skill/ultimate/tengeki.png"
        );
    }

    //Magicule cost to cast spell
    @Override
    public double getMagiculeCost(LivingEntity entity, ManasSkillInstance instance, int mode) {
        // Flat cost for every entity and mode; onHeld divides 15,000 by this value, so changing it
        // also changes the drain multiplier.
        return skillCastCost;
    }

    @Override
    public double getDefaultAcquiringMagiculeCost() {
        return learnCost;
    }

    /**
     * On initial press, set charging flag
     */
    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity, int keyNumber, int mode) {
        // Each guard returns before any state is touched, so a refused press leaves the previous
        // charge state and tag as they were.
        if (DestructiveSkillSafety.blockIfDisabled(entity,
                "tennogamenolife.skill.tengeki")) return;

        // Check if in forbidden dimension
        if (isInForbiddenDimension(entity)) {
            if (entity instanceof Player player) {
                player.displayClientMessage(Component.translatable("skill.tengeki.forbidden_dimension"), true);
            }
            return;
        }

        // A multiplier of 1 checks against the full cast cost from getMagiculeCost.
        if (isOutOfEnergy(entity, instance, mode, 1f)) return;

        // Start charging
        ChargeState state = chargeState(entity);
        state.isCharging = true;
        state.chargeStartTime = System.currentTimeMillis(); // Record start time
        // Drain windows in onHeld are counted from the press, so the first drain check falls on
        // the first held call after the 10 s threshold.
        state.lastConsumeTime = state.chargeStartTime;

        // Find where player is looking
        state.targetPos = findTargetPosition(entity);

        // Start visual charge indicator on client
        ChargeBarRenderer.startCharging();

        // Store initial position for targeting
        CompoundTag tag = instance.getOrCreateTag();
        if (state.targetPos != null) {
            tag.putDouble("circleX", state.targetPos.x);
            tag.putDouble("circleY", state.targetPos.y);
            tag.putDouble("circleZ", state.targetPos.z);
        }

        // Initialize power scale
        tag.putInt("PowerScale", 0);
        instance.markDirty();
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Also check for forbidden dimension during charging
        ChargeState state = chargeState(entity);
        // The dimension is rechecked every tick because the caster can change dimension
        // mid-charge; clearing the flag here makes onHeld and onRelease do nothing further.
        if (state.isCharging && isInForbiddenDimension(entity)) {
            state.isCharging = false;
            ChargeBarRenderer.stopCharging();
            stopMagicCircles(entity, instance);
            if (entity instanceof Player player) {
                player.displayClientMessage(Component.translatable("skill.tengeki.forbidden_dimension"), true);
            }
            return false;
        }
        // Ticking continues only while a charge is active.
        return state.isCharging;
    }

    private ChargeState chargeState(LivingEntity entity) {
        // Creates an empty state on first use, so callers never receive null.
        return chargeStates.computeIfAbsent(entity.getUUID(), id -> new ChargeState());
    }

    /**
     * Check if entity is in the forbidden labyrinth dimension
     */
    private boolean isInForbiddenDimension(LivingEntity entity) {
        return FORBIDDEN_DIMENSION.equals(entity.level().dimension().location());
    }

    /**
     * On release, trigger explosion based on charge time
     */
    @Override
    public void onRelease(ManasSkillInstance instance, LivingEntity entity, int heldTicks, int keyNumber, int mode) {
        ChargeState state = chargeState(entity);
        if (state.isCharging) {
            // Elapsed wall-clock time since the press; triggerExplosion recomputes it from the
            // same start time for its power multipliers.
            long chargeTime = System.currentTimeMillis() - state.chargeStartTime;

            // Check if charged for at least the minimum time
            if (chargeTime >= MIN_CHARGE_TIME) {
                // === CHARGE TIME MULTIPLIER ===
                // Calculate charge percentage (0.0 to 1.0)
                double chargeProgress = Math.min(1.0, (double) chargeTime / MAX_CHARGE_TIME);


                // Example: releasing at 12 s gives progress 0.2 and radius 5 + 195 * 0.2 = 44;
                // anything past 60 s is clamped to 200.
                double currentRadius = MIN_RADIUS + ((MAX_RADIUS - MIN_RADIUS) * chargeProgress);

                triggerExplosion(instance, entity, currentRadius);

                // Set cooldown
                instance.setCoolDown(3600, mode); // 1 hour cooldown
            }

            // Reset charging state and circle
            state.isCharging = false;
            // The reset runs whether or not the minimum charge was reached, so an early release
            // cancels with no explosion and no cooldown.
            ChargeBarRenderer.stopCharging();
            stopMagicCircles(entity, instance);
        }
    }

    /**
     * On held, update charge progress, magic circles and magicule drain
     */
    @Override
    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int heldTicks, int mode) {
        ChargeState state = chargeState(entity);
        // Returning false when not charging covers holds that follow a refused press or a
        // cancelled charge.
        if (!state.isCharging) return false;

        long currentTime = System.currentTimeMillis();
        long chargeTime = currentTime - state.chargeStartTime;

        CompoundTag tag = instance.getOrCreateTag();
        double chargeProgress = Math.min(1.0, (double) chargeTime / MAX_CHARGE_TIME);
        // Integer percentage of full charge from 0 to 100; 30 s gives 50.
        int powerScale = (int)(chargeProgress * 100);
        tag.putInt("PowerScale", powerScale);
        instance.markDirty();

        double currentRadius = MIN_RADIUS + ((MAX_RADIUS - MIN_RADIUS) * chargeProgress);

        // Circle power runs from 0.25 at minimum radius to 10 at full charge; 30 s gives 102.5 /
        // 200 * 10 = 5.125.
        float power = (float) ((currentRadius/MAX_RADIUS) * 10);

        // The circles are recast on every held call with the growing power and share the instance
        // tag; the two caster-centred circles are sized from the caster's width and a fixed 1.25.
        if (state.targetPos != null) {
            ExplosionCircle.castMagicCircle(50, power, 21, state.targetPos, entity, tag, instance, 0, Pair.of(0.0D, 0.0D));
            MagicCircle.castMagicCircle("MagicCircleID2", entity.getBbWidth() * 4, 25, MagicCircleVariant.EXPLOSION, true, entity, tag, 0, 0, Vec3.ZERO, instance, 0, Pair.of(0.0D, 0.0D));
            MagicCircle.castMagicCircle("MagicCircleID3", 1.25f, 25, MagicCircleVariant.EXPLOSION, true, entity, tag, 1.25f, 0, Vec3.ZERO, instance, 0, Pair.of(0.0D, 0.0D));
        }

        // 10-second threshold for magicule consumption
        if (chargeTime >= 10000) { // 10 seconds in milliseconds
            // Consume 15,000 magicules every second
            if (currentTime - state.lastConsumeTime >= 1000 && entity instanceof Player player) { // 1 second in milliseconds

                // Check if player has enough magicules
                if (isOutOfEnergy(player, instance, 0, 15000 / (float) getMagiculeCost(player, instance, 0))) {
                    // If not enough magicules, apply drain effect to kill player
                    DamageSource drainSource = TensuraDamageTypes.getDamageSource(player.level(), TensuraDamageTypes.ENERGY_DRAIN);
                    // Float.MAX_VALUE damage from an energy-drain source ends the charge for a
                    // player who cannot pay; non-player casters skip the whole drain check.
                    player.hurt(drainSource, Float.MAX_VALUE);

                    // Reset charging state and circle
                    state.isCharging = false;
                    ChargeBarRenderer.stopCharging();
                    stopMagicCircles(entity, instance);
                    return false; // Stop the skill
                }

                // Update last consume time
                state.lastConsumeTime = currentTime;
            }
        }

        return true; // Skill is still active
    }

    /**
     * Per-tick charge work happens in onHeld; this override does nothing.
     */
    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
    }

    /**
     * Stop all magic circles associated with this skill
     */
    private void stopMagicCircles(LivingEntity entity, ManasSkillInstance instance) {
        // Stop target marker circle
        CompoundTag tag = instance.getOrCreateTag();
        // Only the stored circle coordinates and PowerScale are cleared here; callers reset the
        // ChargeState flag themselves.
        tag.putDouble("circleX", 0);
        tag.putDouble("circleY", 0);
        tag.putDouble("circleZ", 0);

        // Reset power scale
        tag.putInt("PowerScale", 0);
        instance.markDirty();
    }

    /**
     * Find where the player is looking to place the magic circle
     */
    private Vec3 findTargetPosition(LivingEntity entity) {
        // Only players are traced; other casters get null, so they never show circles or trigger
        // an explosion.
        if (entity instanceof Player player) {
            Level level = player.level();
            Vec3 startPos = player.getEyePosition(1.0f);
            Vec3 lookVec = player.getViewVector(1.0f);
            Vec3 endPos = startPos.add(lookVec.scale(TARGET_RANGE));

            // Ray trace to find what the player is looking at
            BlockHitResult hitResult = level.clip(
                    new ClipContext(
                            startPos,
                            endPos,
                            ClipContext.Block.COLLIDER,
                            ClipContext.Fluid.NONE,
                            player
                    )
            );

            // The ray stops on block collision shapes and passes through fluids; any hit returns
            // the exact hit point.
            if (hitResult.getType() != HitResult.Type.MISS) {
                return hitResult.getLocation();
            }

            return endPos; // Return max range position if no hit
        }

        return null;
    }

    /**
     * Trigger the explosion at the selected location
     */
    private void triggerExplosion(ManasSkillInstance instance, LivingEntity entity, double radius) {
        // Reads the target stored at press time, so the blast lands there regardless of where the
        // caster looks on release.
        final Vec3 targetPos = chargeState(entity).targetPos;
        if (targetPos == null) return;

        Level level = entity.level();

        // === CHARGE TIME MULTIPLIER ===
        long chargeTime = System.currentTimeMillis() - chargeState(entity).chargeStartTime;
        // Power starts from the radius and is multiplied stepwise: a 30 s release gives 102.5 *
        // 1.5 * 1.5 ≈ 230.6, and a 5 s release gives 21.25 * 1.5 ≈ 31.9.
        float explosionPower = (float)radius;

        // Apply multipliers based on charge level
        if (chargeTime >= 5000) explosionPower *= 1.5f;   // 50% more power
        // Thresholds are cumulative; the 59999 step in practice applies only at full charge,
        // giving 200 * 1.5^3 * 2 = 1350 before the cap.
        if (chargeTime >= 20000) explosionPower *= 1.5f; // 50% more power
        if (chargeTime >= 40000) explosionPower *= 1.5f; // 50% more power
        if (chargeTime >= 59999) explosionPower *= 2.0f; // 100% more power

        // Releasing after 20 s costs a player caster 12000 ticks of both weakness effects.
        if (chargeTime >= 20000 && entity instanceof Player player ) {
            player.addEffect(new MobEffectInstance(ModEffects.WEAKEN, 12000, 0));
            player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 12000, 1));
        }

        // Cap the explosion power
        explosionPower = Math.min(explosionPower, 130.0f);
        final boolean preventTerrainDamage = DestructiveSkillSafety.shouldPreventTerrainDamage();
        // Power is first capped at 130, so 230.6 becomes 130; on a server level terrainRadius is
        // then bounded by the magic-explosion game rule and by 50, so a rule of 100 gives 50,
        // while off-server it stays equal to explosionPower.
        float terrainRadius = explosionPower;

        // If the game rule sets a smaller cap, use it
        if (level instanceof ServerLevel serverLevel) {
            // Get max allowed size from game rules
            float maxAllowed = serverLevel.getGameRules().getInt(TensuraGameRules.MAXIMUM_MAGIC_EXPLOSION);
            terrainRadius = Math.min(explosionPower, maxAllowed);
            terrainRadius = Math.min(terrainRadius, 50.0f);
        }

        // The spawned explosion deals no damage itself; if building or adding it throws, a vanilla
        // explosion that breaks no blocks plus 50 scattered particles is used instead.
        try {
            MagicExplosion magicExplosion = new MagicExplosion(level, entity);
            magicExplosion.setPos(targetPos.x, targetPos.y, targetPos.z);
            magicExplosion.setDamage(0);
            magicExplosion.setSecondaryDamage(0);
            magicExplosion.setSize(explosionPower);
            magicExplosion.setVisualOnly(true);

            if (entity instanceof Player playerCaster) {
                magicExplosion.setSkill(playerCaster, instance, this, 0, 1f);
            }
            level.addFreshEntity(magicExplosion);
            level.playSound(null, targetPos.x, targetPos.y, targetPos.z, SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, 10.0f, 0.5f);
        } catch (Exception e) {
            System.err.println("Failed to create magic explosion effect: " + e.getMessage());
            level.playSound(null, targetPos.x, targetPos.y, targetPos.z, SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, 1.0f, 1.0f);
            level.explode(null, targetPos.x, targetPos.y, targetPos.z, explosionPower, Level.ExplosionInteraction.NONE);
            for (int i = 0; i < 50; i++) {
                double angle = level.random.nextDouble() * Math.PI * 2.0;
                double distance = level.random.nextDouble() * explosionPower;
                double x = targetPos.x + Math.cos(angle) * distance;
                double y = targetPos.y + level.random.nextDouble() * explosionPower;
                double z = targetPos.z + Math.sin(angle) * distance;
                level.addParticle(ParticleTypes.EXPLOSION_EMITTER, x, y, z, 0.0, 0.0, 0.0);
            }
        }

        // Entity damage, the wither zone and terrain destruction all use the capped explosionPower
        // as radius; terrain destruction also gets terrainRadius and is skipped when
        // DestructiveSkillSafety prevents terrain damage.
        if (level instanceof ServerLevel serverLevel) {
            damageAffectedEntities(instance, entity, serverLevel, targetPos, explosionPower);
            TengekiWitherZone.start(serverLevel, targetPos, explosionPower);
            if (!preventTerrainDamage) {
                TengekiProgressiveDestruction.start(serverLevel, targetPos, terrainRadius, explosionPower, entity, instance);
            }
        }
    }

    private void damageAffectedEntities(ManasSkillInstance instance, LivingEntity caster, ServerLevel level, Vec3 center, float radius) {
        // Candidates come from a cube inflated by radius and are kept only if the nearest point of
        // their bounding box is within radius of the center, so a large entity counts when its
        // edge is inside.
        double radiusSquared = radius * radius;
        // One damage source is built for all targets and set to bypass dodging and every barrier
        // level; the cast relies on createSource returning a TensuraDamageSource.
        DamageSource damageSource = createSource(instance, caster, TensuraDamageTypes.MAGIC_GENERIC, 0);
        TensuraDamageSource tensuraDamageSource = (TensuraDamageSource) damageSource;
        tensuraDamageSource.tensura$setDodgeBypass();
        tensuraDamageSource.tensura$setBarrierBypassLevel(Float.MAX_VALUE);

        List<LivingEntity> targets = level.getEntitiesOfClass(
                LivingEntity.class,
                new AABB(center, center).inflate(radius),
                candidate -> candidate != caster
                        && candidate.isAlive()
                        && candidate.getBoundingBox().distanceToSqr(center) <= radiusSquared
        );

        for (LivingEntity target : targets) {
            // Entities whose bounding-box centre sits inside a FourthProtectionManager barrier
            // take no damage.
            if (FourthProtectionManager.isInsideBarrier(level, target.getBoundingBox().getCenter())) {
                continue;
            }

            // Clearing invulnerability frames lets the hit land even if the target was damaged
            // moments before.
            target.invulnerableTime = 0;
            target.hurt(damageSource, DAMAGE);
        }
    }
}
