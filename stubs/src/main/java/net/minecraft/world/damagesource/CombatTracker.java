// Stand-in for Minecraft's CombatTracker: the damage an entity took, in order.
package net.minecraft.world.damagesource;

import java.util.ArrayList;
import java.util.List;

public class CombatTracker {
    private final List<DamageSource> sources = new ArrayList<>();

    public void recordDamage(DamageSource source, float damage) {
        sources.add(source);
    }

}
