// Stand-in for ManasCore's ManasRace: a registered race with its intrinsic skills and evolutions.
package io.github.manasmods.manascore.race.api;

import io.github.manasmods.manascore.race.impl.RaceRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import java.util.List;

public class ManasRace {
    public ResourceLocation getRegistryName() {
        return BuiltInRegistries.registry(RaceRegistry.KEY).getKey(this);
    }

    public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance instance, LivingEntity entity) {
        return List.of();
    }

    public List<ManasRace> getNextEvolutions(ManasRaceInstance instance, LivingEntity entity) {
        return List.of();
    }

    /** Called when the race is set on the entity, before its intrinsic skills are learned. */
    public void onRaceSet(ManasRaceInstance instance, LivingEntity entity, boolean evolution) {
    }
}
