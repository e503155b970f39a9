/*
 * Defines the starting Flugel stage. Difficulty.EASY goes to the superclass, aura and magicule
 * ranges are paired from its config on each call, and four intrinsic skills are granted.
 * HIGHER_FLUGEL is both the sole next evolution and the default. Jibril, Azril and Arutoshu all
 * keep these four skills.
 */
package com.github.dalreria.tennogamenolife.race.Flugel;

import com.github.dalreria.tennogamenolife.config.race.FlugelRaceConfig;
import com.github.dalreria.tennogamenolife.registry.race.Tenreincarnationraces;
import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;
import com.mojang.datafixers.util.Pair;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.race.TensuraRace;
import io.github.manasmods.tensura.registry.skill.ExtraSkills;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

/**
 * Starting Flugel race; never holds Tengeki (FlugelRaceEventHandler). Aura and magicule ranges
 * come from FlugelRaceConfig.Flugel.
 */
public class FlugelRace extends TensuraRace implements IFlugelRace {
    /**
     * The config owned by this race; the range getters read it on each call.
     */
    private final FlugelRaceConfig.Flugel config = new FlugelRaceConfig.Flugel();

    public FlugelRace() {
        super(Difficulty.EASY);
    }

    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(config.getMinAura(), config.getMaxAura());
    }

    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(config.getMinMagicule(), config.getMaxMagicule());
    }

    /**
     * The smallest Flugel skill list. It is rebuilt on every call and is the same for any instance
     * or player.
     */
    public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance instance, LivingEntity player) {
        List<ManasSkill> list = new ArrayList<>();
        list.add(ExtraSkills.HEAVENLY_EYE.get());
        list.add(ExtraSkills.MAGIC_SENSE.get());
        list.add(ExtraSkills.WIND_MANIPULATION.get());
        list.add(TenreincarnationSkill.ETERNAL_FOURTH_PROTECTION.get());
        return list;
    }

    /**
     * The single entry is HIGHER_FLUGEL, which getDefaultEvolution also returns. Changing one
     * without the other makes the default differ from the offered choice.
     */
    public List<ManasRace> getNextEvolutions(ManasRaceInstance instance, LivingEntity player) {
        List<ManasRace> list = new ArrayList<>();
        list.add(Tenreincarnationraces.HIGHER_FLUGEL.get());
        return list;
    }

    @Nullable
    public ManasRace getDefaultEvolution(ManasRaceInstance instance, LivingEntity player) {
        return Tenreincarnationraces.HIGHER_FLUGEL.get();
    }
}
