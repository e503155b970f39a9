/*
 * Ex Machina race between PRUEFER and HOROU that gives a player fixed stats, nine intrinsic
 * skills, a flight toggle and an evolution score. The getters return the stat fields unchanged,
 * and the two min/max pairs become the aura and magicule ranges. getEvolutionPercentage combines
 * EP with the number of mechanical core uses. getRequirementsForRendering lists the EP line and
 * adds the core line once its own EP ratio reaches 50.
 */
package com.github.dalreria.tennogamenolife.race.ExMachina;

import com.github.dalreria.tennogamenolife.registry.item.Tenreincarnationitems;
import com.github.dalreria.tennogamenolife.registry.race.Tenreincarnationraces;
import com.mojang.datafixers.util.Pair;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.config.TensuraConfig;
import io.github.manasmods.tensura.race.TensuraRace;
import io.github.manasmods.tensura.registry.skill.ExtraSkills;
import io.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import io.github.manasmods.tensura.registry.skill.ResistanceSkills;
import io.github.manasmods.tensura.storage.TensuraStorages;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class HubieDoraRace extends TensuraRace implements IExMachinaDecorativeRace {
	/**
	 * These values sit between MachineRace's and HOROU's: health 520 against 40 and 5200, and aura
	 * 3000 to 4000 against 700 to 1500 and 10000 to 15000.
	 */
	private double baseHealth = 520.0;
	private double baseAttackDamage = 1.5;
	private double baseAttackSpeed = 1.5;
	private double knockbackResistance = 0.6;
	private double movementSpeed = 0.12;
	private double sprintSpeed = 0.16;
	/**
	 * Each min and max pair below is returned in that order as one Pair by getBaseAuraRange or
	 * getBaseMagiculeRange.
	 */
	private double auraMin = 3000.0;
	private double auraMax = 4000.0;
	private double startingMagiculeMin = 500.0;
	private double startingMagiculeMax = 600.0;
	private float playerSize = 2.0f;

	public HubieDoraRace() {
		// Difficulty.HARD is the same for every race in this chain.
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
		// A new list is built on every call and holds nine skills; MAGIC_RESISTANCE here is the
		// plain resistance, while HOROU lists MAGIC_NULLIFICATION instead.
		List<ManasSkill> list = new ArrayList<>();
		list.add(IntrinsicSkills.BODY_ARMOR.get());
		list.add(ExtraSkills.HEAVENLY_EYE.get());
		list.add(ExtraSkills.MAGIC_SENSE.get());
		list.add(ExtraSkills.THOUGHT_ACCELERATION.get());
		list.add(ExtraSkills.ULTRASPEED_REGENERATION.get());
		list.add(ResistanceSkills.COLD_RESISTANCE.get());
		list.add(ResistanceSkills.MAGIC_RESISTANCE.get());
		list.add(ResistanceSkills.HEAT_RESISTANCE.get());
		list.add(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
		return list;
	}

	/**
	 * All three flags are false here, whereas HOROU reports spiritual and divine as true.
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
		// This toggles. Both getAbilities() flags take the opposite of mayfly, so flying always
		// ends equal to it. Nothing happens while isSpectator() or isCreative() is true.
		if (!player.isSpectator() && !player.isCreative()) {
			if (player.getAbilities().mayfly) {
				player.getAbilities().mayfly = false;
				player.getAbilities().flying = false;
				// Calling onUpdateAbilities after each change lets the new flags reach the client.
				player.onUpdateAbilities();
			} else {
				player.getAbilities().mayfly = true;
				player.getAbilities().flying = true;
				player.onUpdateAbilities();
			}
		}
	}

	@Override
	public double getEvolutionPercentage(ManasRaceInstance instance, LivingEntity player) {
		// EP alone fills at most 50%. For example, 200,000 EP gives 200000 * 100 / 400000 = 50,
		// and 100,000 EP gives 25.
		double epPercentage = Math.min(50.0, TensuraStorages.getExistenceFrom(player).getEP() * 100.0 / 400000.0);

        // Mechanical cores only count once the EP half is full; below that, any cores held add
        // nothing.
        if (epPercentage >= 50.0) {
            // The statistic is an int; it is held as a double so the percentage math below stays
            // in floating point.
            double coreCount = 0.0;
            // Players other than LocalPlayer or ServerPlayer count 0 cores.
            if (player.level().isClientSide() && player instanceof LocalPlayer localPlayer) {
                // Stats.ITEM_USED counts how many times the core item has been used, so the figure
                // only grows as cores are consumed.
                coreCount = localPlayer.getStats().getValue(Stats.ITEM_USED.get(Tenreincarnationitems.MECHANICAL_CORE.get()));
            } else if (player instanceof ServerPlayer serverPlayer) {
                coreCount = serverPlayer.getStats().getValue(Stats.ITEM_USED.get(Tenreincarnationitems.MECHANICAL_CORE.get()));
            }

            // Each core adds 10%, so five cores on top of full EP give 100, and more cores still
            // stop at 100.
            double corePercentage = coreCount * 10.0;
            // Example: 250,000 EP is capped at 50, and 3 core uses add 30, giving 80.
            return Math.min(100.0, epPercentage + corePercentage);
        }
        
		// Below the EP half the cores are never read, so 120,000 EP returns 30 whatever the core
		// count.
		return epPercentage;
	}

	public List<Component> getRequirementsForRendering(ManasRaceInstance instance, LivingEntity player) {
		List<Component> list = new ArrayList<>();
		// Unlike HOROU's EP line, this one passes no number argument.
		list.add(Component.translatable("tensura.evolution_menu.ep_requirement"));
		// This divides by the configured epToEnlightened, while getEvolutionPercentage divides by
		// a fixed 400000. The core line therefore appears at the moment cores start counting only
		// when that config holds 400000.
		final double epPercentage = TensuraStorages.getExistenceFrom(player).getEP() * 100.0
				/ TensuraConfig.INSTANCE.racesConfig.epToEnlightened.get();
		if (epPercentage >= 50.0) {
			// The item name comes from its description string at the time of the call and is
			// passed as the argument of the consume line.
			list.add(Component.translatable("tensura.evolution_menu.consume_requirement",
					Tenreincarnationitems.MECHANICAL_CORE.get().getDescription().getString()));
		}

		return list;
	}

	public List<ManasRace> getPreviousEvolutions(ManasRaceInstance instance, LivingEntity player) {
	    List<ManasRace> list = new ArrayList<>();
	    // PRUEFER is the only race this one is reached from.
	    list.add(Tenreincarnationraces.PRUEFER.get());
	    return list;
	}

	@Override
	public List<ManasRace> getNextEvolutions(ManasRaceInstance instance, LivingEntity player) {
	    List<ManasRace> list = new ArrayList<>();
	    list.add(Tenreincarnationraces.HOROU.get());
	    return list;
	}

	public ManasRace getDefaultEvolution(ManasRaceInstance instance, LivingEntity player) {
	    // HOROU is the only next evolution and is also the default.
	    return Tenreincarnationraces.HOROU.get();
	}
}
