/*
 * Defines a HARD-difficulty race whose stats, aura range, magicule range and size come from fixed
 * field values read through plain getters. Each call to getIntrinsicSkills returns a new list of
 * the same eight skills. The race ability toggles survival flight on and off. Evolution progress
 * is the entity's EP as a percentage of the configured enlightenment threshold, and it offers
 * EINZEIG or EMIR_EINS, with EINZEIG as the default.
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

public class BefehlerRace extends TensuraRace implements IExMachinaDecorativeRace {
    /**
     * The stat fields below are only read by the getters and are never reassigned in this class,
     * so each instance reports the same values.
     */
    private double baseHealth = 200;
    private double baseAttackDamage = 2;
    private double baseAttackSpeed = 2;
    private double knockbackResistance = 0.8;
    private double movementSpeed = 0.12;
    private double sprintSpeed = 0.16;
    /**
     * Paired into the minimum and maximum returned by getBaseAuraRange.
     */
    private double auraMin = 2000;
    private double auraMax = 3000;
    /**
     * Paired into the minimum and maximum returned by getBaseMagiculeRange.
     */
    private double startingMagiculeMin = 300;
    private double startingMagiculeMax = 400;
    private float playerSize = 2f;

    public BefehlerRace() {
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
        // A fresh list is built on every call, so a caller that changes it leaves later results
        // unaffected.
        List<ManasSkill> list = new ArrayList<>();
        list.add(IntrinsicSkills.BODY_ARMOR.get());
        list.add(ExtraSkills.HEAVENLY_EYE.get());
        list.add(ExtraSkills.MAGIC_SENSE.get());
        list.add(ExtraSkills.THOUGHT_ACCELERATION.get());
        list.add(ResistanceSkills.COLD_RESISTANCE.get());
        list.add(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
        list.add(ResistanceSkills.MAGIC_RESISTANCE.get());

        // The Commander unique skill is granted alongside the intrinsic, extra and resistance
        // skills.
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
        // Does nothing while isCreative or isSpectator is true for the player.
        if (!(player.isCreative() || player.isSpectator())) {
            // flying and mayfly are always set together to the opposite of mayfly's previous
            // value. onUpdateAbilities follows in both branches.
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
        // EP is scaled against the config value, with no cap: EP 50000 against a threshold of
        // 100000 gives 50.0, and EP 150000 against the same threshold gives 150.0.
        return TensuraStorages.getExistenceFrom(player).getEP() * 100 / TensuraConfig.INSTANCE.racesConfig.epToEnlightened.get();
    }

    public List<Component> getRequirementsForRendering(ManasRaceInstance instance, LivingEntity player) {
        List<Component> list = new ArrayList<>();
        // Only a translation key is stored, and the displayed text is resolved from the language
        // files when the component is rendered.
        list.add(Component.translatable("tensura.evolution_menu.ep_requirement"));
        return list;
    }

    @Override
    public List<ManasRace> getNextEvolutions(ManasRaceInstance instance, LivingEntity player) {
        List<ManasRace> list = new ArrayList<>();
        // EINZEIG comes first, which matches the race that getDefaultEvolution returns.
        list.add(Tenreincarnationraces.EINZEIG.get());
        list.add(Tenreincarnationraces.EMIR_EINS.get());
        return list;
    }

    public ManasRace getDefaultEvolution(ManasRaceInstance instance, LivingEntity player) {
        // Must stay consistent with the list in getNextEvolutions, because it returns that list's
        // first entry.
        return Tenreincarnationraces.EINZEIG.get();
    }
    //endregion
}
