// Stand-in for Tensura's ReincarnationConfig: the race lists offered at (re)incarnation.
package io.github.manasmods.tensura.config;

import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;

import java.util.ArrayList;
import java.util.List;

public class ReincarnationConfig extends ManasConfig {
    public Races Races = new Races();

    public String getFileName() {
        return "tensura/reincarnation";
    }

    public static class Races extends ManasSubConfig {
        public List<String> startingRaces = new ArrayList<>();
        public List<String> randomRaces = new ArrayList<>();
        public List<String> reincarnationRaces = new ArrayList<>();
        public List<String> reincarnationRacesMastered = new ArrayList<>();
    }
}
