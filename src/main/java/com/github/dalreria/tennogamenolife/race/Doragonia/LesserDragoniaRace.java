/*
 * Sits between Dragonia and Middle Dragonia in the evolution chain, reporting config-read stat
 * ranges and three intrinsic skills.
 */
package com.github.dalreria.tennogamenolife.race.Doragonia;

import com.github.dalreria.tennogamenolife.config.race.DragoniaRaceConfig;
import com.github.dalreria.tennogamenolife.registry.race.Tenreincarnationraces;
import com.mojang.datafixers.util.Pair;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.race.TensuraRace;
import io.github.manasmods.tensura.registry.skill.ExtraSkills;
import io.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import io.github.manasmods.tensura.registry.skill.ResistanceSkills;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

/**
 * Starting Dragonia race of the reincarnation lists. Aura and magicule ranges come from
 * DragoniaRaceConfig.LesserDragonia.
 */
public class LesserDragoniaRace extends TensuraRace {
    /**
     * The range methods call its getters each time instead of caching the values.
     */
    private final DragoniaRaceConfig.LesserDragonia config = new DragoniaRaceConfig.LesserDragonia();

    public LesserDragoniaRace() {
        super(Difficulty.EASY);
    }

    /**
     * Ordered (min, max), so aura bounds of 20 and 40 give Pair.of(20.0, 40.0).
     */
    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(config.getMinAura(), config.getMaxAura());
    }

    /**
     * The magicule range uses the same order.
     */
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(config.getMinMagicule(), config.getMaxMagicule());
    }

    /**
     * Returns a new list on each call, independent of the arguments.
     */
    public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance instance, LivingEntity player) {
        List<ManasSkill> list = new ArrayList<>();
        list.add(ExtraSkills.MAGIC_SENSE.get());
        list.add(ResistanceSkills.HEAT_RESISTANCE.get());
        // Body Armor is the skill this race adds on top of Dragonia's Magic Sense and Heat
        // Resistance.
        list.add(IntrinsicSkills.BODY_ARMOR.get());
        return list;
    }

    /**
     * Middle Dragonia is the only candidate offered.
     */
    public List<ManasRace> getNextEvolutions(ManasRaceInstance instance, LivingEntity player) {
        List<ManasRace> list = new ArrayList<>();
        list.add(Tenreincarnationraces.MIDDLE_DRAGONIA.get());
        return list;
    }

    /**
     * Agrees with the only entry of getNextEvolutions.
     */
    @Nullable
    public ManasRace getDefaultEvolution(ManasRaceInstance instance, LivingEntity player) {
        return Tenreincarnationraces.MIDDLE_DRAGONIA.get();
    }
}
