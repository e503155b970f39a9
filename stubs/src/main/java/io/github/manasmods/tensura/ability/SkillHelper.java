// Stand-in for Tensura's SkillHelper: learning a skill into an entity's skill storage.
package io.github.manasmods.tensura.ability;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.skill.Skill;
import net.minecraft.world.entity.LivingEntity;

public final class SkillHelper {
    private SkillHelper() {
    }

    public static boolean learnSkill(LivingEntity entity, ManasSkillInstance instance) {
        return SkillAPI.getSkillsFrom(entity).learnSkill(instance);
    }

    /** A Tensura skill is learned through its learning instance, any other through a plain instance. */
    public static boolean learnSkill(LivingEntity entity, ManasSkill skill) {
        return learnSkill(entity, skill instanceof Skill tensuraSkill ? tensuraSkill.createLearningInstance(entity) : new ManasSkillInstance(skill));
    }
}
