// Stand-in for ManasCore's RaceRegistry.
package io.github.manasmods.manascore.race.impl;

public class RaceRegistry {
}
