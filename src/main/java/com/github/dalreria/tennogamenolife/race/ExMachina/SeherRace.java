/*
 * Defines a HARD-difficulty race on the TensuraRace base whose stats are constants held in private
 * fields and returned unchanged by the getters and the two range methods. getIntrinsicSkills hands
 * out a fixed skill set whose one unique skill is SEER, and raceAbility toggles flight for a
 * player not in creative or spectator mode. getEvolutionPercentage and getRequirementsForRendering
 * both report progress as EP against the epToEnlightened config value. No next or default
 * evolution is declared here, so those come from whatever TensuraRace or IExMachinaDecorativeRace
 * provide.
 */
package com.github.dalreria.tennogamenolife.race.ExMachina;

import com.mojang.datafixers.util.Pair;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.config.TensuraConfig;
import io.github.manasmods.tensura.race.TensuraRace;
import io.github.manasmods.tensura.registry.skill.ExtraSkills;
import io.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import io.github.manasmods.tensura.registry.skill.ResistanceSkills;
import io.github.manasmods.tensura.registry.skill.UniqueSkills;
import io.github.manasmods.tensura.storage.TensuraStorages;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * The class keeps no per-player state, so a single instance can answer for every entity of this
 * race; only raceAbility changes anything, and it writes to the player passed in.
 */
public class SeherRace extends TensuraRace implements IExMachinaDecorativeRace {
    /**
     * None of these fields is reassigned anywhere in the class, so each getter always returns the
     * value written here, and changing a stat means editing its initializer.
     */
    private double baseHealth = 80;
    private double baseAttackDamage = 3;
    private double baseAttackSpeed = 2.1;
    private double knockbackResistance = 0.5;
    private double movementSpeed = 0.15;
    private double sprintSpeed = 0.2;
    /**
     * auraMin and auraMax become the (min, max) pair from getBaseAuraRange, spanning 2100 to 3100,
     * so the first must stay at or below the second.
     */
    private double auraMin = 2100;
    private double auraMax = 3100;
    private double startingMagiculeMin = 300;
    private double startingMagiculeMax = 400;
    /**
     * Held as a float rather than a double because getPlayerSize returns float.
     */
    private float playerSize = 2f;

    public SeherRace() {
        // HARD is passed to the parent constructor, and since this is the only constructor every
        // instance gets that difficulty.
        super(Difficulty.HARD);
    }

    public double getBaseHealth() {
        return this.baseHealth;
    }

    public float getPlayerSize() {
        return this.playerSize;
    }

    public double getBaseAttackDamage() {
        return this.baseAttackDamage;
    }

    public double getBaseAttackSpeed() {
        return this.baseAttackSpeed;
    }

    public double getKnockbackResistance() {
        return this.knockbackResistance;
    }

    public double getMovementSpeed() {
        return this.movementSpeed;
    }

    public double getSprintSpeed() {
        return this.sprintSpeed;
    }

    @Override
    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(this.auraMin, this.auraMax);
    }

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        // Returned as (min, max): 300 to 400. Keep the minimum at or below the maximum.
        return Pair.of(this.startingMagiculeMin, this.startingMagiculeMax);
    }

    @Override
    public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance instance, LivingEntity player) {
        // Builds a fresh list on each call, and the player is not consulted.
        List<ManasSkill> list = new ArrayList<>();
        // Order is BODY_ARMOR, then the ExtraSkills, then the resistances, so callers that walk
        // the list meet the armor skill first.
        list.add(IntrinsicSkills.BODY_ARMOR.get());
        list.add(ExtraSkills.HEAVENLY_EYE.get());
        list.add(ExtraSkills.MAGIC_SENSE.get());
        list.add(ExtraSkills.THOUGHT_ACCELERATION.get());
        list.add(ResistanceSkills.COLD_RESISTANCE.get());
        list.add(ResistanceSkills.MAGIC_RESISTANCE.get());
        list.add(ResistanceSkills.HEAT_RESISTANCE.get());
        list.add(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
        // SEER is the only UniqueSkills entry granted to this race.
        list.add(UniqueSkills.SEER.get());
        return list;
    }

    /**
     * isMajin, isSpiritual and isDivine all return false unconditionally, whatever the entity or
     * its state.
     */
    public boolean isMajin() {
        return false;
    }

    public boolean isSpiritual() {
        return false;
    }

    public boolean isDivine() {
        return false;
    }

    @Override
    public void raceAbility(ManasRaceInstance instance, LivingEntity entity) {
        // Entities that are not players are ignored, since the flight toggle needs Player
        // abilities; the pattern variable gives typed access without a separate cast.
        if (!(entity instanceof Player player)) return;
        // Only acts when isSpectator and isCreative both return false; otherwise nothing changes.
        if(!player.isSpectator() && !player.isCreative()){
            // Flips on the current mayfly value. flying and mayfly are always set to the
            // same value, and onUpdateAbilities follows both writes in each branch.
            if(player.getAbilities().mayfly){
                player.getAbilities().flying = false;
                player.getAbilities().mayfly = false;
                player.onUpdateAbilities();
            } else {
                player.getAbilities().flying = true;
                player.getAbilities().mayfly = true;
                player.onUpdateAbilities();
            }
        }
    }

    @Override
    public double getEvolutionPercentage(ManasRaceInstance instance, LivingEntity player) {
        // Base EP scaled to a percentage of epToEnlightened, e.g. 20000 EP against 80000 gives 25.
        // The result is not capped at 100.
        return TensuraStorages.getExistenceFrom(player).getEP() * 100 / TensuraConfig.INSTANCE.racesConfig.epToEnlightened.get();
    }

    public List<Component> getRequirementsForRendering(ManasRaceInstance instance, LivingEntity player) {
        List<Component> list = new ArrayList<>();
        // Only the EP requirement is listed, matching getEvolutionPercentage.
        list.add(Component.translatable("tensura.evolution_menu.ep_requirement"));
        // A new list is returned on each call, so a caller that changes it does not affect later
        // calls.
        return list;
    }
}
