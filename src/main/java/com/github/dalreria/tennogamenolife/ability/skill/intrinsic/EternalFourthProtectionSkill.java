/*
 * Casts a spherical barrier through FourthProtectionManager when the key is pressed on the server.
 * A ray of up to 16 blocks from the caster's eyes picks a living target; if none is hit, the
 * barrier centres on the caster. Sneaking while pressing dismisses the caster's current barrier
 * instead of casting. A successful cast lasts 2400 ticks, sets a 30-second cooldown and adds one
 * mastery point, and each cast costs a quarter of the caster's maximum magicule.
 */
package com.github.dalreria.tennogamenolife.ability.skill.intrinsic;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.util.EnergyHelper;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class EternalFourthProtectionSkill extends Skill {
    private static final double TARGET_RANGE = 16.0;
    private static final float SELF_RADIUS = 5.0f;
    private static final float MASTERED_SELF_RADIUS = 8.0f;
    private static final float TARGET_PADDING = 3.0f;
    private static final double MAGICULE_COST_RATIO = 0.25;
    /**
     * At the standard 20 ticks per second this is 2400 ticks, or two minutes.
     */
    private static final int DURATION_TICKS = 20 * 120;
    private static final int COOLDOWN_SECONDS = 30;

    public EternalFourthProtectionSkill() {
        super(SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath("tennogamenolife",
                "textures/skill/intrinsic/eternal_fourth_protection.png");
    }

    @Override
    public double getMagiculeCost(LivingEntity entity, ManasSkillInstance instance, int mode) {
        // The cost scales with the caster's pool: a maximum of 1000 magicule costs 250 per cast.
        return EnergyHelper.getMaxMagicule(entity) * MAGICULE_COST_RATIO;
    }

    @Override
    public boolean canIgnoreCoolDown(ManasSkillInstance instance, LivingEntity entity, int mode) {
        // Sneaking is also the dismissal gesture in onPressed, so the cooldown is exempt exactly
        // when the press would dismiss rather than cast.
        return entity.isShiftKeyDown();
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity, int keyNumber, int mode) {
        // Barriers and their visual entities exist only on the server, so client-side presses do
        // nothing.
        if (!(entity.level() instanceof ServerLevel level)) {
            return;
        }

        // Dismissal comes before the energy check, so a caster who cannot afford a cast can still
        // remove a barrier.
        if (entity.isShiftKeyDown()) {
            FourthProtectionManager.dismiss(entity);
            return;
        }
        if (this.isOutOfEnergy(entity, instance, mode, 1.0f)) {
            return;
        }

        LivingEntity aimedTarget = findAimedTarget(entity);
        LivingEntity protectedTarget = aimedTarget == null ? entity : aimedTarget;
        // A self barrier has a fixed size of 5, or 8 once mastered. A barrier on another entity is
        // sized to that entity's bounding box.
        float radius = aimedTarget == null
                ? (instance.isMastered(entity) ? MASTERED_SELF_RADIUS : SELF_RADIUS)
                : getTargetBarrierRadius(aimedTarget);

        FourthProtectionManager.activate(level, entity, protectedTarget, radius, DURATION_TICKS);
        instance.setCoolDown(COOLDOWN_SECONDS, mode);
        instance.addMasteryPoint(entity);
    }

    /**
     * Uses the half-diagonal of the bounding box plus 3 blocks of padding. For a 0.6 × 1.8 × 0.6
     * box this is sqrt(0.09 + 0.81 + 0.09) ≈ 0.995, giving a radius of about 3.995.
     */
    private float getTargetBarrierRadius(LivingEntity target) {
        AABB box = target.getBoundingBox();
        double halfWidth = box.getXsize() * 0.5;
        double halfHeight = box.getYsize() * 0.5;
        double halfDepth = box.getZsize() * 0.5;
        return (float) (Math.sqrt(halfWidth * halfWidth + halfHeight * halfHeight + halfDepth * halfDepth)
                + TARGET_PADDING);
    }

    /**
     * Casts a 16-block ray that stops at the first solid block and ignores fluids. Passing the
     * squared segment length as the limit keeps entities behind that block out of reach. Returns
     * null when no valid living entity lies on the ray.
     */
    private LivingEntity findAimedTarget(LivingEntity caster) {
        Vec3 start = caster.getEyePosition(1.0f);
        Vec3 look = caster.getViewVector(1.0f).normalize();
        Vec3 intendedEnd = start.add(look.scale(TARGET_RANGE));

        HitResult blockHit = caster.level().clip(new ClipContext(
                start,
                intendedEnd,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                caster));
        Vec3 end = blockHit.getType() == HitResult.Type.MISS ? intendedEnd : blockHit.getLocation();

        // The search box is swept along the ray and grown by one block so that entity boxes
        // reaching into the path are still tested.
        AABB searchBounds = caster.getBoundingBox()
                .expandTowards(end.subtract(start))
                .inflate(1.0);

        EntityHitResult hit = ProjectileUtil.getEntityHitResult(
                caster,
                start,
                end,
                searchBounds,
                candidate -> isValidTarget(caster, candidate),
                start.distanceToSqr(end));

        return hit != null && hit.getEntity() instanceof LivingEntity living ? living : null;
    }

    private boolean isValidTarget(LivingEntity caster, Entity candidate) {
        // Excludes the caster itself, dead entities, spectators and entities that cannot be
        // picked.
        return candidate != caster
                && candidate instanceof LivingEntity living
                && living.isAlive()
                && !candidate.isSpectator()
                && candidate.isPickable();
    }
}
