// Stand-in for ManasCore's race storage of one living entity: its race instance, set or evolved.
package io.github.manasmods.manascore.race.api;

import net.minecraft.world.entity.LivingEntity;

import java.util.Optional;

public class Races {
    private final LivingEntity owner;
    private ManasRaceInstance race;

    Races(LivingEntity owner) {
        this.owner = owner;
    }

    public Optional<ManasRaceInstance> getRace() {
        return Optional.ofNullable(race);
    }

    /** Stores a new instance of the race, lets the race set itself up, learns its intrinsic skills, then fires SET_RACE. */
    public void setRace(ManasRace newRace, boolean evolution) {
        ManasRaceInstance old = race;
        race = new ManasRaceInstance(newRace);
        newRace.onRaceSet(race, owner, evolution);
        race.learnIntrinsicSkills(owner);
        RaceEvents.SET_RACE.invoker().set(old, owner, race, evolution, false, true);
    }

    /** Evolves into one of the races the current race offers; false when it is not offered. */
    public boolean evolveRace(ManasRace next) {
        if (race == null || !race.getRace().getNextEvolutions(race, owner).contains(next)) {
            return false;
        }
        setRace(next, true);
        return true;
    }
}
