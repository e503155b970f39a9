package com.github.dalreria.tennogamenolife.race.Flufcgel;

import com.github.dalreria.tennogamenolife.registry.race.Tenreincarnationraces;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

public class RaphaelRace extends Race {

    public RaphaelRace() {
        super(Difficulty.EASY);
    }

    @Override
    public double getBaseHealth() {
        return baseHealth;
    }

    private double baseHealth = 1600;


    @Override
    public float getPlayerSize() {
        return playerSize;
    }

    private float playerSize = 2f;

    @Override
    public double getBaseAttackDamage() {
        return baseAttackDamage;
    }

    private double baseAttackDamage = 11;

    @Override
    public double getBaseAttackSpeed() {
        return baseAttackSpeed;
    }

    private double baseAttackSpeed = 5;

    @Override
    public double getKnockbackResistance() {
        return knockbackResistance;
    }

    private double knockbackResistance = 0.5;

    @Override
    public double getJumpHeight() {
        // The raw 2.2 goes through JumpPowerHelper.defaultPlayer rather than being returned as it
        // is.
        return JumpPowerHelper.defaultPlayer(jumpHeight);
    }

    private double jumpHeight = 2.2;

    @Override
    public double getMovementSpeed() {
        return movementSpeed;
    }
    private double movementSpeed = 0.25;

    @Override
    public double getSprintSpeed() {
        return sprintSpeed;
    }
    private double sprintSpeed = 0.3;

    @Override
    public Pair<Double, Double> getBaseAuraRange() {
        // The pair is ordered minimum first, then maximum, so auraMin should stay at or below
        // auraMax.
        return Pair.of(auraMin, auraMax);
    }
    private double auraMin = 3000;
    private double auraMax = 5000;

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(startingMagiculeMin, startingMagiculeMax);
    }

    private double startingMagiculeMin = 900;
    private double startingMagiculeMax = 1500;

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        // A new list is built on every call, so a caller can change it without affecting later
        // calls.
        List<TensuraSkill> list = new ArrayList<>();
        list.add(ExtraSkills.HEAVENLY_EYE.get());
        list.add(ExtraSkills.MAGIC_SENSE.get());
        list.add(ExtraSkills.THOUGHT_ACCELERATION.get());
        list.add(ResistanceSkills.PARALYSIS_NULLIFICATION.get());
        list.add(ExtraSkills.WIND_MANIPULATION.get());
        list.add(ResistanceSkills.MAGIC_NULLIFICATION.get());
        list.add(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
        list.add(ResistanceSkills.PIERCE_RESISTANCE.get());
        list.add(ResistanceSkills.SPATIAL_ATTACK_RESISTANCE.get());
        return list;
    }

    @Override
    public boolean isMajin() {
        return false;
    }

    @Override
    public boolean isSpiritual() {
        return false;
    }

    @Override
    public boolean isDivine() {
        return true;
    }

    @Override
    public void raceAbility(Player player) {
        {
            // Does nothing while m_5833_ or m_7500_ is true; otherwise flips f_35936_ and sets
            // f_35935_ to the same new value.
            if (!player.m_5833_() && !player.m_7500_()) {
                if (player.m_150110_().f_35936_) {
                    player.m_150110_().f_35936_ = false;
                    player.m_150110_().f_35935_ = false;
                    // m_6885_ follows each change, so both branches must keep calling it after
                    // setting the flags.
                    player.m_6885_();
                } else {
                    player.m_150110_().f_35936_ = true;
                    player.m_150110_().f_35935_ = true;
                    player.m_6885_();
                }
            }

        }
    }

    @Override
    public double getEvolutionPercentage(Player player) {
        // Progress is base EP against 400000, for example 200000 EP gives 50. Nothing caps it, so
        // 600000 EP gives 150.
        return TensuraPlayerCapability.getBaseEP(player) * 100d / 400000d;
    }

    @Override
    public List<Component> getRequirementsForRendering(Player player) {
        List<Component> list = new ArrayList<>();
        // This single EP line is the only requirement shown, and it matches the EP ratio in
        // getEvolutionPercentage.
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return list;
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        list.add(Tenreincarnationraces.JIBRIL.get());
        return list;
    }

    @Override
    public List<Race> getNextEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        list.add(Tenreincarnationraces.AZRIL.get());
        return list;

    }

    @Override
    public @Nullable Race getDefaultEvolution(Player player) {
        // All three automatic evolution getters return null, even though AZRIL is listed as the
        // next evolution.
        return null;
    }

    @Override
    public @Nullable Race getAwakeningEvolution(Player player) {
        return null;
    }

    @Override
    public @Nullable Race getHarvestFestivalEvolution(Player player) {
        return null;
    }
}
