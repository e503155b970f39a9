package com.github.dalreria.tennogamenolife.race;

import com.github.dalreria.tennogamenolife.registry.race.Tenreincarnationraces;
import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;

/**
 * Starting race of this chain, and it does not override getEvolutionPercentage. Every stat field
 * is the lowest of the four races shown, apart from knockback resistance, attack speed and size.
 */
public class MachineRace extends Race {
	private double baseHealth = 40.0;
	private double baseAttackDamage = 2.0;
	private double baseAttackSpeed = 2.0;
	private double knockbackResistance = 0.5;
	private double jumpHeight = 1.0;
	private double movementSpeed = 0.1;
	private double sprintSpeed = 0.13;
	private double auraMin = 700.0;
	private double auraMax = 1500.0;
	private double startingMagiculeMin = 100.0;
	private double startingMagiculeMax = 200.0;
	private float playerSize = 2.0f;

	public MachineRace() {
		super(Race.Difficulty.HARD);
	}

	@Override
	public double getBaseHealth() {
		return this.baseHealth;
	}

	@Override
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
		List<TensuraSkill> list = new ArrayList();
		list.add(IntrinsicSkills.BODY_ARMOR.get());
		list.add(ExtraSkills.HEAVENLY_EYE.get());
		list.add(ExtraSkills.MAGIC_SENSE.get());
		list.add(ExtraSkills.THOUGHT_ACCELERATION.get());
		list.add(ResistanceSkills.COLD_RESISTANCE.get());
		list.add(ResistanceSkills.PARALYSIS_NULLIFICATION.get());
		list.add(ExtraSkills.GRAVITY_MANIPULATION.get());
		// BARRIER is the only skill in this list that comes from this package's own registry
		// rather than from Tensura's.
		list.add(TenreincarnationSkill.BARRIER.get());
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
		// This toggles. Both m_150110_() flags take the opposite of f_35936_, so each call
		// reverses the previous one. Nothing happens while m_5833_() or m_7500_() is true.
		if (!player.m_5833_() && !player.m_7500_()) {
			if (player.m_150110_().f_35936_) {
				player.m_150110_().f_35936_ = false;
				player.m_150110_().f_35935_ = false;
				player.m_6885_();
			} else {
				player.m_150110_().f_35936_ = true;
				player.m_150110_().f_35935_ = true;
				player.m_6885_();
			}
		}
	}

	@Override
	public List<Race> getNextEvolutions(Player player) {
		// There are five branches. BEFEHLER is listed first and is also returned by
		// getDefaultEvolution, so the two must be changed together.
		List<Race> list = new ArrayList();
		list.add((Race) Tenreincarnationraces.BEFEHLER.get());
		list.add((Race) Tenreincarnationraces.KAMPF.get());
		list.add((Race) Tenreincarnationraces.ZEICHEN.get());
		list.add((Race) Tenreincarnationraces.PRUEFER.get());
		list.add((Race) Tenreincarnationraces.SEHER.get());
		return list;
	}

	@Override
	public Race getDefaultEvolution(Player player) {
		return (Race) Tenreincarnationraces.BEFEHLER.get();
	}
}
