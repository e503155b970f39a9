// Stand-in for Tensura's TensuraConfig: the race settings the mod reads (EP needed to evolve).
package io.github.manasmods.tensura.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class TensuraConfig {
    public static final TensuraConfig INSTANCE = new TensuraConfig();
    public final RacesConfig racesConfig = new RacesConfig(new ModConfigSpec.Builder());

    public static class RacesConfig {
        public final ModConfigSpec.DoubleValue epToEnlightened;

        RacesConfig(ModConfigSpec.Builder builder) {
            epToEnlightened = builder.defineInRange("epToEnlightened", 400000.0, 0.0, Double.MAX_VALUE);
        }
    }
}
