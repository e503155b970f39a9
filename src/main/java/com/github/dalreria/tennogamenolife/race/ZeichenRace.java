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

public class ZeichenRace extends Race {
    private double baseHealth = 120;
    private double baseAttackDamage = 3.2;
    private double baseAttackSpeed = 2.1;
    private double knockbackResistance = 0.6;
    private double jumpHeight = 1.1;
    private double movementSpeed = 0.1;
    private double sprintSpeed = 0.14;
    private double auraMin = 2500;
    private double auraMax = 3500;
    private double startingMagiculeMin = 400;
    private double startingMagiculeMax = 500;
    private float playerSize = 2f;

    public ZeichenRace() {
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
        // The stored 1.1 is passed through JumpPowerHelper.defaultPlayer and is not the returned
        // value.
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
        // Returned as (min, max): 2500 to 3500. auraMin must not exceed auraMax.
        return Pair.of(this.auraMin, this.auraMax);
    }

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(this.startingMagiculeMin, this.startingMagiculeMax);
    }

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        // Builds a new list per call, and the player argument is unused.
        List<TensuraSkill> list = new ArrayList<>();
        list.add((TensuraSkill) IntrinsicSkills.BODY_ARMOR.get());
        list.add((TensuraSkill) ExtraSkills.HEAVENLY_EYE.get());
        list.add((TensuraSkill) ExtraSkills.MAGIC_SENSE.get());
        list.add((TensuraSkill) ExtraSkills.THOUGHT_ACCELERATION.get());
        list.add((TensuraSkill) ResistanceSkills.COLD_RESISTANCE.get());
        list.add((TensuraSkill) ResistanceSkills.MAGIC_RESISTANCE.get());
        list.add((TensuraSkill) ResistanceSkills.HEAT_RESISTANCE.get());
        list.add((TensuraSkill) ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
        list.add((TensuraSkill) UniqueSkills.MATHEMATICIAN.get());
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
        // Does nothing unless m_5833_ and m_7500_ both return false.
        if(!player.m_5833_() && !player.m_7500_()){
            // Toggles on f_35936_. Both flags receive the same value in each branch, and m_6885_
            // is called only after both are written.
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
        // Base EP over epToEnlightened, times 100, e.g. 60000 EP against 80000 gives 75. There is
        // no upper clamp, so it can exceed 100.
        return TensuraPlayerCapability.getBaseEP(player) * 100 / TensuraConfig.INSTANCE.racesConfig.epToEnlightened.get();
    }

    @Override
    public List<Component> getRequirementsForRendering(Player player) {
        List<Component> list = new ArrayList();
        // Lists only the EP requirement, matching getEvolutionPercentage.
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return list;
    }

}
