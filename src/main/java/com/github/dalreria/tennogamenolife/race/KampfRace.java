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

/**
 * This race is one of the branches listed by MachineRace. It declares no next evolutions or
 * default evolution here.
 */
public class KampfRace extends Race {
	private double baseHealth = 70.0;
	private double baseAttackDamage = 6.0;
	private double baseAttackSpeed = 4.5;
	private double knockbackResistance = 0.7;
	private double jumpHeight = 1.2;
	private double movementSpeed = 0.11;
	private double sprintSpeed = 0.15;
	private double auraMin = 2000.0;
	private double auraMax = 3000.0;
	private double startingMagiculeMin = 300.0;
	private double startingMagiculeMax = 400.0;
	private float playerSize = 2.0f;

	public KampfRace() {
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
		list.add(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
		list.add(ResistanceSkills.MAGIC_RESISTANCE.get());
		list.add(ResistanceSkills.HEAT_RESISTANCE.get());
		list.add(UniqueSkills.BERSERKER.get());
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
		// This toggles. Both m_150110_() flags take the opposite of f_35936_, and nothing happens
		// while m_5833_() or m_7500_() is true.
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
	public double getEvolutionPercentage(Player player) {
		// The result is not capped. With 400,000 configured, 100,000 EP gives 25, and any EP above
		// the configured value reports more than 100.
		return TensuraPlayerCapability.getBaseEP(player) * 100.0
				/ (Double) TensuraConfig.INSTANCE.racesConfig.epToEnlightened.get();
	}

	@Override
	public List<Component> getRequirementsForRendering(Player player) {
		List<Component> list = new ArrayList();
		// Only the EP line is listed; no item or title requirement is shown for this race.
		list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
		return list;
	}
}
