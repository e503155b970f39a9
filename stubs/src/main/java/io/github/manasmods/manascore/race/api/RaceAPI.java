// Stand-in for ManasCore's RaceAPI.
package io.github.manasmods.manascore.race.api;

public class RaceAPI {
}
