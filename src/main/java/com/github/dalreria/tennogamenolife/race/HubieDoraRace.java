package com.github.dalreria.tennogamenolife.race;

import com.github.dalreria.tennogamenolife.registry.item.Tenreincarnationitems;
import com.github.dalreria.tennogamenolife.registry.race.Tenreincarnationraces;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.config.TensuraConfig;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

public class HubieDoraRace extends Race {
	private double baseHealth = 520.0;
	private double baseAttackDamage = 1.5;
	private double baseAttackSpeed = 1.5;
	private double knockbackResistance = 0.6;
	private double jumpHeight = 1.1;
	private double movementSpeed = 0.12;
	private double sprintSpeed = 0.16;
	private double auraMin = 3000.0;
	private double auraMax = 4000.0;
	private double startingMagiculeMin = 500.0;
	private double startingMagiculeMax = 600.0;
	private float playerSize = 2.0f;

	public HubieDoraRace() {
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
		list.add(ExtraSkills.ULTRASPEED_REGENERATION.get());
		list.add(ResistanceSkills.COLD_RESISTANCE.get());
		list.add(ResistanceSkills.MAGIC_RESISTANCE.get());
		list.add(ResistanceSkills.HEAT_RESISTANCE.get());
		list.add(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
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
		// This toggles. Both m_150110_() flags take the opposite of f_35936_, so f_35935_ always
		// ends equal to it. Nothing happens while m_5833_() or m_7500_() is true.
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
		// EP alone fills at most 50%. For example, 200,000 EP gives 200000 * 100 / 400000 = 50,
		// and 100,000 EP gives 25.
		double epPercentage = Math.min(50.0, TensuraPlayerCapability.getBaseEP(player) * 100.0 / 400000.0);

        // Mechanical cores only count once the EP half is full; below that, any cores held add
        // nothing.
        if (epPercentage >= 50.0) {
            double coreCount = 0.0;
            // Players other than LocalPlayer or ServerPlayer count 0 cores.
            if (player instanceof LocalPlayer localPlayer) {
                coreCount = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_((Item) Tenreincarnationitems.MECHANICAL_CORE.get()));
            } else if (player instanceof ServerPlayer serverPlayer) {
                coreCount = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_((Item) Tenreincarnationitems.MECHANICAL_CORE.get()));
            }

            // Each core adds 10%, so five cores on top of full EP give 100, and more cores still
            // stop at 100.
            double corePercentage = coreCount * 10.0;
            return Math.min(100.0, epPercentage + corePercentage);
        }
        
		return epPercentage;
	}

	@Override
	public List<Component> getRequirementsForRendering(Player player) {
		List<Component> list = new ArrayList();
		list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
		// This divides by the configured epToEnlightened, while getEvolutionPercentage divides by
		// a fixed 400000. The core line therefore appears at the moment cores start counting only
		// when that config holds 400000.
		final double epRequirement = TensuraPlayerCapability.getBaseEP(player) * 100.0
				/ (Double) TensuraConfig.INSTANCE.racesConfig.epToEnlightened.get();
		if (epRequirement >= 50.0) {
			list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement",
					new Object[] { ((Item) Tenreincarnationitems.MECHANICAL_CORE.get()).m_41466_().getString() }));
		}

		return list;
	}

	@Override
	public List<Race> getPreviousEvolutions(Player player) {
	    List<Race> list = new ArrayList();
	    list.add((Race) Tenreincarnationraces.PRUEFER.get());
	    return list;
	}

	@Override
	public List<Race> getNextEvolutions(Player player) {
	    List<Race> list = new ArrayList();
	    list.add((Race) Tenreincarnationraces.HOROU.get());
	    return list;
	}

	@Override
	public Race getDefaultEvolution(Player player) {
	    // HOROU is the only next evolution and is also the default.
	    return (Race) Tenreincarnationraces.HOROU.get();
	}
}
