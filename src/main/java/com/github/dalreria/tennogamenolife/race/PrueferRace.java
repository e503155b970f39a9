package com.github.dalreria.tennogamenolife.race;

import com.github.dalreria.tennogamenolife.registry.race.Tenreincarnationraces;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.config.TensuraConfig;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class PrueferRace extends Race {
    private double baseHealth = 100;
    private double baseAttackDamage = 1;
    private double baseAttackSpeed = 1.2;
    private double knockbackResistance = 0.5;
    private double jumpHeight = 1;
    private double movementSpeed = 0.11;
    private double sprintSpeed = 0.15;
    private double auraMin = 2200;
    private double auraMax = 3200;
    private double startingMagiculeMin = 350;
    private double startingMagiculeMax = 450;
    private float playerSize = 2f;

    public PrueferRace() {
        // Difficulty is fixed at HARD for this race.
        super(Difficulty.HARD);
    }

    @Override
    public double getBaseHealth() {
        return this.baseHealth;
    }

    @Override
    public float getPlayerSize() {
        return this.playerSize;
    }

    @Override
    public double getBaseAttackDamage() {
        return this.baseAttackDamage;
    }

    @Override
    public double getBaseAttackSpeed() {
        return this.baseAttackSpeed;
    }

    @Override
    public double getKnockbackResistance() {
        return this.knockbackResistance;
    }

    @Override
    public double getJumpHeight() {
        // The field is the input to JumpPowerHelper.defaultPlayer, not the value returned.
        return JumpPowerHelper.defaultPlayer(this.jumpHeight);
    }

    @Override
    public double getMovementSpeed() {
        return this.movementSpeed;
    }

    @Override
    public double getSprintSpeed() {
        return this.sprintSpeed;
    }

    @Override
    public Pair<Double, Double> getBaseAuraRange() {
        // Returned as (min, max), so auraMin should stay at or below auraMax.
        return Pair.of(this.auraMin, this.auraMax);
    }

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(this.startingMagiculeMin, this.startingMagiculeMax);
    }

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        // A new list is built on every call, and the player argument is not used.
        List<TensuraSkill> list = new ArrayList<>();
        list.add((TensuraSkill) IntrinsicSkills.BODY_ARMOR.get());
        list.add((TensuraSkill) ExtraSkills.HEAVENLY_EYE.get());
        list.add((TensuraSkill) ExtraSkills.MAGIC_SENSE.get());
        list.add((TensuraSkill) ExtraSkills.THOUGHT_ACCELERATION.get());
        list.add((TensuraSkill) ExtraSkills.SPATIAL_MANIPULATION.get());
        list.add((TensuraSkill) ExtraSkills.SPATIAL_DOMINATION.get());
        list.add((TensuraSkill) ResistanceSkills.COLD_RESISTANCE.get());
        list.add((TensuraSkill) ResistanceSkills.MAGIC_RESISTANCE.get());
        list.add((TensuraSkill) ResistanceSkills.HEAT_RESISTANCE.get());
        list.add((TensuraSkill) ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
        list.add((TensuraSkill) UniqueSkills.CREATOR.get());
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
        return false;
    }

    @Override
    public void raceAbility(Player player) {
        // Only acts when m_5833_ and m_7500_ both return false; otherwise the call leaves the
        // player unchanged.
        if(!player.m_5833_() && !player.m_7500_()){
            // The toggle is keyed on f_35936_ alone. Both flags are always written to the same
            // value so they stay in step, and m_6885_ runs after both writes in either branch.
            if(player.m_150110_().f_35936_){
                player.m_150110_().f_35935_ = false;
                player.m_150110_().f_35936_ = false;
                player.m_6885_();
            } else {
                player.m_150110_().f_35935_ = true;
                player.m_150110_().f_35936_ = true;
                player.m_6885_();
            }
        }
    }

    @Override
    public double getEvolutionPercentage(Player player) {
        // Base EP as a percentage of the epToEnlightened config value, e.g. 40000 EP against 80000
        // gives 50. The result is not clamped, so EP above the threshold yields more than 100.
        return TensuraPlayerCapability.getBaseEP(player) * 100 / TensuraConfig.INSTANCE.racesConfig.epToEnlightened.get();
    }

    @Override
    public List<Component> getRequirementsForRendering(Player player) {
        List<Component> list = new ArrayList();
        // A single translation key, matching the EP-only check in getEvolutionPercentage.
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return list;
    }

    @Override
    public List<Race> getNextEvolutions(Player player){
        // HUBIE_DORA is the only listed evolution and is also returned by getDefaultEvolution
        // below, so change both together.
        List<Race> evolution = new ArrayList<>();
        evolution.add(Tenreincarnationraces.HUBIE_DORA.get());
        return evolution;
    }

    @Override
    public Race getDefaultEvolution(Player player){
        return Tenreincarnationraces.HUBIE_DORA.get();
    }
}
