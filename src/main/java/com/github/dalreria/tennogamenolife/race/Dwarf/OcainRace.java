/*
 * Reports config-read aura and magicule ranges and the largest Dwarf skill list, six entries, and
 * gives the same result for any instance or player.
 */
package com.github.dalreria.tennogamenolife.race.Dwarf;

import com.github.dalreria.tennogamenolife.config.race.DwarfRaceConfig;
import com.mojang.datafixers.util.Pair;

import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.race.TensuraRace;
import io.github.manasmods.tensura.registry.skill.ExtraSkills;
import io.github.manasmods.tensura.registry.skill.ResistanceSkills;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;

/**
 * Final Dwarf race. Aura and magicule ranges come from DwarfRaceConfig.Ocain.
 */
public class OcainRace extends TensuraRace {
    /**
     * One config per race object, queried by both range methods.
     */
    private final DwarfRaceConfig.Ocain config = new DwarfRaceConfig.Ocain();

    public OcainRace() {
        super(Difficulty.EASY);
    }

    /**
     * Minimum comes first and maximum second, so bounds 100 and 150 give Pair.of(100.0, 150.0).
     */
    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(config.getMinAura(), config.getMaxAura());
    }

    /**
     * Magicule bounds come in the same order.
     */
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(config.getMinMagicule(), config.getMaxMagicule());
    }

    /**
     * Returns a new list on each call, regardless of instance or player.
     */
    public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance instance, LivingEntity player) {
        List<ManasSkill> list = new ArrayList<>();
        list.add(ResistanceSkills.HEAT_RESISTANCE.get());
        list.add(ResistanceSkills.EARTH_ATTACK_RESISTANCE.get());
        list.add(ExtraSkills.MAGIC_SENSE.get());
        list.add(ExtraSkills.THOUGHT_ACCELERATION.get());
        list.add(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
        // Magic Resistance is the one entry not already in RoniDorauvuniru's five-skill list.
        list.add(ResistanceSkills.MAGIC_RESISTANCE.get());
        return list;
    }
}
