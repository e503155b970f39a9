/*
 * Supplies this race's config-driven aura and magicule ranges and a six-skill intrinsic list that
 * matches Aranreivu's and Reginreivu's in content and order.
 */
package com.github.dalreria.tennogamenolife.race.Doragonia;

import com.github.dalreria.tennogamenolife.config.race.DragoniaRaceConfig;
import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;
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
 * Final Dragonia branch; holds Far Cry (DragonRoarRaceRestrictionHandler). Aura and magicule
 * ranges come from DragoniaRaceConfig.Hartyleif.
 */
public class HartyleifRace extends TensuraRace {
    /**
     * The race keeps no copy of the bounds; its getters are read on every range call.
     */
    private final DragoniaRaceConfig.Hartyleif config = new DragoniaRaceConfig.Hartyleif();

    public HartyleifRace() {
        super(Difficulty.EASY);
    }

    /**
     * Returns (min, max), so a config with aura bounds 5 and 15 yields Pair.of(5.0, 15.0).
     */
    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(config.getMinAura(), config.getMaxAura());
    }

    /**
     * Same min-then-max order as the aura range, taken from the magicule getters.
     */
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(config.getMinMagicule(), config.getMaxMagicule());
    }

    /**
     * Builds a fresh list each time; the first five entries match Higher Dragonia's list, and Far
     * Cry is appended last.
     */
    public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance instance, LivingEntity player) {
        List<ManasSkill> list = new ArrayList<>();
        list.add(ExtraSkills.MAGIC_SENSE.get());
        list.add(ResistanceSkills.HEAT_RESISTANCE.get());
        list.add(IntrinsicSkills.BODY_ARMOR.get());
        list.add(ExtraSkills.THOUGHT_ACCELERATION.get());
        list.add(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
        list.add(TenreincarnationSkill.FAR_CRY.get());
        return list;
    }
}
