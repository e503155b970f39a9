/*
 * Defines an easy-difficulty race that implements neither IFlugelRace nor IExMachinaDecorativeRace
 * and overrides no evolution method. Its aura and magicule getters pair the min and max values
 * read from its own config object on each call. getIntrinsicSkills returns four fixed skills.
 */
package com.github.dalreria.tennogamenolife.race.Fantasuma;

import com.github.dalreria.tennogamenolife.config.race.FantasumaRaceConfig;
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
 * Fantasuma, outside every evolution line. Aura and magicule ranges come from
 * FantasumaRaceConfig.Fantasuma.
 */
public class FantasumaRace extends TensuraRace {
    /**
     * Read again on every range call, so both getters always reflect this one config object.
     */
    private final FantasumaRaceConfig.Fantasuma config = new FantasumaRaceConfig.Fantasuma();

    public FantasumaRace() {
        super(Difficulty.EASY);
    }

    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(config.getMinAura(), config.getMaxAura());
    }

    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(config.getMinMagicule(), config.getMaxMagicule());
    }

    /**
     * Builds a fresh list on every call. Neither instance nor player is consulted, so the four
     * skills are the same for every holder and come in this order.
     */
    public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance instance, LivingEntity player) {
        List<ManasSkill> list = new ArrayList<>();
        list.add(ExtraSkills.MAGIC_SENSE.get());
        list.add(ExtraSkills.SPATIAL_MANIPULATION.get());
        list.add(ResistanceSkills.MAGIC_NULLIFICATION.get());
        list.add(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
        return list;
    }
}
