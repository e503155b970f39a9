// Stand-in for Tensura's TensuraRace.
package io.github.manasmods.tensura.race;

public class TensuraRace {
}
