// Stand-in for ManasCore's EntityEvents: DEATH_EVENT_LAST, fired after a living entity's death has gone through.
package io.github.manasmods.manascore.skill.api;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public final class EntityEvents {
    public static final Event<LivingDeath> DEATH_EVENT_LAST = new Event<>(LivingDeath.class);

    private EntityEvents() {
    }

    public interface LivingDeath {
        EventResult die(LivingEntity entity, DamageSource source);
    }
}
