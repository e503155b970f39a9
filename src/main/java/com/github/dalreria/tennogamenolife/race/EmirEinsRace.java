package com.github.dalreria.tennogamenolife.race;

import com.github.dalreria.tennogamenolife.registry.item.Tenreincarnationitems;
import com.github.dalreria.tennogamenolife.registry.race.Tenreincarnationraces;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;

/**
 * Alternative second stage from Befehler, with HARD difficulty. It adds spatial and heat skills to
 * the Befehler set, and its progress counts MECHANICAL_CORE, leading only to Horou.
 */
public class EmirEinsRace extends Race {
    private double baseHealth = 600;
    private double baseAttackDamage = 3.5;
    private double baseAttackSpeed = 2.5;
    private double knockbackResistance = 0.8;
    private double jumpHeight = 1.2;
    private double movementSpeed = 0.13;
    private double sprintSpeed = 0.17;
    private double auraMin = 3000;
    private double auraMax = 4000;
    private double startingMagiculeMin = 500;
    private double startingMagiculeMax = 600;
    private float playerSize = 2f;

    public EmirEinsRace() {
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
        // 1.2 is passed to JumpPowerHelper.defaultPlayer, so the returned jump is not 1.2 itself.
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
     * Compared with Einzeig, this adds SPATIAL_MANIPULATION, SPATIAL_DOMINATION and
     * HEAT_RESISTANCE. A new list is built on each call.
     */
    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        List<TensuraSkill> list = new ArrayList<>();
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
        if (!(player.m_7500_() || player.m_5833_())) {
            // Both flags flip together to the opposite of f_35936_, then m_6885_ runs. The toggle
            // is skipped while m_7500_ or m_5833_ is true.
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
        // Stays 0 for any Player that is neither LocalPlayer nor ServerPlayer.
        double amount = 0.0;
        if (player instanceof LocalPlayer localPlayer) {
            // The client reads the counter through m_108630_ and the server through m_8951_, both
            // for the Stats.f_12982_ entry of MECHANICAL_CORE.
            amount = (double) localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(Tenreincarnationitems.MECHANICAL_CORE.get()));
        } else if (player instanceof ServerPlayer serverPlayer) {
            amount = (double) serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(Tenreincarnationitems.MECHANICAL_CORE.get()));
        }

        // 12.5 per count, capped at 100. So 4 gives 50, and 8 or more gives 100.
        return Math.min(100.0, amount * 12.5);
    }

    @Override
    public List<Component> getRequirementsForRendering(Player player) {
        List<Component> list = new ArrayList<>();
        list.add(Component.m_237115_("tensura.evolution_menu.mechanical_core_requirement"));
        return list;
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        // Befehler is the only listed predecessor, the same as for Einzeig.
        list.add((Race) Tenreincarnationraces.BEFEHLER.get());

        return list;
    }

    @Override
    public List<Race> getNextEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        list.add((Race) Tenreincarnationraces.HOROU.get());
        return list;
    }

    @Override
    public Race getDefaultEvolution(Player player) {
        return (Race)Tenreincarnationraces.HOROU.get();
    }
    //endregion
}
