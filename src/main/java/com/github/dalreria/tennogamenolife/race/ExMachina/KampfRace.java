/*
 * Ex Machina combat branch that gives a player fixed stats, nine intrinsic skills including
 * BERSERKER, and a flight toggle. The getters return the stat fields unchanged, and the min/max
 * pairs become the aura and magicule ranges. Its evolution score is EP alone divided by the
 * configured epToEnlightened. The requirement list shows only the EP line.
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
 * This race is one of the branches listed by MachineRace. It declares no next evolutions or
 * default evolution here.
 */
public class KampfRace extends TensuraRace implements IExMachinaDecorativeRace {
	private double baseHealth = 70.0;
	/**
	 * Attack damage 6.0 and speed 4.5 exceed MachineRace's 2.0 and HubieDoraRace's 1.5, though
	 * health 70 is far below HubieDoraRace's 520.
	 */
	private double baseAttackDamage = 6.0;
	private double baseAttackSpeed = 4.5;
	private double knockbackResistance = 0.7;
	private double movementSpeed = 0.11;
	private double sprintSpeed = 0.15;
	/**
	 * Aura 2000 to 3000 and magicule 300 to 400 sit between MachineRace's and HubieDoraRace's
	 * ranges.
	 */
	private double auraMin = 2000.0;
	private double auraMax = 3000.0;
	private double startingMagiculeMin = 300.0;
	private double startingMagiculeMax = 400.0;
	/**
	 * playerSize 2.0f is the same in every race of this chain.
	 */
	private float playerSize = 2.0f;

	public KampfRace() {
		// Difficulty.HARD matches the other races in this chain.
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
		// A new list is built on every call; BERSERKER is the only unique skill in any of these
		// race lists.
		List<ManasSkill> list = new ArrayList<>();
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

	/**
	 * All three flags are false, as in MachineRace and HubieDoraRace.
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
		if (!(entity instanceof Player player)) return;
		// This toggles. Both getAbilities() flags take the opposite of mayfly, and nothing happens
		// while isSpectator() or isCreative() is true.
		if (!player.isSpectator() && !player.isCreative()) {
			// Example: with mayfly false, the first call sets both flags true and the next call
			// sets both back to false.
			if (player.getAbilities().mayfly) {
				player.getAbilities().mayfly = false;
				player.getAbilities().flying = false;
				player.onUpdateAbilities();
			} else {
				player.getAbilities().mayfly = true;
				player.getAbilities().flying = true;
				player.onUpdateAbilities();
			}
		}
	}

	/**
	 * No item use or title check feeds this score, unlike HubieDoraRace and HOROU.
	 */
	@Override
	public double getEvolutionPercentage(ManasRaceInstance instance, LivingEntity player) {
		// The result is not capped. With 400,000 configured, 100,000 EP gives 25, and any EP above
		// the configured value reports more than 100.
		return TensuraStorages.getExistenceFrom(player).getEP() * 100.0
				/ TensuraConfig.INSTANCE.racesConfig.epToEnlightened.get();
	}

	public List<Component> getRequirementsForRendering(ManasRaceInstance instance, LivingEntity player) {
		List<Component> list = new ArrayList<>();
		// Only the EP line is listed; no item or title requirement is shown for this race.
		list.add(Component.translatable("tensura.evolution_menu.ep_requirement"));
		return list;
	}
}
