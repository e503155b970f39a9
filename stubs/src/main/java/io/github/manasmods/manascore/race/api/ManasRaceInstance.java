// Stand-in for ManasCore's ManasRaceInstance.
package io.github.manasmods.manascore.race.api;

public class ManasRaceInstance {
}
