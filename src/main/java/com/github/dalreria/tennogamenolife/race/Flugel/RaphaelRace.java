/*
 * Defines a flying divine race for the Tensura race framework: its fixed combat and size stats,
 * its aura and magicule ranges, its intrinsic skills, a flight toggle as its race ability, and its
 * place in an evolution chain. Each stat is a private field with an initializer, read back
 * unchanged through a getter. Evolution progress comes from the entity's EP measured against
 * 400000, the same figure the requirement text displays. The chain runs from JIBRIL to AZRIL, and
 * the default, awakening and harvest festival evolution hooks all return null.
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
import io.github.manasmods.tensura.storage.TensuraStorages;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

public class RaphaelRace extends TensuraRace implements IFlugelRace {

    public RaphaelRace() {
        // Hands Difficulty.EASY to the TensuraRace constructor; the stat fields below take their
        // initial values once that super call returns.
        super(Difficulty.EASY);
    }

    public double getBaseHealth() {
        return baseHealth;
    }

    private double baseHealth = 1600;


    public float getPlayerSize() {
        return playerSize;
    }

    private float playerSize = 2f;

    public double getBaseAttackDamage() {
        return baseAttackDamage;
    }

    private double baseAttackDamage = 11;

    public double getBaseAttackSpeed() {
        return baseAttackSpeed;
    }

    private double baseAttackSpeed = 5;

    public double getKnockbackResistance() {
        return knockbackResistance;
    }

    private double knockbackResistance = 0.5;


    public double getMovementSpeed() {
        return movementSpeed;
    }
    private double movementSpeed = 0.25;

    public double getSprintSpeed() {
        return sprintSpeed;
    }
    private double sprintSpeed = 0.3;

    @Override
    public Pair<Double, Double> getBaseAuraRange() {
        // Autoboxes the two doubles into a Pair whose first element is the minimum and second the
        // maximum, here 3000 to 5000.
        return Pair.of(auraMin, auraMax);
    }
    private double auraMin = 3000;
    private double auraMax = 5000;

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        // Same min-then-max order as the aura range, giving a starting magicule range of 900 to
        // 1500.
        return Pair.of(startingMagiculeMin, startingMagiculeMax);
    }

    private double startingMagiculeMin = 900;
    private double startingMagiculeMax = 1500;

    @Override
    public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance instance, LivingEntity player) {
        // A new mutable list is built on every call, so callers can change it without affecting
        // later calls; each registry entry is resolved through get() at call time.
        List<ManasSkill> list = new ArrayList<>();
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

    public boolean isMajin() {
        return false;
    }

    public boolean isSpiritual() {
        return false;
    }

    public boolean isDivine() {
        return true;
    }

    @Override
    public void raceAbility(ManasRaceInstance instance, LivingEntity entity) {
        // Non-player entities return with no effect; the pattern binding gives the Player view
        // used below.
        if (!(entity instanceof Player player)) return;
        {
            // Does nothing while isSpectator or isCreative is true; otherwise flips mayfly and sets
            // flying to the same new value.
            if (!player.isSpectator() && !player.isCreative()) {
                // For example, a survival player with mayfly false ends with mayfly and flying
                // both true, so they are airborne at once rather than only allowed to fly.
                if (player.getAbilities().mayfly) {
                    player.getAbilities().mayfly = false;
                    player.getAbilities().flying = false;
                    // onUpdateAbilities follows each change, so both branches must keep calling it after
                    // setting the flags.
                    player.onUpdateAbilities();
                } else {
                    player.getAbilities().mayfly = true;
                    player.getAbilities().flying = true;
                    player.onUpdateAbilities();
                }
            }

        }
    }

    @Override
    public double getEvolutionPercentage(ManasRaceInstance instance, LivingEntity player) {
        // The 100d literal forces floating-point division; EP of 100000 gives 100000 * 100 /
        // 400000 = 25.0, and EP above 400000 yields more than 100.
        return TensuraStorages.getExistenceFrom(player).getEP() * 100d / 400000d;
    }

    public List<Component> getRequirementsForRendering(ManasRaceInstance instance, LivingEntity player) {
        List<Component> list = new ArrayList<>();
        // The 400000 passed here must match the divisor in getEvolutionPercentage, or the menu
        // text and the progress value will disagree.
        list.add(Component.translatable("tensura.evolution_menu.ep_requirement", 400000));
        return list;
    }

    public List<ManasRace> getPreviousEvolutions(ManasRaceInstance instance, LivingEntity player) {
        List<ManasRace> list = new ArrayList<>();
        // Lists JIBRIL as the single race this one evolves from.
        list.add(Tenreincarnationraces.JIBRIL.get());
        return list;
    }

    @Override
    public List<ManasRace> getNextEvolutions(ManasRaceInstance instance, LivingEntity player) {
        List<ManasRace> list = new ArrayList<>();
        // AZRIL is the only listed next evolution.
        list.add(Tenreincarnationraces.AZRIL.get());
        return list;

    }

    public @Nullable ManasRace getDefaultEvolution(ManasRaceInstance instance, LivingEntity player) {
        return null;
    }

    public @Nullable ManasRace getAwakeningEvolution(ManasRaceInstance instance, LivingEntity player) {
        return null;
    }

    public @Nullable ManasRace getHarvestFestivalEvolution(ManasRaceInstance instance, LivingEntity player) {
        return null;
    }
}
