/*
 * Implements a charged ultimate that marks a ground point on key press, holds the player aimed at
 * it while a charge counter climbs to 600, and on a fully charged release launches a delayed
 * strike. The instance tag keys FarCryX/Y/Z, FarCryChargeTicks, FarCryLocked and FarCryCircleID
 * carry state from onPressed through onHeld to onRelease, and resetFarCryData clears them. The
 * strike spawns a beam effect and hands timing to DragonRoarStrikeSequence, which ends in damage
 * to living entities within a sphere and, unless terrain is protected, progressive terrain
 * destruction. Casting is refused in the labyrinth dimension and while destructive skills are
 * disabled.
 */
package com.github.dalreria.tennogamenolife.ability.skill.ultimate;

import com.github.dalreria.tennogamenolife.entity.DragonRoarCircle;
import com.github.dalreria.tennogamenolife.registry.entity.TenreincarnationEntities;
import com.github.dalreria.tennogamenolife.registry.sound.TenreincarnationSounds;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.damage.TensuraDamageSource;
import io.github.manasmods.tensura.damage.TensuraDamageTypes;
import io.github.manasmods.tensura.entity.magic.field.MagicExplosion;
import io.github.manasmods.tensura.world.TensuraGameRules;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class FarCryUltimateSkill extends Skill {
    private static final double SKILL_CAST_COST = 300000.0D;
    private static final double LEARN_COST = 5.0D;
    /**
     * Held ticks needed before a release fires; 600 ticks is 30 seconds at the normal 20 ticks per
     * second.
     */
    private static final int CHARGE_TIME_TICKS = 600;
    private static final int STRIKE_DELAY_TICKS = DragonRoarStrikeSequence.BEAM_STRIKE_DURATION_TICKS;
    private static final int STRIKE_VFX_DURATION_TICKS = 180;
    private static final int COOLDOWN_SECONDS = 1800;
    private static final double TARGET_RANGE = 64.0D;
    /**
     * EFFECT_RADIUS bounds the damage sphere and is passed on to terrain destruction;
     * TERRAIN_RADIUS caps the destruction radius, which a game rule can lower further.
     */
    private static final float EFFECT_RADIUS = 84.5F;
    private static final float TERRAIN_RADIUS = 32.5F;
    private static final float DAMAGE = 1300.0F;
    private static final float LARGE_EXPLOSION_VFX_RADIUS = 80.0F;
    private static final ResourceLocation FORBIDDEN_DIMENSION =
            ResourceLocation.fromNamespaceAndPath("tensura", "labyrinth");

    public FarCryUltimateSkill() {
        super(Skill.SkillType.ULTIMATE);
    }

    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath("tennogamenolife", "textures/skill/ultimate/far_cry.png");
    }

    @Override
    public double getMagiculeCost(LivingEntity entity, ManasSkillInstance instance, int mode) {
        return SKILL_CAST_COST;
    }

    @Override
    public double getDefaultAcquiringMagiculeCost() {
        return LEARN_COST;
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity, int keyNumber, int mode) {
        // The disabled check applies to any caster type and runs before the dimension and energy
        // checks.
        if (DestructiveSkillSafety.blockIfDisabled(entity,
                "tennogamenolife.skill.far_cry")) {
            return;
        }
        if (entity instanceof Player player) {
            if (isInForbiddenDimension(player)) {
                player.displayClientMessage(
                        Component.translatable("skill.far_cry.forbidden_dimension"), true);
                return;
            }
            if (isOutOfEnergy(player, instance, mode, 1f)) return;
            // The target is fixed at press time; turning the head during the charge does not move
            // it.
            Vec3 targetPos = getTargetPosition(player, TARGET_RANGE);
            CompoundTag tag = instance.getOrCreateTag();
            tag.putDouble("FarCryX", targetPos.x);
            tag.putDouble("FarCryY", targetPos.y);
            tag.putDouble("FarCryZ", targetPos.z);
            // FarCryLocked marks an active charge; without it onHeld and onRelease do nothing.
            tag.putInt("FarCryChargeTicks", 0);
            tag.putBoolean("FarCryLocked", true);
            instance.markDirty();
        }
    }

    @Override
    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int heldTicks, int mode) {
        if (entity instanceof Player player) {
            CompoundTag tag = instance.getOrCreateTag();

            // A press that was aborted or already cancelled leaves the lock false, so holding has
            // no effect.
            if (!tag.getBoolean("FarCryLocked")) {
                return false;
            }
            // Re-checked every tick because the player can change dimension mid-charge; the circle
            // gets a short fade and all charge data is cleared.
            if (isInForbiddenDimension(player)) {
                player.displayClientMessage(
                        Component.translatable("skill.far_cry.forbidden_dimension"), true);
                removeFarCryCircle(player, tag, false);
                resetFarCryData(instance);
                return false;
            }

            Vec3 targetPos = new Vec3(tag.getDouble("FarCryX"), tag.getDouble("FarCryY"), tag.getDouble("FarCryZ"));
            // Runs on both sides every held tick, re-pinning movement and aim to the stored
            // target.
            DragonRoarChargeLock.apply(player, targetPos);

            // Capped at 600, so holding longer leaves the counter at 600 instead of growing; after
            // 300 held ticks progress is 0.5 and the bar shows 50%.
            int chargeTicks = Math.min(CHARGE_TIME_TICKS, tag.getInt("FarCryChargeTicks") + 1);
            tag.putInt("FarCryChargeTicks", chargeTicks);
            instance.markDirty();

            float progress = Math.min(1.0F, (float) chargeTicks / CHARGE_TIME_TICKS);
            player.displayClientMessage(
                    Component.translatable("skill.far_cry.charging",
                            String.format("%.0f%%", progress * 100f)),
                    true);

            // The indicator entity is created and moved only on the server.
            if (!player.level().isClientSide) {
                updateFarCryCircle(player, instance, chargeTicks);
            }

            return true;
        }
        return false;
    }

    @Override
    public void onRelease(ManasSkillInstance instance, LivingEntity entity, int heldTicks, int keyNumber, int mode) {
        if (entity instanceof Player player) {
            CompoundTag tag = instance.getOrCreateTag();
            if (!tag.getBoolean("FarCryLocked")) {
                return;
            }

            int chargeTicks = tag.getInt("FarCryChargeTicks");

            // Releasing early cancels without a cooldown, and the circle fades over 10 ticks
            // instead of vanishing.
            if (chargeTicks < CHARGE_TIME_TICKS) {
                removeFarCryCircle(player, tag, false);
                resetFarCryData(instance);
                return;
            }

            Vec3 targetPos = new Vec3(tag.getDouble("FarCryX"), tag.getDouble("FarCryY"), tag.getDouble("FarCryZ"));

            if (player.level() instanceof ServerLevel serverLevel) {
                // The charge circle is discarded at once because the strike spawns its own effect
                // at the target.
                removeFarCryCircle(player, tag, true);
                startFarCryStrike(serverLevel, player, targetPos, instance, mode);
            }

            // Cooldown and reset run on both sides, so the client-side tag unlocks too.
            instance.setCoolDown(COOLDOWN_SECONDS, mode);
            resetFarCryData(instance);
        }
    }

    private boolean isInForbiddenDimension(LivingEntity entity) {
        return FORBIDDEN_DIMENSION.equals(entity.level().dimension().location());
    }

    /**
     * First casts a ray of up to maxDistance from the eyes against block outlines, using the ray's
     * end when it hits nothing, then drops a second ray from one block above that point to below
     * the minimum build height against collision shapes to land on the ground; if that also
     * misses, the aimed point itself is returned.
     */
    private Vec3 getTargetPosition(Player player, double maxDistance) {
        Vec3 eyePos = player.getEyePosition();
        Vec3 endPos = eyePos.add(player.getLookAngle().scale(maxDistance));
        ClipContext context = new ClipContext(
                eyePos,
                endPos,
                ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE,
                player);
        BlockHitResult result = player.level().clip(context);
        Vec3 aimedPosition = result.getType() == HitResult.Type.MISS ? endPos : result.getLocation();

        Vec3 groundSearchStart = aimedPosition.add(0.0D, 1.0D, 0.0D);
        Vec3 groundSearchEnd = new Vec3(
                aimedPosition.x,
                player.level().getMinBuildHeight() - 1.0D,
                aimedPosition.z);
        BlockHitResult groundResult = player.level().clip(new ClipContext(
                groundSearchStart,
                groundSearchEnd,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player));
        return groundResult.getType() == HitResult.Type.MISS ? aimedPosition : groundResult.getLocation();
    }

    /**
     * Places the indicator 1.6 blocks above the feet and 1.5 blocks ahead along the horizontal
     * part of the look vector, so looking steeply up or down pulls it closer.
     */
    private void updateFarCryCircle(Player player, ManasSkillInstance instance, int chargeTicks) {
        CompoundTag tag = instance.getOrCreateTag();

        Vec3 lookVec = player.getLookAngle();
        Vec3 forwardVec = lookVec.scale(1.5D);
        Vec3 circlePos = player.position().add(0, 1.6, 0).add(forwardVec.x, 0,
                forwardVec.z);

        // Created only on the first held tick after a press; later ticks find it by the stored
        // entity ID and refresh its position, facing and life.
        if (chargeTicks == 1) {
            DragonRoarCircle circle = new DragonRoarCircle(TenreincarnationEntities.DRAGON_ROAR_CIRCLE.get(),
                    player.level());
            circle.setPos(circlePos);
            circle.setSize(8.0f);
            // Keep the indicator alive for the entire charge plus a short buffer.
            circle.setLife(CHARGE_TIME_TICKS + 20);
            circle.setYRot(player.getYHeadRot());
            player.level().addFreshEntity(circle);
            tag.putInt("FarCryCircleID", circle.getId());
            instance.markDirty();
        } else {
            Entity circleEntity = player.level().getEntity(tag.getInt("FarCryCircleID"));
            // If the entity is gone or the ID now belongs to another kind of entity, the update is
            // skipped.
            if (circleEntity instanceof DragonRoarCircle circle) {
                circle.increaseLife(1);
                circle.setPos(circlePos);
                circle.setYRot(player.getYHeadRot());
            }
        }
    }

    private void removeFarCryCircle(Player player, CompoundTag tag, boolean discardImmediately) {
        if (player.level().isClientSide) {
            return;
        }

        Entity circleEntity = player.level().getEntity(tag.getInt("FarCryCircleID"));
        if (circleEntity instanceof DragonRoarCircle circle) {
            // discardImmediately removes it now; otherwise its life is set to 10 ticks so it
            // lingers briefly.
            if (discardImmediately) {
                circle.discard();
            } else {
                circle.setLife(10);
            }
        }
    }

    private void startFarCryStrike(ServerLevel level, Player caster, Vec3 targetPos,
                                   ManasSkillInstance instance, int mode) {
        DragonRoarCircle strikeVfx = new DragonRoarCircle(
                TenreincarnationEntities.DRAGON_ROAR_CIRCLE.get(), level);
        strikeVfx.setPos(targetPos);
        strikeVfx.setStrikeVfx(true);
        strikeVfx.setVfxSeed(level.random.nextInt());
        strikeVfx.setVfxDuration(STRIKE_VFX_DURATION_TICKS);
        strikeVfx.setVfxSecondPhaseDuration(60);
        strikeVfx.setVfxStartGameTime(level.getGameTime());
        // The height is relative to the target: a caster at y 64 and a target at y 60 give 204,
        // which is 200 blocks above the caster.
        strikeVfx.setVfxStartHeight((float) (caster.getY() + 200.0D - targetPos.y));
        // The entity lives three ticks longer than the 180-tick effect.
        strikeVfx.setLife(STRIKE_VFX_DURATION_TICKS + 3);
        level.addFreshEntity(strikeVfx);

        // The beam sequence waits 20 ticks, runs 100 ticks of impacts, then calls detonateFarCry
        // about 120 ticks after release; caster and instance stay captured by the lambda until
        // then.
        DragonRoarStrikeSequence.startBeamImpactSequence(level, targetPos,
                () -> detonateFarCry(level, caster, targetPos, instance, mode));
    }

    private void detonateFarCry(ServerLevel level, Player caster, Vec3 center,
                                ManasSkillInstance instance, int mode) {
        level.playSound(null, center.x, center.y, center.z,
                TenreincarnationSounds.DRAGON_ROAR_EXPLOSION.get(), SoundSource.PLAYERS, 10.0F, 0.78F);
        SkyStrikeVfx.spawnExplosionExpansion(level, center, LARGE_EXPLOSION_VFX_RADIUS);
        // If building the visual-only MagicExplosion throws, eight explosion emitter particles are
        // shown instead so the blast is still visible.
        try {
            MagicExplosion visualExplosion = new MagicExplosion(level, caster);
            visualExplosion.setPos(center);
            visualExplosion.setDamage(0.0f);
            visualExplosion.setSecondaryDamage(0.0f);
            visualExplosion.setSize(LARGE_EXPLOSION_VFX_RADIUS);
            visualExplosion.setVisualOnly(true);
            visualExplosion.setSkill(caster, instance, this, mode, 1.0f);
            level.addFreshEntity(visualExplosion);
        } catch (Exception ignored) {
            level.sendParticles(ParticleTypes.EXPLOSION_EMITTER,
                    center.x, center.y, center.z, 8, 4.0D, 2.0D, 4.0D, 0.0D);
        }

        // Damage is applied whether or not terrain protection is on.
        damageTargets(level, caster, center, instance, mode);

        if (!DestructiveSkillSafety.shouldPreventTerrainDamage()) {
            float gameRuleLimit = level.getGameRules().getInt(TensuraGameRules.MAXIMUM_MAGIC_EXPLOSION);
            // Example: a game rule limit of 40 gives min(32.5, 20) = 20, a limit of 65 or more
            // leaves 32.5, and a limit of 0 gives radius 0.
            float terrainRadius = Math.min(TERRAIN_RADIUS, gameRuleLimit * 0.5f);
            TengekiProgressiveDestruction.start(level, center, terrainRadius,
                    EFFECT_RADIUS, caster, instance);
        }
    }

    private void damageTargets(ServerLevel level, Player caster, Vec3 center,
                               ManasSkillInstance instance, int mode) {
        // 84.5 squared is 7140.25.
        double radiusSq = EFFECT_RADIUS * EFFECT_RADIUS;
        DamageSource source = createSource(instance, caster,
                TensuraDamageTypes.MAGIC_GENERIC, mode);
        TensuraDamageSource tensuraSource = (TensuraDamageSource) source;
        // One source is shared by every target and is marked to bypass dodging and barrier levels
        // up to Float.MAX_VALUE.
        tensuraSource.tensura$setDodgeBypass();
        tensuraSource.tensura$setBarrierBypassLevel(Float.MAX_VALUE);
        // The box query is narrowed to a sphere measured to the nearest point of each target's
        // bounding box, so large entities reaching into the radius are hit; the caster and dead
        // entities are excluded.
        List<LivingEntity> targets = level.getEntitiesOfClass(LivingEntity.class,
                new AABB(center, center).inflate(EFFECT_RADIUS),
                target -> target != caster
                        && target.isAlive()
                        && target.getBoundingBox().distanceToSqr(center) <= radiusSq);
        for (LivingEntity target : targets) {
            // Clearing invulnerableTime keeps immunity from a recent hit from absorbing this one.
            target.invulnerableTime = 0;
            target.hurt(source, DAMAGE);
        }
    }

    /**
     * Overwrites the keys rather than removing them; FarCryLocked false is what makes onHeld and
     * onRelease ignore input until the next press, and a circle ID of 0 is only acted on if it
     * resolves to a DragonRoarCircle.
     */
    private void resetFarCryData(ManasSkillInstance instance) {
        CompoundTag tag = instance.getOrCreateTag();
        tag.putDouble("FarCryX", 0.0D);
        tag.putDouble("FarCryY", 0.0D);
        tag.putDouble("FarCryZ", 0.0D);
        tag.putInt("FarCryChargeTicks", 0);
        tag.putBoolean("FarCryLocked", false);
        tag.putInt("FarCryCircleID", 0);
        instance.markDirty();
    }

}
