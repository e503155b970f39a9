/*
 * Gives renderers the Godly Smite charge state of a living entity, read from the skill's tag.
 * isCharging reads the lock flag. The two progress methods turn the stored charge tick count plus
 * partial tick into a 0 to 1 fraction over a 10-tick arm window or a 5-tick wing window.
 */
package com.github.dalreria.tennogamenolife.client;

import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public final class GodlySmiteAnimationState {
    public static final String LOCKED_TAG = "GodlySmiteLocked";
    public static final String CHARGE_TICKS_TAG = "GodlySmiteChargeTicks";
    /**
     * Length in ticks of each animation's ramp; the wings reach full charge in half the time the
     * arms take.
     */
    public static final float ARM_ANIMATION_TICKS = 10F;
    public static final float WING_ANIMATION_TICKS = 5F;

    private GodlySmiteAnimationState() {
    }

    public static boolean isCharging(LivingEntity entity) {
        CompoundTag tag = getTag(entity);
        return tag != null && tag.getBoolean(LOCKED_TAG);
    }

    public static float getChargeProgress(LivingEntity entity, float partialTick) {
        return getChargeProgress(entity, partialTick, ARM_ANIMATION_TICKS);
    }

    public static float getWingChargeProgress(LivingEntity entity, float partialTick) {
        return getChargeProgress(entity, partialTick, WING_ANIMATION_TICKS);
    }

    /**
     * Example: 3 stored ticks at partialTick 0.5 gives 3.5, so the arm progress is 0.35 and the
     * wing progress is 0.7. Any count of 10 or more gives 1 for both. An entity that is not locked
     * gives 0.
     */
    private static float getChargeProgress(LivingEntity entity, float partialTick, float animationTicks) {
        CompoundTag tag = getTag(entity);
        if (tag == null || !tag.getBoolean(LOCKED_TAG)) {
            return 0F;
        }

        float chargeTicks = tag.getInt(CHARGE_TICKS_TAG) + Mth.clamp(partialTick, 0F, 1F);
        return Mth.clamp(chargeTicks / animationTicks, 0F, 1F);
    }

    /**
     * A null or dead entity, or one without the skill, yields null, which both callers treat as
     * not charging.
     */
    private static CompoundTag getTag(LivingEntity entity) {
        if (entity == null || !entity.isAlive()) {
            return null;
        }

        ManasSkillInstance instance = SkillAPI.getSkillsFrom(entity)
                .getSkill(TenreincarnationSkill.GODLY_SMITE.get())
                .orElse(null);
        return instance == null ? null : instance.getTag();
    }
}
