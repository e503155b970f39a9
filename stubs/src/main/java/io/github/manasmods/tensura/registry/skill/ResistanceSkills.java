// Stand-in for Tensura's resistance skills the mod names, registered as plain skills.
package io.github.manasmods.tensura.registry.skill;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.TensuraHost;
import io.github.manasmods.tensura.ability.skill.Skill;
import net.neoforged.neoforge.registries.DeferredHolder;

public final class ResistanceSkills {
    public static final DeferredHolder<ManasSkill, Skill> PARALYSIS_NULLIFICATION = TensuraHost.skill("paralysis_nullification", Skill.SkillType.RESISTANCE);
    public static final DeferredHolder<ManasSkill, Skill> COLD_RESISTANCE = TensuraHost.skill("cold_resistance", Skill.SkillType.RESISTANCE);
    public static final DeferredHolder<ManasSkill, Skill> CORROSION_RESISTANCE = TensuraHost.skill("corrosion_resistance", Skill.SkillType.RESISTANCE);
    public static final DeferredHolder<ManasSkill, Skill> DARKNESS_ATTACK_RESISTANCE = TensuraHost.skill("darkness_attack_resistance", Skill.SkillType.RESISTANCE);
    public static final DeferredHolder<ManasSkill, Skill> EARTH_ATTACK_RESISTANCE = TensuraHost.skill("earth_attack_resistance", Skill.SkillType.RESISTANCE);
    public static final DeferredHolder<ManasSkill, Skill> ELECTRICITY_RESISTANCE = TensuraHost.skill("electricity_resistance", Skill.SkillType.RESISTANCE);
    public static final DeferredHolder<ManasSkill, Skill> GRAVITY_ATTACK_RESISTANCE = TensuraHost.skill("gravity_attack_resistance", Skill.SkillType.RESISTANCE);
    public static final DeferredHolder<ManasSkill, Skill> HEAT_RESISTANCE = TensuraHost.skill("heat_resistance", Skill.SkillType.RESISTANCE);
    public static final DeferredHolder<ManasSkill, Skill> LIGHT_ATTACK_RESISTANCE = TensuraHost.skill("light_attack_resistance", Skill.SkillType.RESISTANCE);
    public static final DeferredHolder<ManasSkill, Skill> MAGIC_NULLIFICATION = TensuraHost.skill("magic_nullification", Skill.SkillType.RESISTANCE);
    public static final DeferredHolder<ManasSkill, Skill> MAGIC_RESISTANCE = TensuraHost.skill("magic_resistance", Skill.SkillType.RESISTANCE);
    public static final DeferredHolder<ManasSkill, Skill> PHYSICAL_ATTACK_RESISTANCE = TensuraHost.skill("physical_attack_resistance", Skill.SkillType.RESISTANCE);
    public static final DeferredHolder<ManasSkill, Skill> PIERCE_RESISTANCE = TensuraHost.skill("pierce_resistance", Skill.SkillType.RESISTANCE);
    public static final DeferredHolder<ManasSkill, Skill> SPATIAL_ATTACK_RESISTANCE = TensuraHost.skill("spatial_attack_resistance", Skill.SkillType.RESISTANCE);
    public static final DeferredHolder<ManasSkill, Skill> WATER_ATTACK_RESISTANCE = TensuraHost.skill("water_attack_resistance", Skill.SkillType.RESISTANCE);
    public static final DeferredHolder<ManasSkill, Skill> WIND_ATTACK_RESISTANCE = TensuraHost.skill("wind_attack_resistance", Skill.SkillType.RESISTANCE);

    private ResistanceSkills() {
    }
}
