package com.github.dalreria.tennogamenolife.race;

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

public class SeherRace extends Race {
    private double baseHealth = 80;
    private double baseAttackDamage = 3;
    private double baseAttackSpeed = 2.1;
    private double knockbackResistance = 0.5;
    private double jumpHeight = 1;
    private double movementSpeed = 0.15;
    private double sprintSpeed = 0.2;
    private double auraMin = 2100;
    private double auraMax = 3100;
    private double startingMagiculeMin = 300;
    private double startingMagiculeMax = 400;
    private float playerSize = 2f;

    public SeherRace() {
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
        // jumpHeight is passed through JumpPowerHelper.defaultPlayer rather than returned as is.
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
        return Pair.of(this.auraMin, this.auraMax);
    }

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        // Returned as (min, max): 300 to 400. Keep the minimum at or below the maximum.
        return Pair.of(this.startingMagiculeMin, this.startingMagiculeMax);
    }

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        // Builds a fresh list on each call, and the player is not consulted.
        List<TensuraSkill> list = new ArrayList<>();
        list.add((TensuraSkill) IntrinsicSkills.BODY_ARMOR.get());
        list.add((TensuraSkill) ExtraSkills.HEAVENLY_EYE.get());
        list.add((TensuraSkill) ExtraSkills.MAGIC_SENSE.get());
        list.add((TensuraSkill) ExtraSkills.THOUGHT_ACCELERATION.get());
        list.add((TensuraSkill) ResistanceSkills.COLD_RESISTANCE.get());
        list.add((TensuraSkill) ResistanceSkills.MAGIC_RESISTANCE.get());
        list.add((TensuraSkill) ResistanceSkills.HEAT_RESISTANCE.get());
        list.add((TensuraSkill) ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
        list.add((TensuraSkill) UniqueSkills.SEER.get());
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
        // Only acts when m_5833_ and m_7500_ both return false; otherwise nothing changes.
        if(!player.m_5833_() && !player.m_7500_()){
            // Flips on the current f_35936_ value. f_35935_ and f_35936_ are always set to the
            // same value, and m_6885_ follows both writes in each branch.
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
        // Base EP scaled to a percentage of epToEnlightened, e.g. 20000 EP against 80000 gives 25.
        // The result is not capped at 100.
        return TensuraPlayerCapability.getBaseEP(player) * 100 / TensuraConfig.INSTANCE.racesConfig.epToEnlightened.get();
    }

    @Override
    public List<Component> getRequirementsForRendering(Player player) {
        List<Component> list = new ArrayList();
        // Only the EP requirement is listed, matching getEvolutionPercentage.
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return list;
    }
}
