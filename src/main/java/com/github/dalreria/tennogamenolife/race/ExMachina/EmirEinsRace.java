/*
 * Defines the race that follows Befehler, with the same structure: fixed stat fields read by
 * getters, a flight toggle as its race ability, and a fixed skill list. Its stats are higher, and
 * it adds spatial and heat skills. Evolution progress counts how many times the player has used
 * the mechanical core item, read from whichever side's stats object applies, at 12.5 percent per
 * use capped at 100. Its only previous race is BEFEHLER, and its only next race and default is
 * HOROU.
 */
package com.github.dalreria.tennogamenolife.race.ExMachina;

import com.github.dalreria.tennogamenolife.registry.item.Tenreincarnationitems;
import com.github.dalreria.tennogamenolife.registry.race.Tenreincarnationraces;
import com.mojang.datafixers.util.Pair;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.race.TensuraRace;
import io.github.manasmods.tensura.registry.skill.ExtraSkills;
import io.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import io.github.manasmods.tensura.registry.skill.ResistanceSkills;
import io.github.manasmods.tensura.registry.skill.UniqueSkills;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class EmirEinsRace extends TensuraRace implements IExMachinaDecorativeRace {
    /**
     * Health is triple Befehler's 200, and most other stats are raised as well, while knockback
     * resistance and size keep Befehler's values.
     */
    private double baseHealth = 600;
    private double baseAttackDamage = 3.5;
    private double baseAttackSpeed = 2.5;
    private double knockbackResistance = 0.8;
    private double movementSpeed = 0.13;
    private double sprintSpeed = 0.17;
    private double auraMin = 3000;
    private double auraMax = 4000;
    private double startingMagiculeMin = 500;
    private double startingMagiculeMax = 600;
    private float playerSize = 2f;

    /**
     * Uses the same HARD difficulty as Befehler.
     */
    public EmirEinsRace() {
        super(Difficulty.HARD);
    }

    public double getBaseHealth() {
        return this.baseHealth;
    }

    public float getPlayerSize() {
        return playerSize;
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
        return Pair.of(this.startingMagiculeMin, this.startingMagiculeMax);
    }

    @Override
    public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance instance, LivingEntity player) {
        // Ten skills are added before Commander, so the list holds eleven entries, and a new list
        // is built on each call.
        List<ManasSkill> list = new ArrayList<>();
        list.add(IntrinsicSkills.BODY_ARMOR.get());
        list.add(ExtraSkills.HEAVENLY_EYE.get());
        list.add(ExtraSkills.MAGIC_SENSE.get());
        list.add(ExtraSkills.THOUGHT_ACCELERATION.get());
        // Spatial manipulation, spatial domination and heat resistance are the skills Befehler
        // lacks.
        list.add(ExtraSkills.SPATIAL_MANIPULATION.get());
        list.add(ExtraSkills.SPATIAL_DOMINATION.get());
        list.add(ResistanceSkills.COLD_RESISTANCE.get());
        list.add(ResistanceSkills.MAGIC_RESISTANCE.get());
        list.add(ResistanceSkills.HEAT_RESISTANCE.get());
        list.add(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());

        list.add(UniqueSkills.COMMANDER.get());
        return list;
    }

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
        // Entities that are not players return without any change.
        if (!(entity instanceof Player player)) return;
        if (!(player.isCreative() || player.isSpectator())) {
            // Both flags flip together to the opposite of mayfly, then onUpdateAbilities runs. The toggle
            // is skipped while isCreative or isSpectator is true.
            if (player.getAbilities().mayfly) {
                player.getAbilities().flying = false;
                player.getAbilities().mayfly = false;
                player.onUpdateAbilities();
            } else {
                player.getAbilities().mayfly = true;
                player.getAbilities().flying = true;
                player.onUpdateAbilities();
            }
        }
    }

    //region Evolution
    @Override
    public double getEvolutionPercentage(ManasRaceInstance instance, LivingEntity player) {
        // The value stays 0.0 when neither branch matches, for example for a non-player entity or
        // a player on the client other than the local one, and that case shows as 0 percent.
        double amount = 0.0;
        // The side check comes first, so the client branch is taken only on a logical client and
        // only for the local player's own stats.
        if (player.level().isClientSide() && player instanceof LocalPlayer localPlayer) {
            // The client reads the counter through getStats and the server through getStats, both
            // for the Stats.ITEM_USED entry of MECHANICAL_CORE.
            amount = localPlayer.getStats().getValue(Stats.ITEM_USED.get(Tenreincarnationitems.MECHANICAL_CORE.get()));
        } else if (player instanceof ServerPlayer serverPlayer) {
            // On the server, the counter comes from the ServerPlayer's stats.
            amount = serverPlayer.getStats().getValue(Stats.ITEM_USED.get(Tenreincarnationitems.MECHANICAL_CORE.get()));
        }

        // Each use adds 12.5: three uses give 37.5, eight uses give exactly 100, and the min keeps
        // ten uses at 100 instead of 125.
        return Math.min(100.0, amount * 12.5);
    }

    public List<Component> getRequirementsForRendering(ManasRaceInstance instance, LivingEntity player) {
        List<Component> list = new ArrayList<>();
        // Only a translation key is stored, and the displayed text describes the mechanical core
        // requirement.
        list.add(Component.translatable("tensura.evolution_menu.mechanical_core_requirement"));
        return list;
    }

    public List<ManasRace> getPreviousEvolutions(ManasRaceInstance instance, LivingEntity player) {
        List<ManasRace> list = new ArrayList<>();
        // Mirrors Befehler, which lists EMIR_EINS among its next evolutions.
        list.add(Tenreincarnationraces.BEFEHLER.get());

        return list;
    }

    @Override
    public List<ManasRace> getNextEvolutions(ManasRaceInstance instance, LivingEntity player) {
        List<ManasRace> list = new ArrayList<>();
        // HOROU is the only next race and also the value that getDefaultEvolution returns, so the
        // two must be changed together.
        list.add(Tenreincarnationraces.HOROU.get());
        return list;
    }

    public ManasRace getDefaultEvolution(ManasRaceInstance instance, LivingEntity player) {
        return Tenreincarnationraces.HOROU.get();
    }
    //endregion
}
