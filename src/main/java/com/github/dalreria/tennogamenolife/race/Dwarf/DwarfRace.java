/*
 * Reports config ranges and two resistance skills, and hands evolution to NII_TIRUVIRUGU, which is
 * both the only candidate and the default.
 */
package com.github.dalreria.tennogamenolife.race.Dwarf;

import com.github.dalreria.tennogamenolife.config.race.DwarfRaceConfig;
import com.github.dalreria.tennogamenolife.registry.race.Tenreincarnationraces;
import com.mojang.datafixers.util.Pair;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.race.TensuraRace;
import io.github.manasmods.tensura.registry.skill.ResistanceSkills;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

/**
 * Starting Dwarf race. Aura and magicule ranges come from DwarfRaceConfig.Dwarf.
 */
public class DwarfRace extends TensuraRace {
    /**
     * Both range methods call into it on each request.
     */
    private final DwarfRaceConfig.Dwarf config = new DwarfRaceConfig.Dwarf();

    public DwarfRace() {
        super(Difficulty.EASY);
    }

    /**
     * First is min and second is max, so bounds 8 and 16 produce Pair.of(8.0, 16.0).
     */
    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(config.getMinAura(), config.getMaxAura());
    }

    /**
     * Magicule bounds come back in the same order.
     */
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(config.getMinMagicule(), config.getMaxMagicule());
    }

    /**
     * Returns a new list on each call; unlike the Dragonia lists, the resistances come first and
     * Magic Sense is absent.
     */
    public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance instance, LivingEntity player) {
        List<ManasSkill> list = new ArrayList<>();
        list.add(ResistanceSkills.HEAT_RESISTANCE.get());
        list.add(ResistanceSkills.EARTH_ATTACK_RESISTANCE.get());
        return list;
    }

    /**
     * Only one candidate is listed, and getDefaultEvolution returns the same race.
     */
    public List<ManasRace> getNextEvolutions(ManasRaceInstance instance, LivingEntity player) {
        List<ManasRace> list = new ArrayList<>();
        list.add(Tenreincarnationraces.NII_TIRUVIRUGU.get());
        return list;
    }

    @Nullable
    public ManasRace getDefaultEvolution(ManasRaceInstance instance, LivingEntity player) {
        return Tenreincarnationraces.NII_TIRUVIRUGU.get();
    }
}
