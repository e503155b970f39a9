// Stand-in for Tensura's unique skills the mod names, registered as plain skills.
package io.github.manasmods.tensura.registry.skill;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.TensuraHost;
import io.github.manasmods.tensura.ability.skill.Skill;
import net.neoforged.neoforge.registries.DeferredHolder;

public final class UniqueSkills {
    public static final DeferredHolder<ManasSkill, Skill> CREATOR = TensuraHost.skill("creator", Skill.SkillType.UNIQUE);
    public static final DeferredHolder<ManasSkill, Skill> BERSERKER = TensuraHost.skill("berserker", Skill.SkillType.UNIQUE);
    public static final DeferredHolder<ManasSkill, Skill> COMMANDER = TensuraHost.skill("commander", Skill.SkillType.UNIQUE);
    public static final DeferredHolder<ManasSkill, Skill> MATHEMATICIAN = TensuraHost.skill("mathematician", Skill.SkillType.UNIQUE);
    public static final DeferredHolder<ManasSkill, Skill> SEER = TensuraHost.skill("seer", Skill.SkillType.UNIQUE);

    private UniqueSkills() {
    }
}
