// Stand-in for Tensura's intrinsic skills the mod names, registered as plain skills.
package io.github.manasmods.tensura.registry.skill;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.TensuraHost;
import io.github.manasmods.tensura.ability.skill.Skill;
import net.neoforged.neoforge.registries.DeferredHolder;

public final class IntrinsicSkills {
    public static final DeferredHolder<ManasSkill, Skill> BODY_ARMOR = TensuraHost.skill("body_armor", Skill.SkillType.INTRINSIC);

    private IntrinsicSkills() {
    }
}
