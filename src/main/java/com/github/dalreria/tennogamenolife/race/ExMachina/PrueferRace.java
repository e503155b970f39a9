/*
 * Defines a hard-difficulty Tensura race whose stats are fixed field values read through getters,
 * with starting aura and magicule ranges and a set of intrinsic skills. Its race ability switches
 * flight on or off for players in survival or adventure mode. Evolution progress is the holder's
 * existence points taken as a percentage of the configured enlightened threshold. The one next
 * evolution, which is also the default, is the HUBIE_DORA race from the mod's registry.
 */
package com.github.dalreria.tennogamenolife.race.ExMachina;

import com.github.dalreria.tennogamenolife.registry.race.Tenreincarnationraces;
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

public class PrueferRace extends TensuraRace implements IExMachinaDecorativeRace {
    /**
     * The shown code never reassigns these stat fields, so each getter below always returns the
     * value set here.
     */
    private double baseHealth = 100;
    private double baseAttackDamage = 1;
    private double baseAttackSpeed = 1.2;
    private double knockbackResistance = 0.5;
    private double movementSpeed = 0.11;
    private double sprintSpeed = 0.15;
    /**
     * Aura and magicule bounds are kept as min/max pairs, giving 2200 to 3200 aura and 350 to 450
     * starting magicules.
     */
    private double auraMin = 2200;
    private double auraMax = 3200;
    private double startingMagiculeMin = 350;
    private double startingMagiculeMax = 450;
    private float playerSize = 2f;

    public PrueferRace() {
        // HARD is the only value given to the TensuraRace constructor, and no other setup happens
        // here.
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
        // The pair's first element is the lower bound and its second is the upper bound.
        return Pair.of(this.auraMin, this.auraMax);
    }

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(this.startingMagiculeMin, this.startingMagiculeMax);
    }

    @Override
    public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance instance, LivingEntity player) {
        // Each call builds a new list of eleven skills, so a caller that edits the result does not
        // change what the next call returns.
        List<ManasSkill> list = new ArrayList<>();
        list.add(IntrinsicSkills.BODY_ARMOR.get());
        list.add(ExtraSkills.HEAVENLY_EYE.get());
        list.add(ExtraSkills.MAGIC_SENSE.get());
        list.add(ExtraSkills.THOUGHT_ACCELERATION.get());
        list.add(ExtraSkills.SPATIAL_MANIPULATION.get());
        list.add(ExtraSkills.SPATIAL_DOMINATION.get());
        list.add(ResistanceSkills.COLD_RESISTANCE.get());
        list.add(ResistanceSkills.MAGIC_RESISTANCE.get());
        list.add(ResistanceSkills.HEAT_RESISTANCE.get());
        list.add(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
        list.add(UniqueSkills.CREATOR.get());
        return list;
    }

    /**
     * All three race flags are constant false, so this race is never counted as majin, spiritual
     * or divine.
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
        // Entities that are not players are ignored, so this ability has no effect on mobs.
        if (!(entity instanceof Player player)) return;
        // Only acts when isSpectator and isCreative both return false; otherwise the call leaves the
        // player unchanged.
        if(!player.isSpectator() && !player.isCreative()){
            // The toggle is keyed on mayfly alone. Both flags are always written to the same
            // value so they stay in step, and onUpdateAbilities runs after both writes in either branch.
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
        // The value is multiplied by 100 before the division, so 5000 EP against a threshold of
        // 20000 gives 5000*100/20000 = 25. Nothing caps the result, so EP above the threshold
        // gives a value over 100.
        return TensuraStorages.getExistenceFrom(player).getEP() * 100 / TensuraConfig.INSTANCE.racesConfig.epToEnlightened.get();
    }

    public List<Component> getRequirementsForRendering(ManasRaceInstance instance, LivingEntity player) {
        List<Component> list = new ArrayList<>();
        // Only a translation key is added here, and the text that is shown comes from the language
        // files.
        list.add(Component.translatable("tensura.evolution_menu.ep_requirement"));
        return list;
    }

    @Override
    public List<ManasRace> getNextEvolutions(ManasRaceInstance instance, LivingEntity player){
        List<ManasRace> evolution = new ArrayList<>();
        // This must stay in line with getDefaultEvolution, because both return the same single
        // race.
        evolution.add(Tenreincarnationraces.HUBIE_DORA.get());
        return evolution;
    }

    public ManasRace getDefaultEvolution(ManasRaceInstance instance, LivingEntity player){
        // This returns the same race that getNextEvolutions lists as its only entry.
        return Tenreincarnationraces.HUBIE_DORA.get();
    }
}
