/*
 * Supplies one race's stat ranges, starting skills and evolution targets to the race framework it
 * extends. The two range getters wrap the four bound fields in pairs: aura 1800 to 2600 and
 * magicules 800 to 1200. The skill and evolution getters resolve holders from the skill registries
 * and from Tenreincarnationraces with get() at call time, so they must run only after those
 * registries are filled. The default and awakening evolutions resolve to the same race as the
 * evolution list, while the harvest festival path yields null.
 */
package com.github.dalreria.tennogamenolife.race.Flugel;

import com.github.dalreria.tennogamenolife.registry.race.Tenreincarnationraces;
import com.mojang.datafixers.util.Pair;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.race.TensuraRace;
import io.github.manasmods.tensura.registry.skill.ExtraSkills;
import io.github.manasmods.tensura.registry.skill.ResistanceSkills;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

/**
 * Base stats and evolution path for this race; Jibril is its only evolution.
 */
public class HigherFlugelRace extends TensuraRace implements IFlugelRace {
    /**
     * Kept as non-final instance fields, so each getter call builds its pair from the current
     * values.
     */
    private double auraMin = 1800;
    private double auraMax = 2600;
    private double startingMagiculeMin = 800;
    private double startingMagiculeMax = 1200;

    public HigherFlugelRace() {
        super(Difficulty.EASY);
    }

    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(auraMin, auraMax);
    }

    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(startingMagiculeMin, startingMagiculeMax);
    }

    /**
     * A fresh list is built on every call, so a caller that edits it does not change what later
     * calls return.
     */
    public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance instance, LivingEntity player) {
        List<ManasSkill> list = new ArrayList<>();
        list.add(ExtraSkills.HEAVENLY_EYE.get());
        list.add(ExtraSkills.MAGIC_SENSE.get());
        list.add(ExtraSkills.THOUGHT_ACCELERATION.get());
        list.add(ResistanceSkills.PARALYSIS_NULLIFICATION.get());
        list.add(ExtraSkills.WIND_MANIPULATION.get());
        return list;
    }

    public List<ManasRace> getNextEvolutions(ManasRaceInstance instance, LivingEntity player) {
        List<ManasRace> list = new ArrayList<>();
        list.add(Tenreincarnationraces.JIBRIL.get());

        return list;
    }

    @Nullable
    public ManasRace getDefaultEvolution(ManasRaceInstance instance, LivingEntity player) {

        return Tenreincarnationraces.JIBRIL.get();
    }

    @Nullable
    public ManasRace getAwakeningEvolution(ManasRaceInstance instance, LivingEntity player) {
        return Tenreincarnationraces.JIBRIL.get();
    }

    @Nullable
    public ManasRace getHarvestFestivalEvolution(ManasRaceInstance instance, LivingEntity player) {
        return null;
    }
}
