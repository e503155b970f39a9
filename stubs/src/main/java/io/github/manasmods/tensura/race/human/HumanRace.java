// Stand-in for Tensura's HumanRace: the race class the mod's mixin names.
package io.github.manasmods.tensura.race.human;

import io.github.manasmods.tensura.race.TensuraRace;

public abstract class HumanRace extends TensuraRace {
    protected HumanRace() {
        super(Difficulty.EASY);
    }
}
