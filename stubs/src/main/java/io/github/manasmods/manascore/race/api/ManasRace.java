// Stand-in for ManasCore's ManasRace.
package io.github.manasmods.manascore.race.api;

public class ManasRace {
}
