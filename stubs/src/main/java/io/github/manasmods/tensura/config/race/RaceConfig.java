// Stand-in for Tensura's RaceConfig.
package io.github.manasmods.tensura.config.race;

public class RaceConfig {
}
