// Stand-in for ManasCore's RaceAPI: each living entity's race storage.
package io.github.manasmods.manascore.race.api;

import net.minecraft.world.entity.LivingEntity;

import java.util.Map;
import java.util.WeakHashMap;

public final class RaceAPI {
    private static final Map<LivingEntity, Races> STORAGES = new WeakHashMap<>();

    private RaceAPI() {
    }

    public static Races getRaceFrom(LivingEntity entity) {
        return STORAGES.computeIfAbsent(entity, Races::new);
    }
}
