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
 * Second-stage race reached from Befehler. Evolution progress counts MECHANICAL_CORE in the
 * player's stats, and the only next stage is Horou.
 */
public class EinzeigRace extends Race {
    private double baseHealth = 800;
    private double baseAttackDamage = 5.2;
    private double baseAttackSpeed = 3.3;
    private double knockbackResistance = 0.5;
    private double jumpHeight = 1;
    private double movementSpeed = 0.11;
    private double sprintSpeed = 0.15;
    private double auraMin = 2500;
    private double auraMax = 3500;
    private double startingMagiculeMin = 400;
    private double startingMagiculeMax = 500;
    private float playerSize = 2f;

    public EinzeigRace() {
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
        if (!(player.m_7500_() || player.m_5833_())) {
            // The toggle follows the same rule as Befehler's: both flags flip to the opposite of
            // f_35936_, then m_6885_ is called.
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
        // Stays 0 for a Player that is neither LocalPlayer nor ServerPlayer.
        double amount = 0.0;
        if (player instanceof LocalPlayer localPlayer) {
            // The client reads the counter through m_108630_ and the server through m_8951_. Both
            // read the Stats.f_12982_ entry for MECHANICAL_CORE.
            amount = (double) localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(Tenreincarnationitems.MECHANICAL_CORE.get()));
        } else if (player instanceof ServerPlayer serverPlayer) {
            amount = (double) serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(Tenreincarnationitems.MECHANICAL_CORE.get()));
        }

        // Each count adds 12.5 and the result is capped at 100. So 3 gives 37.5, and 8 or more
        // gives 100.
        return Math.min(100.0, amount * 12.5);
    }

    @Override
    public List<Component> getRequirementsForRendering(Player player) {
        List<Component> list = new ArrayList<>();
        // The shown requirement names mechanical cores, which matches the counter used above.
        list.add(Component.m_237115_("tensura.evolution_menu.mechanical_core_requirement"));
        return list;
    }

    /**
     * Befehler is the only listed predecessor.
     */
    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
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
