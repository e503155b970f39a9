// Stand-in for Tensura's resistance skills the mod names, registered as plain skills.
package io.github.manasmods.tensura.registry.skill;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.TensuraHost;
import io.github.manasmods.tensura.ability.skill.Skill;
import net.neoforged.neoforge.registries.DeferredHolder;

public final class ResistanceSkills {
    public static final DeferredHolder<ManasSkill, Skill> PARALYSIS_NULLIFICATION = TensuraHost.skill("paralysis_nullification", Skill.SkillType.RESISTANCE);

    private ResistanceSkills() {
    }
}
