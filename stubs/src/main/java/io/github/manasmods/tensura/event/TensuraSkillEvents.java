// Stand-in for Tensura's TensuraSkillEvents: SKILL_GRIEF_PRE (may veto a skill breaking a block) and SKILL_GRIEF_POS (after it did).
package io.github.manasmods.tensura.event;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public final class TensuraSkillEvents {
    public static final Event<SkillGrief> SKILL_GRIEF_PRE = new Event<>(SkillGrief.class);
    public static final Event<SkillGrief> SKILL_GRIEF_POS = new Event<>(SkillGrief.class);

    private TensuraSkillEvents() {
    }

    public interface SkillGrief {
        EventResult grief(ManasSkillInstance instance, Level level, Entity owner, double x, double y, double z);
    }
}
