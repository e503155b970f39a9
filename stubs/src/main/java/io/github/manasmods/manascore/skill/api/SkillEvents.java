// Stand-in for ManasCore's SkillEvents: UNLOCK_SKILL, asked before a skill is learned.
package io.github.manasmods.manascore.skill.api;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;
import io.github.manasmods.manascore.network.api.util.Changeable;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public final class SkillEvents {
    public static final Event<UnlockSkill> UNLOCK_SKILL = new Event<>(UnlockSkill.class);

    private SkillEvents() {
    }

    public interface UnlockSkill {
        EventResult unlockSkill(ManasSkillInstance instance, LivingEntity entity, Changeable<Component> unlockMessage);
    }
}
