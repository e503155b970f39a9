// Stand-in for ManasCore's RaceEvents.
package io.github.manasmods.manascore.race.api;

public class RaceEvents {
}
