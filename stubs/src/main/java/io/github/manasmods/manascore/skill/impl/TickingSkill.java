// Stand-in for ManasCore's TickingSkill: a skill whose key is held, counting the ticks it has been held.
package io.github.manasmods.manascore.skill.impl;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import net.minecraft.world.entity.LivingEntity;

public class TickingSkill {
    private final ManasSkill skill;
    private final int mode;
    private int duration;

    public TickingSkill(ManasSkill skill, int mode) {
        this.skill = skill;
        this.mode = mode;
    }

    public static boolean isTickingSkill(LivingEntity entity, ManasSkill skill, int mode) {
        return SkillAPI.getSkillsFrom(entity).getHeld(skill).filter(ticking -> ticking.mode == mode).isPresent();
    }

    public ManasSkill getSkill() {
        return skill;
    }

    public int getMode() {
        return mode;
    }

    public int getDuration() {
        return duration;
    }

    /** One more held tick; false when the skill stops being held. */
    public boolean tick(LivingEntity owner, ManasSkillInstance instance) {
        return skill.onHeld(instance, owner, ++duration, mode);
    }
}
