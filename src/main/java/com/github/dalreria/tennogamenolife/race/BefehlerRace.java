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

/**
 * First stage of this race line, with HARD difficulty. It evolves into Einzeig or Emir Eins, and
 * Einzeig is the default.
 */
public class BefehlerRace extends Race {
    private double baseHealth = 200;
    private double baseAttackDamage = 2;
    private double baseAttackSpeed = 2;
    private double knockbackResistance = 0.8;
    private double jumpHeight = 1;
    private double movementSpeed = 0.12;
    private double sprintSpeed = 0.16;
    private double auraMin = 2000;
    private double auraMax = 3000;
    private double startingMagiculeMin = 300;
    private double startingMagiculeMax = 400;
    /**
     * Read only through getPlayerSize, which overrides nothing here.
     */
    private float playerSize = 2f;

    public BefehlerRace() {
        super(Race.Difficulty.HARD);
    }

    @Override
    public double getBaseHealth() {
        return this.baseHealth;
    }

    public float getPlayerSize() {
        return playerSize;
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
        // jumpHeight goes through JumpPowerHelper.defaultPlayer instead of being returned as is.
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
        return Pair.of(this.startingMagiculeMin, this.startingMagiculeMax);
    }

    /**
     * A new list is built on each call, so changing the result does not affect later calls.
     */
    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        List<TensuraSkill> list = new ArrayList<>();
        list.add(IntrinsicSkills.BODY_ARMOR.get());
        list.add(ExtraSkills.HEAVENLY_EYE.get());
        list.add(ExtraSkills.MAGIC_SENSE.get());
        list.add(ExtraSkills.THOUGHT_ACCELERATION.get());
        list.add(ResistanceSkills.COLD_RESISTANCE.get());
        list.add(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
        list.add(ResistanceSkills.MAGIC_RESISTANCE.get());

        list.add(UniqueSkills.COMMANDER.get());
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
        // Does nothing while m_7500_ or m_5833_ is true for the player.
        if (!(player.m_7500_() || player.m_5833_())) {
            // f_35935_ and f_35936_ are always set together to the opposite of f_35936_'s previous
            // value. m_6885_ follows in both branches.
            if (player.m_150110_().f_35936_) {
                player.m_150110_().f_35935_ = false;
                player.m_150110_().f_35936_ = false;
                player.m_6885_();
            } else {
                player.m_150110_().f_35936_ = true;
                player.m_150110_().f_35935_ = true;
                player.m_6885_();
            }
        }
    }

    //region Evolution
    @Override
    public double getEvolutionPercentage(Player player) {
        // Base EP as a percentage of epToEnlightened, not capped. For example, 5000 out of 10000
        // gives 50 and 15000 gives 150. A config value of 0 divides a double by zero.
        return TensuraPlayerCapability.getBaseEP(player) * 100 / (Double)TensuraConfig.INSTANCE.racesConfig.epToEnlightened.get();
    }

    @Override
    public List<Component> getRequirementsForRendering(Player player) {
        List<Component> list = new ArrayList<>();
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return list;
    }

    @Override
    public List<Race> getNextEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        // Einzeig is listed first and is also returned by getDefaultEvolution.
        list.add((Race) Tenreincarnationraces.EINZEIG.get());
        list.add((Race) Tenreincarnationraces.EMIR_EINS.get());
        return list;
    }

    @Override
    public Race getDefaultEvolution(Player player) {
        return (Race)Tenreincarnationraces.EINZEIG.get();
    }
    //endregion
}
