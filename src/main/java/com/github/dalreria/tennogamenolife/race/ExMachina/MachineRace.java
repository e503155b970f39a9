/*
 * Defines a low-stat race with a small skill set and a flight toggle as its ability, and names
 * five races it can evolve into, with BEFEHLER as the default. Its stats are private fields
 * returned by plain getters. The skill list and the evolution list are built fresh on every call.
 */
package com.github.dalreria.tennogamenolife.race.ExMachina;

import com.github.dalreria.tennogamenolife.registry.race.Tenreincarnationraces;
import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;
import com.mojang.datafixers.util.Pair;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.race.TensuraRace;
import io.github.manasmods.tensura.registry.skill.ExtraSkills;
import io.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import io.github.manasmods.tensura.registry.skill.ResistanceSkills;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Starting race of this chain, and it does not override getEvolutionPercentage. Its health,
 * sprint speed, aura and magicule are below those of the five races it evolves into.
 */
public class MachineRace extends TensuraRace implements IExMachinaDecorativeRace {
	/**
	 * These values are read only by the getters, and nothing in this class writes them after
	 * construction.
	 */
	private double baseHealth = 40.0;
	private double baseAttackDamage = 2.0;
	private double baseAttackSpeed = 2.0;
	private double knockbackResistance = 0.5;
	private double movementSpeed = 0.1;
	private double sprintSpeed = 0.13;
	private double auraMin = 700.0;
	private double auraMax = 1500.0;
	private double startingMagiculeMin = 100.0;
	private double startingMagiculeMax = 200.0;
	private float playerSize = 2.0f;

	public MachineRace() {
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
		// The list has eight entries. BARRIER comes from this mod's own skill registry and the
		// others from Tensura's. PARALYSIS_NULLIFICATION and BARRIER do not appear in HorouRace's
		// list.
		List<ManasSkill> list = new ArrayList<>();
		list.add(IntrinsicSkills.BODY_ARMOR.get());
		list.add(ExtraSkills.HEAVENLY_EYE.get());
		list.add(ExtraSkills.MAGIC_SENSE.get());
		list.add(ExtraSkills.THOUGHT_ACCELERATION.get());
		list.add(ResistanceSkills.COLD_RESISTANCE.get());
		list.add(ResistanceSkills.PARALYSIS_NULLIFICATION.get());
		list.add(ExtraSkills.GRAVITY_MANIPULATION.get());
		list.add(TenreincarnationSkill.BARRIER.get());
		return list;
	}

	public boolean isMajin() {
		return false;
	}

	public boolean isSpiritual() {
		// Both are false here, while HorouRace returns true for each of them.
		return false;
	}

	public boolean isDivine() {
		return false;
	}

	@Override
	public void raceAbility(ManasRaceInstance instance, LivingEntity entity) {
		if (!(entity instanceof Player player)) return;
		// This toggles. Both getAbilities() flags take the opposite of mayfly, so each call
		// reverses the previous one. Nothing happens while isSpectator() or isCreative() is true.
		if (!player.isSpectator() && !player.isCreative()) {
			if (player.getAbilities().mayfly) {
				player.getAbilities().mayfly = false;
				player.getAbilities().flying = false;
				// onUpdateAbilities follows each change in both branches so the new flags are sent
				// out; without it only the local fields would change.
				player.onUpdateAbilities();
			} else {
				player.getAbilities().mayfly = true;
				player.getAbilities().flying = true;
				player.onUpdateAbilities();
			}
		}
	}

	@Override
	public List<ManasRace> getNextEvolutions(ManasRaceInstance instance, LivingEntity player) {
		List<ManasRace> list = new ArrayList<>();
		// The list is returned in this order. BEFEHLER is also what getDefaultEvolution returns,
		// so removing or replacing it means changing both places.
		list.add(Tenreincarnationraces.BEFEHLER.get());
		list.add(Tenreincarnationraces.KAMPF.get());
		list.add(Tenreincarnationraces.ZEICHEN.get());
		list.add(Tenreincarnationraces.PRUEFER.get());
		list.add(Tenreincarnationraces.SEHER.get());
		return list;
	}

	public ManasRace getDefaultEvolution(ManasRaceInstance instance, LivingEntity player) {
		return Tenreincarnationraces.BEFEHLER.get();
	}
}
