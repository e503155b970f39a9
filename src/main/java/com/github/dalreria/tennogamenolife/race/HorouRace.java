package com.github.dalreria.tennogamenolife.race;

import com.github.dalreria.tennogamenolife.registry.race.Tenreincarnationraces;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Final race of this chain: it has no next evolutions and no default evolution. It is reached from
 * EINZEIG, EMIR_EINS or HUBIE_DORA.
 */
public class HorouRace extends Race {
	private double baseHealth = 5200.0;
	private double baseAttackDamage = 30.0;
	private double baseAttackSpeed = 5.0;
	private double knockbackResistance = 1.0;
	private double jumpHeight = 2.0;
	private double movementSpeed = 0.18;
	private double sprintSpeed = 0.25;
	private double auraMin = 10000.0;
	private double auraMax = 15000.0;
	private double startingMagiculeMin = 5000.0;
	private double startingMagiculeMax = 8000.0;
	private float playerSize = 2.0f;

	public HorouRace() {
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
		list.add(ExtraSkills.WEATHER_DOMINATION.get());
		list.add(ExtraSkills.SPATIAL_MANIPULATION.get());
		list.add(ExtraSkills.SPATIAL_DOMINATION.get());
		list.add(ExtraSkills.ULTRASPEED_REGENERATION.get());
		list.add(ExtraSkills.GRAVITY_MANIPULATION.get());
		list.add(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
		list.add(ResistanceSkills.COLD_RESISTANCE.get());
		list.add(ResistanceSkills.CORROSION_RESISTANCE.get());
		list.add(ResistanceSkills.DARKNESS_ATTACK_RESISTANCE.get());
		list.add(ResistanceSkills.EARTH_ATTACK_RESISTANCE.get());
		list.add(ResistanceSkills.ELECTRICITY_RESISTANCE.get());
		list.add(ResistanceSkills.GRAVITY_ATTACK_RESISTANCE.get());
		list.add(ResistanceSkills.HEAT_RESISTANCE.get());
		list.add(ResistanceSkills.LIGHT_ATTACK_RESISTANCE.get());
		list.add(ResistanceSkills.SPATIAL_ATTACK_RESISTANCE.get());
		list.add(ResistanceSkills.WATER_ATTACK_RESISTANCE.get());
		list.add(ResistanceSkills.WIND_ATTACK_RESISTANCE.get());
		list.add(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
		list.add(ResistanceSkills.MAGIC_NULLIFICATION.get());
		return list;
	}

	@Override
	public boolean isMajin() {
		return false;
	}

	@Override
	public boolean isSpiritual() {
		return true;
	}

	@Override
	public boolean isDivine() {
		return true;
	}

	@Override
	public void raceAbility(Player player) {
		// Nothing happens while m_5833_() or m_7500_() is true.
		if (!player.m_5833_() && !player.m_7500_()) {
			// This never toggles, unlike the other races here; both m_150110_() flags end true on
			// every call.
			player.m_150110_().f_35936_ = true;
			player.m_150110_().f_35935_ = true;
			player.m_6885_();
			// Each effect lasts 400 ticks (20 seconds) and is reapplied on every call. Amplifier n
			// means level n+1, so these give levels 1, 4, 3, 1 and 1, all with the ambient and
			// visible flags off.
			player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 400, 0, false, false));
			player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 400, 3, false, false));
			player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 400, 2, false, false));
			player.m_7292_(new MobEffectInstance(MobEffects.f_19608_, 400, 0, false, false));
			player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 400, 0, false, false));
			player.m_20193_().m_6263_((Player)null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 1.0F, 1.0F);
		}
	}

	@Override
	public double getEvolutionPercentage(Player player) {
		// The three parts add up to at most 50 + 25 + 25, and the final cap of 100 is only a
		// guard.
		double totalPercentage = 0.0;
		
		// Requirement 1: True Demon Lord or True Hero 
		if (TensuraPlayerCapability.isTrueDemonLord(player) || TensuraPlayerCapability.isTrueHero(player)) {
			totalPercentage += 50.0; // 50%
		}
		
		// Requirement 2: Accumulate 1m EP 
		double epPercentage = (TensuraPlayerCapability.getBaseEP(player) * 25.0) / 1000000.0;
		totalPercentage += Math.min(25.0, epPercentage);
		
		// Requirement 3: 10 Dragon Essences, counted through the item stat
		Item dragonEssence = ForgeRegistries.ITEMS.getValue(new ResourceLocation("tensura", "dragon_essence"));
		// If the item is not registered, this whole part adds 0 and the reachable maximum drops to
		// 75.
		if (dragonEssence != null) {
			double essenceCount = 0.0;
			
			// Only LocalPlayer and ServerPlayer are read here; any other Player counts as 0
			// essences.
			if (player instanceof LocalPlayer localPlayer) {
				essenceCount = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(dragonEssence));
			} else if (player instanceof ServerPlayer serverPlayer) {
				essenceCount = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(dragonEssence));
			}
			
			// Each item is 2.5% (25% total for 10 items)
			double essencePercentage = Math.min(25.0, essenceCount * 2.5);
			totalPercentage += essencePercentage;
		}
		
		// Example: a True Hero with 400,000 EP and 4 essences scores 50 + 10 + 10 = 70.
		return Math.min(100.0, totalPercentage);
	}

	@Override
	public List<Component> getRequirementsForRendering(Player player) {
		List<Component> list = new ArrayList();
		list.add(Component.m_237110_("tensura.evolution_menu.awaken_requirement", new Object[]{Component.m_237115_("tensura.attribute.true_demon_lord.name").m_130940_(ChatFormatting.DARK_PURPLE), Component.m_237115_("tensura.attribute.true_hero.name").m_130940_(ChatFormatting.GOLD)}));
		// The 1000000 here and the 10 below are literals that must match the numbers in
		// getEvolutionPercentage.
		list.add(Component.m_237110_("tensura.evolution_menu.ep_requirement", new Object[]{1000000}));
		list.add(Component.m_237110_("tensura.evolution_menu.dragon_essence_requirement", new Object[]{10}));
		return list;
	}

	@Override
	public List<Race> getPreviousEvolutions(Player player) {
		List<Race> list = new ArrayList();
		list.add(Tenreincarnationraces.EINZEIG.get());
		list.add(Tenreincarnationraces.EMIR_EINS.get());
		list.add(Tenreincarnationraces.HUBIE_DORA.get());
		return list;
	}

	@Override
	public List<Race> getNextEvolutions(Player player) {
		return new ArrayList();
	}

	@Override
	public Race getDefaultEvolution(Player player) {
		// A null return means there is no default evolution, so callers have to handle it.
		return null;
	}

}
