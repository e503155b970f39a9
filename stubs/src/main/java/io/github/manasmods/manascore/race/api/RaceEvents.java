// Stand-in for ManasCore's RaceEvents: SET_RACE, fired when an entity's race is set or evolved.
package io.github.manasmods.manascore.race.api;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;
import net.minecraft.world.entity.LivingEntity;

public final class RaceEvents {
    public static final Event<SetRace> SET_RACE = new Event<>(SetRace.class);

    private RaceEvents() {
    }

    public interface SetRace {
        EventResult set(ManasRaceInstance oldRace, LivingEntity entity, ManasRaceInstance newRace, boolean evolution,
                        boolean teleport, boolean message);
    }
}
