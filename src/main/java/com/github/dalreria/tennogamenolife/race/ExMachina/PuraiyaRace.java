/*
 * Defines a hard-difficulty Ex Machina race. The superclass receives Difficulty.HARD. The two
 * range getters pair the minimum and maximum read from this race's own config object, and
 * getIntrinsicSkills hands out a fixed set of seven skills. The class overrides neither
 * getNextEvolutions nor getDefaultEvolution.
 */
package com.github.dalreria.tennogamenolife.race.ExMachina;

import com.github.dalreria.tennogamenolife.config.race.ExMachinaRaceConfig;
import com.mojang.datafixers.util.Pair;

import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.race.TensuraRace;
import io.github.manasmods.tensura.registry.skill.ExtraSkills;
import io.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import io.github.manasmods.tensura.registry.skill.ResistanceSkills;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;

/**
 * Final Ex Machina race with no stated predecessor. Aura and magicule ranges come from
 * ExMachinaRaceConfig.Puraiya.
 */
public class PuraiyaRace extends TensuraRace implements IExMachinaDecorativeRace {
    /**
     * Each race instance owns one config object. Both range getters read it on every call instead
     * of caching a Pair.
     */
    private final ExMachinaRaceConfig.Puraiya config = new ExMachinaRaceConfig.Puraiya();

    public PuraiyaRace() {
        super(Difficulty.HARD);
    }

    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(config.getMinAura(), config.getMaxAura());
    }

    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(config.getMinMagicule(), config.getMaxMagicule());
    }

    /**
     * Builds a new ArrayList on each call, so a caller can change its copy without touching later
     * results. Instance and player are ignored, so every holder gets the same seven skills in this
     * order, with each registry holder resolved at call time.
     */
    public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance instance, LivingEntity player) {
        List<ManasSkill> list = new ArrayList<>();
        list.add(IntrinsicSkills.BODY_ARMOR.get());
        list.add(ExtraSkills.HEAVENLY_EYE.get());
        list.add(ExtraSkills.MAGIC_SENSE.get());
        list.add(ExtraSkills.THOUGHT_ACCELERATION.get());
        list.add(ResistanceSkills.COLD_RESISTANCE.get());
        list.add(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
        list.add(ResistanceSkills.MAGIC_RESISTANCE.get());
        return list;
    }
}
