/*
 * Defines an end-of-chain race with high fixed base stats, a long list of intrinsic skills and
 * resistances, and an ability that grants flight and five potion effects. getEvolutionPercentage
 * scores progress toward this race from three capped parts that add up to at most 100.
 * getRequirementsForRendering shows the three matching requirements, but its thresholds are
 * written separately, so the two methods must be kept equal by hand. It lists three races it
 * evolves from and none it evolves into.
 */
package com.github.dalreria.tennogamenolife.race.ExMachina;

import com.github.dalreria.tennogamenolife.registry.race.Tenreincarnationraces;
import com.mojang.datafixers.util.Pair;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.race.TensuraRace;
import io.github.manasmods.tensura.registry.skill.ExtraSkills;
import io.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import io.github.manasmods.tensura.registry.skill.ResistanceSkills;
import io.github.manasmods.tensura.storage.TensuraStorages;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

public class HorouRace extends TensuraRace implements IExMachinaDecorativeRace {
	/**
	 * These base stats are read only through the getters below, and nothing in this class writes
	 * them after construction, so each instance keeps these values.
	 */
	private double baseHealth = 5200.0;
	private double baseAttackDamage = 30.0;
	private double baseAttackSpeed = 5.0;
	private double knockbackResistance = 1.0;
	private double movementSpeed = 0.18;
	private double sprintSpeed = 0.25;
	/**
	 * The aura and magicule bounds are returned as min/max pairs by getBaseAuraRange and
	 * getBaseMagiculeRange; here each min is below its max.
	 */
	private double auraMin = 10000.0;
	private double auraMax = 15000.0;
	private double startingMagiculeMin = 5000.0;
	private double startingMagiculeMax = 8000.0;
	private float playerSize = 2.0f;

	public HorouRace() {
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
		// A new list is built on every call, so a caller that edits it does not change later
		// results. It holds 22 entries: one intrinsic skill, eight extra skills, and thirteen
		// resistances or nullifications.
		List<ManasSkill> list = new ArrayList<>();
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
		list.add(ResistanceSkills.MAGIC_NULLIFICATION.get());
		return list;
	}

	public boolean isMajin() {
		return false;
	}

	public boolean isSpiritual() {
		return true;
	}

	public boolean isDivine() {
		return true;
	}

	@Override
	public void raceAbility(ManasRaceInstance instance, LivingEntity entity) {
		if (!(entity instanceof Player player)) return;
		// Nothing happens while isSpectator() or isCreative() is true.
		if (!player.isSpectator() && !player.isCreative()) {
			// This never toggles, unlike the other races here; both getAbilities() flags end true on
			// every call.
			player.getAbilities().mayfly = true;
			player.getAbilities().flying = true;
			// Called after both flags are set so that the new flight state is sent out; setting
			// the fields alone does not notify the client.
			player.onUpdateAbilities();
			// Each effect lasts 400 ticks, which is 20 seconds at 20 ticks per second, with its
			// ambient and particle flags off. Each further call applies the effect again and
			// restarts its time.
			player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 400, 0, false, false));
			// Amplifiers count from zero, so 3 gives Resistance IV and the 2 below gives
			// Regeneration III.
			player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 400, 3, false, false));
			player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 400, 2, false, false));
			player.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING, 400, 0, false, false));
			player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 400, 0, false, false));
			// A null player argument excludes no one, so the caster hears the beacon sound as well
			// as nearby players.
			player.level().playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.BEACON_ACTIVATE, SoundSource.PLAYERS, 1.0F, 1.0F);
		}
	}

	@Override
	public double getEvolutionPercentage(ManasRaceInstance instance, LivingEntity player) {
		double totalPercentage = 0.0;
		
		// Requirement 1: True Demon Lord or True Hero 
		if (TensuraStorages.getExistenceFrom(player).isTrueDemonLord() || TensuraStorages.getExistenceFrom(player).isTrueHero()) {
			totalPercentage += 50.0; // 50%
		}
		
		// Requirement 2: Accumulate 1m EP 
		double epPercentage = (TensuraStorages.getExistenceFrom(player).getEP() * 25.0) / 1000000.0;
		totalPercentage += Math.min(25.0, epPercentage);
		
		// Requirement 3: 10 Dragon Essences, counted through the item stat
		Item dragonEssence = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("tensura", "dragon_essence"));
		// If the lookup gives null, this whole part is skipped and adds nothing, without failing.
		if (dragonEssence != null) {
			double essenceCount = 0.0;
			
			// The count comes from whichever side's stats object the entity has. If the entity
			// matches neither branch, the count stays 0.
			if (player.level().isClientSide() && player instanceof LocalPlayer localPlayer) {
				essenceCount = localPlayer.getStats().getValue(Stats.ITEM_USED.get(dragonEssence));
			} else if (player instanceof ServerPlayer serverPlayer) {
				essenceCount = serverPlayer.getStats().getValue(Stats.ITEM_USED.get(dragonEssence));
			}
			
			// Each item is 2.5% (25% total for 10 items)
			double essencePercentage = Math.min(25.0, essenceCount * 2.5);
			totalPercentage += essencePercentage;
		}
		
		// The three parts cap at 50, 25 and 25, so the sum already tops out at 100. For example, a
		// player who is neither True Demon Lord nor True Hero, with 400,000 EP and 4 essences
		// used, scores 0 + 10 + 10 = 20.
		return Math.min(100.0, totalPercentage);
	}

	public List<Component> getRequirementsForRendering(ManasRaceInstance instance, LivingEntity player) {
		List<Component> list = new ArrayList<>();
		// These three lines match the three parts scored in getEvolutionPercentage. The 1000000
		// and 10 are only display arguments, so a changed threshold there needs the same change
		// here.
		list.add(Component.translatable("tensura.evolution_menu.awaken_requirement", Component.translatable("tensura.attribute.true_demon_lord.name").withStyle(ChatFormatting.DARK_PURPLE), Component.translatable("tensura.attribute.true_hero.name").withStyle(ChatFormatting.GOLD)));
		list.add(Component.translatable("tensura.evolution_menu.ep_requirement", 1000000));
		list.add(Component.translatable("tensura.evolution_menu.dragon_essence_requirement", 10));
		return list;
	}

	public List<ManasRace> getPreviousEvolutions(ManasRaceInstance instance, LivingEntity player) {
		List<ManasRace> list = new ArrayList<>();
		// The three races listed as evolving into this one, in the order they are returned.
		list.add(Tenreincarnationraces.EINZEIG.get());
		list.add(Tenreincarnationraces.EMIR_EINS.get());
		list.add(Tenreincarnationraces.HUBIE_DORA.get());
		return list;
	}

	@Override
	public List<ManasRace> getNextEvolutions(ManasRaceInstance instance, LivingEntity player) {
		// The empty list here and the null default below both mark this race as having no further
		// evolution.
		return new ArrayList<>();
	}

	public ManasRace getDefaultEvolution(ManasRaceInstance instance, LivingEntity player) {
		return null;
	}

}
