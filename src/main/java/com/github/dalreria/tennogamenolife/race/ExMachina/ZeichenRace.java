/*
 * Defines a HARD-difficulty race on the TensuraRace base whose stats are constants held in private
 * fields and returned as they are by the getters and range methods. getIntrinsicSkills returns a
 * fixed skill set whose one unique skill is MATHEMATICIAN, and raceAbility toggles flight for a
 * player outside creative and spectator mode. Evolution progress is EP measured against the
 * epToEnlightened config value, and the rendered requirement list names only that EP condition. No
 * evolution targets are declared, so those come from TensuraRace or IExMachinaDecorativeRace.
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
 * Holds no per-player data; every stat is the same for all entities, and raceAbility only alters
 * the player it is handed.
 */
public class ZeichenRace extends TensuraRace implements IExMachinaDecorativeRace {
    /**
     * These fields are never reassigned in the class, so every getter returns exactly its
     * initializer.
     */
    private double baseHealth = 120;
    private double baseAttackDamage = 3.2;
    private double baseAttackSpeed = 2.1;
    private double knockbackResistance = 0.6;
    private double movementSpeed = 0.1;
    private double sprintSpeed = 0.14;
    private double auraMin = 2500;
    private double auraMax = 3500;
    /**
     * startingMagiculeMin and startingMagiculeMax form the (min, max) pair from
     * getBaseMagiculeRange, 400 to 500, and the minimum must not exceed the maximum.
     */
    private double startingMagiculeMin = 400;
    private double startingMagiculeMax = 500;
    /**
     * A float, matching the return type of getPlayerSize, while the other stats are doubles.
     */
    private float playerSize = 2f;

    public ZeichenRace() {
        // The only constructor, so each instance passes HARD to the parent.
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
        // Returned as (min, max): 2500 to 3500. auraMin must not exceed auraMax.
        return Pair.of(this.auraMin, this.auraMax);
    }

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(this.startingMagiculeMin, this.startingMagiculeMax);
    }

    @Override
    public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance instance, LivingEntity player) {
        // Builds a new list per call, and the player argument is unused.
        List<ManasSkill> list = new ArrayList<>();
        // BODY_ARMOR comes first, followed by the ExtraSkills and then the four resistances, and
        // callers iterating the list see them in that order.
        list.add(IntrinsicSkills.BODY_ARMOR.get());
        list.add(ExtraSkills.HEAVENLY_EYE.get());
        list.add(ExtraSkills.MAGIC_SENSE.get());
        list.add(ExtraSkills.THOUGHT_ACCELERATION.get());
        list.add(ResistanceSkills.COLD_RESISTANCE.get());
        list.add(ResistanceSkills.MAGIC_RESISTANCE.get());
        list.add(ResistanceSkills.HEAT_RESISTANCE.get());
        list.add(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
        // MATHEMATICIAN is the single UniqueSkills entry this race receives.
        list.add(UniqueSkills.MATHEMATICIAN.get());
        return list;
    }

    /**
     * isMajin, isSpiritual and isDivine each return false with no condition.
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
        // Any entity that is not a Player returns at once; the pattern binding supplies the Player
        // needed for getAbilities and onUpdateAbilities.
        if (!(entity instanceof Player player)) return;
        // Does nothing unless isSpectator and isCreative both return false.
        if(!player.isSpectator() && !player.isCreative()){
            // Toggles on mayfly. Both flags receive the same value in each branch, and onUpdateAbilities
            // is called only after both are written.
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
        // Base EP over epToEnlightened, times 100, e.g. 60000 EP against 80000 gives 75. There is
        // no upper clamp, so it can exceed 100.
        return TensuraStorages.getExistenceFrom(player).getEP() * 100 / TensuraConfig.INSTANCE.racesConfig.epToEnlightened.get();
    }

    public List<Component> getRequirementsForRendering(ManasRaceInstance instance, LivingEntity player) {
        List<Component> list = new ArrayList<>();
        // Lists only the EP requirement, matching getEvolutionPercentage.
        list.add(Component.translatable("tensura.evolution_menu.ep_requirement"));
        // Each call hands back a fresh list, so changes a caller makes to it are not seen by later
        // calls.
        return list;
    }

}
