/*
 * Defines the last Flugel stage. It passes Difficulty.EASY to the superclass, builds aura and
 * magicule ranges from its own config on every call, and returns eleven intrinsic skills. Unlike
 * FlugelRace, JibrilRace and AzrilRace, which each name a single next race, it overrides no
 * evolution method.
 */
package com.github.dalreria.tennogamenolife.race.Flugel;

import com.github.dalreria.tennogamenolife.config.race.FlugelRaceConfig;
import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;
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
 * Final Flugel race, the only race that holds Godly Smite (GodlySmiteRaceRestrictionHandler). Aura
 * and magicule ranges come from FlugelRaceConfig.Arutoshu.
 */
public class ArutoshuRace extends TensuraRace implements IFlugelRace {
    /**
     * This race's own config instance, which both range getters read on each call.
     */
    private final FlugelRaceConfig.Arutoshu config = new FlugelRaceConfig.Arutoshu();

    public ArutoshuRace() {
        super(Difficulty.EASY);
    }

    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(config.getMinAura(), config.getMaxAura());
    }

    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(config.getMinMagicule(), config.getMaxMagicule());
    }

    /**
     * Builds a new list each call, regardless of instance or player. It holds Azril's first eight
     * skills, then SPATIAL_DOMINATION before ETERNAL_FOURTH_PROTECTION, with GODLY_SMITE appended
     * last, for eleven in all. ETERNAL_FOURTH_PROTECTION appears in all four Flugel stages here.
     */
    public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance instance, LivingEntity player) {
        List<ManasSkill> list = new ArrayList<>();
        list.add(ExtraSkills.HEAVENLY_EYE.get());
        list.add(ExtraSkills.MAGIC_SENSE.get());
        list.add(ExtraSkills.THOUGHT_ACCELERATION.get());
        list.add(ResistanceSkills.PARALYSIS_NULLIFICATION.get());
        list.add(ExtraSkills.WIND_MANIPULATION.get());
        list.add(ResistanceSkills.MAGIC_NULLIFICATION.get());
        list.add(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
        list.add(ResistanceSkills.SPATIAL_ATTACK_RESISTANCE.get());
        list.add(ExtraSkills.SPATIAL_DOMINATION.get());
        list.add(TenreincarnationSkill.ETERNAL_FOURTH_PROTECTION.get());
        list.add(TenreincarnationSkill.GODLY_SMITE.get());
        return list;
    }
}
