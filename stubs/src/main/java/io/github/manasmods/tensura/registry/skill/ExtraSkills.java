// Stand-in for Tensura's extra skills the mod names, registered as plain skills.
package io.github.manasmods.tensura.registry.skill;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.TensuraHost;
import io.github.manasmods.tensura.ability.skill.Skill;
import net.neoforged.neoforge.registries.DeferredHolder;

public final class ExtraSkills {
    public static final DeferredHolder<ManasSkill, Skill> HEAVENLY_EYE = TensuraHost.skill("heavenly_eye", Skill.SkillType.EXTRA);
    public static final DeferredHolder<ManasSkill, Skill> MAGIC_SENSE = TensuraHost.skill("magic_sense", Skill.SkillType.EXTRA);
    public static final DeferredHolder<ManasSkill, Skill> THOUGHT_ACCELERATION = TensuraHost.skill("thought_acceleration", Skill.SkillType.EXTRA);
    public static final DeferredHolder<ManasSkill, Skill> WIND_MANIPULATION = TensuraHost.skill("wind_manipulation", Skill.SkillType.EXTRA);
    public static final DeferredHolder<ManasSkill, Skill> SPATIAL_MANIPULATION = TensuraHost.skill("spatial_manipulation", Skill.SkillType.EXTRA);
    public static final DeferredHolder<ManasSkill, Skill> SPATIAL_DOMINATION = TensuraHost.skill("spatial_domination", Skill.SkillType.EXTRA);
    public static final DeferredHolder<ManasSkill, Skill> GRAVITY_MANIPULATION = TensuraHost.skill("gravity_manipulation", Skill.SkillType.EXTRA);
    public static final DeferredHolder<ManasSkill, Skill> ULTRASPEED_REGENERATION = TensuraHost.skill("ultraspeed_regeneration", Skill.SkillType.EXTRA);
    public static final DeferredHolder<ManasSkill, Skill> WEATHER_DOMINATION = TensuraHost.skill("weather_domination", Skill.SkillType.EXTRA);

    private ExtraSkills() {
    }
}
