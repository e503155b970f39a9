// Stand-in for Tensura's HumanRace.
package io.github.manasmods.tensura.race.human;

public class HumanRace {
}
