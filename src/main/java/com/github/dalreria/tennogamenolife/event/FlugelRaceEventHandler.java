/*
 * Grants race-linked skills to server players, gives Flugel players a sickle item, and grows that
 * sickle's engravings as its EP rises. Race changes, logins and a five-second player tick all call
 * the same check-and-grant methods, so each method tests whether the skill, item or flag is
 * already present before acting. Deaths caused by a server player, and logins, scan the inventory
 * for sickles and compare each one's EP to the EP stored in its custom data. When EP has risen
 * past the next threshold, a stage counter advances and one random engraving is added, with a
 * rarity that depends on the stage. Per-sickle state lives in the item's custom data component,
 * while the given-sickle flag lives in the player's persistent data under a nested
 * "PlayerPersisted" compound.
 */
package com.github.dalreria.tennogamenolife.event;

import com.github.dalreria.tennogamenolife.ability.skill.extra.BlackArrowSkill;
import com.github.dalreria.tennogamenolife.ability.skill.extra.HeavenlyShiftSkill;
import com.github.dalreria.tennogamenolife.ability.skill.ultimate.TengekiUltimateSkill;
import com.github.dalreria.tennogamenolife.config.TenreincarnationConfig;
import com.github.dalreria.tennogamenolife.race.ExMachina.PrueferRace;
import com.github.dalreria.tennogamenolife.race.Flugel.FlugelRace;
import com.github.dalreria.tennogamenolife.race.Flugel.IFlugelRace;
import com.github.dalreria.tennogamenolife.registry.item.Tenreincarnationitems;
import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;

import dev.architectury.event.EventResult;

import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.race.api.RaceEvents;
import io.github.manasmods.manascore.skill.api.EntityEvents;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.SkillHelper;
import io.github.manasmods.tensura.data.TensuraTags;
import io.github.manasmods.tensura.enchantment.EngravingHelper;
import io.github.manasmods.tensura.enchantment.TensuraEnchantmentHelper;
import io.github.manasmods.tensura.enchantment.TensuraEnchantments;
import io.github.manasmods.tensura.handler.GearHandler;
import io.github.manasmods.tensura.menu.ReincarnationMenu;
import io.github.manasmods.tensura.registry.item.misc.TensuraDataComponents;
import io.github.manasmods.tensura.registry.skill.ExtraSkills;
import io.github.manasmods.tensura.registry.skill.UniqueSkills;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "tennogamenolife")
public class FlugelRaceEventHandler {

    /**
     * Boolean kept inside the player's "PlayerPersisted" compound. It is set once a sickle is
     * given or one is found already held, and from then on no sickle is given.
     */
    private static final String SICKLE_GIVEN_TAG = "tennogamenolife:flugel_sickle_given";
    /**
     * The sickle's EP as of the last update, stored in its custom data. Only EP above this value
     * can trigger an engraving.
     */
    private static final String SICKLE_LAST_EP_TAG = "tennogamenolife:sickle_last_ep";
    /**
     * The number of thresholds this sickle has already crossed, from 0 up to
     * SICKLE_ENGRAVING_THRESHOLDS.length (7).
     */
    private static final String SICKLE_ENGRAVING_STAGE_TAG = "tennogamenolife:sickle_engraving_stage";
    /**
     * Minimum RANDOM_ENGRAVING_LEVEL forced onto every sickle. Values below 3 are raised to 3, and
     * higher values are left alone.
     */
    private static final int ORIGINAL_ENGRAVING_LOCK_LEVEL = 3;
    /**
     * Indexed by the current stage: stage n advances to n+1 once EP >= thresholds[n]. Each EP rise
     * advances at most one stage. For example, at stage 0 a jump from 50,000 to 300,000 EP gives
     * only stage 1. The next rise above 300,000 then passes the 250,000 check and gives stage 2.
     */
    private static final double[] SICKLE_ENGRAVING_THRESHOLDS = {
            100_000.0D,
            250_000.0D,
            400_000.0D,
            550_000.0D,
            700_000.0D,
            850_000.0D,
            1_000_000.0D
    };

    /**
     * The pools are parsed once, when the class loads, from the engraving config lists, so later
     * edits to those lists are not seen. Any id that ResourceLocation.parse rejects makes class
     * initialization fail.
     */
    private static final List<ResourceKey<Enchantment>> COMMON_ENGRAVINGS = buildEnchantmentKeys(EngravingHelper.CONFIG.commonEngraving);
    private static final List<ResourceKey<Enchantment>> UNCOMMON_ENGRAVINGS = buildEnchantmentKeys(EngravingHelper.CONFIG.uncommonEngraving);
    private static final List<ResourceKey<Enchantment>> RARE_ENGRAVINGS = buildEnchantmentKeys(EngravingHelper.CONFIG.rareEngraving);
    private static final List<ResourceKey<Enchantment>> EPIC_ENGRAVINGS = buildEnchantmentKeys(EngravingHelper.CONFIG.epicEngraving);

    static {
        // Race-change listener. It checks the newRace passed in rather than reading the player's
        // race again, and it always returns pass, so it never cancels the change.
        RaceEvents.SET_RACE.register((oldRace, entity, newRace, evolution, teleport, message) -> {
            if (entity instanceof ServerPlayer serverPlayer) {
                // Nothing is granted while the reincarnation menu is open; the tick handler skips
                // this state too.
                if (serverPlayer.containerMenu instanceof ReincarnationMenu) {
                    return EventResult.pass();
                }

                // The Flugel path covers both FlugelRace and every other IFlugelRace
                // implementation. Which of them gets Tengeki is decided in
                // ensureFlugelIntrinsicSkills.
                if (newRace.getRace() instanceof IFlugelRace) {
                    ensureFlugelIntrinsicSkills(serverPlayer, newRace);
                    giveSickleIfNeeded(serverPlayer);
                    checkAndUnlockBlackArrow(serverPlayer);
                }

                // Check for Prüfer race (for skills like Reisen)
                if (newRace.getRace() instanceof PrueferRace) {
                    grantPrueferSkills(serverPlayer);
                }
            }
            return EventResult.pass();
        });

        // Runs for every entity death, but a sickle rescan happens only when the killing entity is
        // a ServerPlayer.
        EntityEvents.DEATH_EVENT_LAST.register((entity, damageSource) -> {
            Entity source = damageSource.getEntity();

            if(source instanceof ServerPlayer serverPlayer) {
                updateSickleProgress(serverPlayer);
                return EventResult.pass();
            }
            return EventResult.pass();
        });
    }

    /**
     * Login runs the same checks as the tick in a different order, and it is the only place
     * besides kills that updates sickle progress.
     */
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        if (player instanceof ServerPlayer serverPlayer) {
            checkAndGiveSickle(serverPlayer);
            checkAndGrantPrueferSkills(serverPlayer);
            checkAndUnlockHeavenlyShift(serverPlayer);
            checkAndUnlockBlackArrow(serverPlayer);
            ensureFlugelIntrinsicSkills(serverPlayer);
            updateSickleProgress(serverPlayer);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Fires on the player's own ticks 50, 150, 250 and so on, and only on the server side.
        if (!player.level().isClientSide && player.tickCount % 100 == 50) { // Check every 5 seconds
            if (player instanceof ServerPlayer serverPlayer) {
                if (serverPlayer.containerMenu instanceof ReincarnationMenu) {
                    return;
                }

                checkAndGiveSickle(serverPlayer);
                checkAndGrantPrueferSkills(serverPlayer);
                checkAndUnlockHeavenlyShift(serverPlayer);
                checkAndUnlockBlackArrow(serverPlayer);
                ensureFlugelIntrinsicSkills(serverPlayer);
            }
        }
    }

    /**
     * Lets the tick and login paths, which do not know the race, reuse the give-once logic.
     */
    private static void checkAndGiveSickle(ServerPlayer player) {
        if (!isFlugelRace(player)) {
            return;
        }

        giveSickleIfNeeded(player);
    }

    /**
     * Check if player is a Prüfer race and grant Prüfer skills
     */
    private static void checkAndGrantPrueferSkills(ServerPlayer player) {
        if (isPrueferRace(player)) {
            grantPrueferSkills(player);
        }
    }

    /**
     * Check if player meets the requirements for Heavenly Shift skill and auto-grant it
     */
    private static void checkAndUnlockHeavenlyShift(ServerPlayer player) {
        // Grants Heavenly Shift only if it is missing. A player who later stops meeting the
        // requirement keeps the skill, because nothing here removes it.
        ManasSkill heavenlyShift = TenreincarnationSkill.HEAVENLY_SHIFT.get();

        // Check if player meets the unlock requirement
        if (HeavenlyShiftSkill.meetsUnlockRequirement(player)) {
            // Check if the player already has the skill
            if (SkillAPI.getSkillsFrom(player).getSkill(heavenlyShift).isEmpty()) {
                // Learn the skill using the proper SkillHelper method
                SkillHelper.learnSkill(player, TenreincarnationSkill.HEAVENLY_SHIFT.get().createLearningInstance(player));
            }
        }
    }

    private static void checkAndUnlockBlackArrow(ServerPlayer player) {
        ManasSkill blackArrow = TenreincarnationSkill.BLACK_ARROW.get();

        // The requirement is tested first, so the skill lookup runs only for players who qualify.
        if (BlackArrowSkill.meetsUnlockRequirement(player)
                && SkillAPI.getSkillsFrom(player).getSkill(blackArrow).isEmpty()) {
            SkillHelper.learnSkill(player, TenreincarnationSkill.BLACK_ARROW.get().createLearningInstance(player));
        }
    }

    private static void ensureFlugelIntrinsicSkills(ServerPlayer player) {
        // Does nothing when the player has no race instance.
        RaceAPI.getRaceFrom(player).getRace().ifPresent(race -> ensureFlugelIntrinsicSkills(player, race));
    }

    /**
     * FlugelRace itself must not hold Tengeki, while every other IFlugelRace must hold a Tengeki
     * instance that passes usesCurrentLearningRules. Any race that is not Flugel loses the learned
     * skill, but its intrinsic list is left untouched. The flag dirty records whether any add or
     * remove call reported a change, so markDirty runs only when needed.
     */
    private static void ensureFlugelIntrinsicSkills(ServerPlayer player, ManasRaceInstance race) {
        ManasSkill tengeki = TenreincarnationSkill.TENGEKI.get();
        if (!(race.getRace() instanceof IFlugelRace)) {
            if (SkillAPI.getSkillsFrom(player).getSkill(tengeki).isPresent()) {
                SkillAPI.getSkillsFrom(player).forgetSkill(tengeki);
            }
            return;
        }

        ManasSkill protection = TenreincarnationSkill.ETERNAL_FOURTH_PROTECTION.get();
        // True for IFlugelRace implementations other than FlugelRace itself.
        boolean shouldHaveTengeki = !(race.getRace() instanceof FlugelRace);
        boolean dirty = false;

        if (!shouldHaveTengeki) {
            if (SkillAPI.getSkillsFrom(player).getSkill(tengeki).isPresent()) {
                SkillAPI.getSkillsFrom(player).forgetSkill(tengeki);
            }
            // Removes Tengeki from the race's obtained intrinsic list as well as from the learned
            // skills.
            dirty |= race.removeIntrinsicSkill(tengeki);
        } else if (SkillAPI.getSkillsFrom(player).getSkill(tengeki)
                .filter(instance -> !TengekiUltimateSkill.usesCurrentLearningRules(instance))
                .isPresent()) {
            // An outdated Tengeki instance is forgotten here and then relearned further down in
            // this same call, because the learn checks below see it as missing.
            SkillAPI.getSkillsFrom(player).forgetSkill(tengeki);
            dirty |= race.removeIntrinsicSkill(tengeki);
        }

        // Asks the race to grant its intrinsic skills whenever protection is missing, or whenever
        // Tengeki is expected but missing.
        if (SkillAPI.getSkillsFrom(player).getSkill(protection).isEmpty()
                || shouldHaveTengeki && SkillAPI.getSkillsFrom(player).getSkill(tengeki).isEmpty()) {
            race.learnIntrinsicSkills(player);
        }

        // A fallback for when learnIntrinsicSkills did not supply Tengeki. The skill is recorded
        // as intrinsic only if SkillHelper.learnSkill returned true.
        if (shouldHaveTengeki && SkillAPI.getSkillsFrom(player).getSkill(tengeki).isEmpty()
                && SkillHelper.learnSkill(player, TenreincarnationSkill.TENGEKI.get().createLearningInstance(player))) {
            dirty |= race.addIntrinsicSkill(tengeki);
        }

        // Brings the race's obtained-intrinsic list in line with what the player actually holds,
        // so a skill learned by another route is recorded too.
        if (SkillAPI.getSkillsFrom(player).getSkill(protection).isPresent()
                && !race.getObtainedIntrinsicSkills().contains(protection)) {
            dirty |= race.addIntrinsicSkill(protection);
        }

        if (shouldHaveTengeki && SkillAPI.getSkillsFrom(player).getSkill(tengeki).isPresent()
                && !race.getObtainedIntrinsicSkills().contains(tengeki)) {
            dirty |= race.addIntrinsicSkill(tengeki);
        }

        // Persists the race instance only when at least one add or remove call above returned
        // true.
        if (dirty) {
            race.markDirty();
        }
    }

    /**
     * Grant Prüfer Skills to the player
     */
    private static void grantPrueferSkills(ServerPlayer player) {
        // Unlike the Heavenly Shift and Black Arrow checks, no presence test is made here, so
        // every call passes all four skills to SkillHelper.learnSkill.
        learnSkill(player, UniqueSkills.CREATOR.get());

        learnSkill(player, ExtraSkills.SPATIAL_MANIPULATION.get());
        learnSkill(player, ExtraSkills.SPATIAL_DOMINATION.get());
        learnSkill(player, TenreincarnationSkill.REISEN.get());
    }

    /**
     * Helper to learn a skill
     */
    private static void learnSkill(ServerPlayer player, ManasSkill skill) {
        SkillHelper.learnSkill(player, skill);
    }

    private static void giveSickleIfNeeded(ServerPlayer player) {
        // With the config option off, no sickle is given and the given flag is never written.
        if (!TenreincarnationConfig.shouldGiveFlugelSickleOnStart()) {
            return;
        }

        // Reading the data also moves an old root-level flag into the nested compound.
        CompoundTag persistentData = getEquipmentPersistentData(player, SICKLE_GIVEN_TAG);

        // Check persistent flag
        if (persistentData.getBoolean(SICKLE_GIVEN_TAG)) {
            return;
        }

        // Check if they already have any sickle
        if (hasSickle(player)) {
            // A player who already holds a sickle is marked as given without receiving a second
            // one.
            persistentData.putBoolean(SICKLE_GIVEN_TAG, true);
            return;
        }

        // Create and give the sickle
        ItemStack sickle = new ItemStack(Tenreincarnationitems.SICKLE.get());

        // Initiate gear existence
        GearHandler.initiateGearExistence(player.level(), sickle);

        // Initialize the engraving tracking
        initializeSickleTracking(sickle);

        // Add to player's inventory
        // With a full inventory the sickle is dropped at the player rather than skipped.
        if (!player.getInventory().add(sickle)) {
            // If inventory is full, drop it
            player.drop(sickle, false);
        }

        // Set the flag so we don't give them another one
        persistentData.putBoolean(SICKLE_GIVEN_TAG, true);
    }

    /**
     * Scans every inventory slot, so each sickle found is updated independently.
     */
    private static void updateSickleProgress(ServerPlayer player) {
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (stack.is(Tenreincarnationitems.SICKLE.get())) {
                updateSingleSickle(player, stack);
            }
        }
    }

    private static void updateSingleSickle(ServerPlayer player, ItemStack stack) {
        // Sickles that lack MAX_EP get their gear data set up first, before any tracking.
        if (!stack.has(TensuraDataComponents.MAX_EP.get())) {
            GearHandler.initiateGearExistence(player.level(), stack);
        }

        // Fills in only missing keys, so an existing stage and last EP survive. A sickle seen for
        // the first time records its current EP as the baseline, so its first update never grants
        // anything.
        initializeSickleTracking(stack);

        if (!stack.has(TensuraDataComponents.EP.get())) {
            return;
        }

        double currentEP = stack.getOrDefault(TensuraDataComponents.EP.get(), 0.0D);
        double lastEP = getTrackedEP(stack);
        // A drop in EP leaves the stored value unchanged, so EP must climb back above the old peak
        // before progress resumes.
        if (currentEP <= lastEP) {
            return;
        }

        // The engraving check runs before the baseline moves. After it, the stored EP equals the
        // current EP even when no stage advanced.
        grantCustomRandomEngraving(player, stack, currentEP);
        setTrackedEP(stack, currentEP);
    }

    private static void grantCustomRandomEngraving(ServerPlayer player, ItemStack stack, double currentEP) {
        int currentStage = getCustomEngravingStage(stack);
        // Stage 7 means every threshold has been passed, and no more engravings are granted.
        if (currentStage >= SICKLE_ENGRAVING_THRESHOLDS.length) {
            return;
        }

        if (currentEP < SICKLE_ENGRAVING_THRESHOLDS[currentStage]) {
            return;
        }

        int nextStage = currentStage + 1;
        // The new stage is saved before an engraving is chosen, so an empty pool still uses up the
        // stage.
        setCustomEngravingStage(stack, nextStage);

        // Rarity is rolled for the new stage: stage 1 uses the unique weights, stage 2 the legend
        // weights, and stages 3 to 7 the god weights.
        Rarity rarity = getRarity(nextStage, player);
        Holder<Enchantment> engraving = getRandomEngraving(player, stack, rarity);
        if (engraving == null) {
            return;
        }

        int baseLevel = getBaseLevel(rarity);
        EngravingHelper.increaseEngraving(player, stack, engraving, baseLevel);

        // nextFloat()*100 falls in [0,100), so a curseChance of 5 gives a 5% chance of a curse at
        // the same base level.
        if (player.getRandom().nextFloat() * 100.0F < EngravingHelper.CONFIG.curseChance) {
            EngravingHelper.applyCurseEngraving(player, stack, baseLevel);
        }

        // Reaching the last stage also adds TSUKUMOGAMI at level 1, unless the stack already has
        // an enchantment carrying that tag.
        if (nextStage == SICKLE_ENGRAVING_THRESHOLDS.length
                && !EnchantmentHelper.hasTag(stack, TensuraTags.Enchantments.TSUKUMOGAMI)) {
            stack.enchant(player.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT)
                    .getHolderOrThrow(TensuraEnchantments.TSUKUMOGAMI), 1);
        }
    }

    private static boolean isFlugelRace(ServerPlayer player) {
        return RaceAPI.getRaceFrom(player).getRace()
                .map(race -> race.getRace() instanceof IFlugelRace)
                .orElse(false);
    }

    private static boolean isPrueferRace(ServerPlayer player) {
        return RaceAPI.getRaceFrom(player).getRace()
                .map(race -> race.getRace() instanceof PrueferRace)
                .orElse(false);
    }

    /**
     * Checks the inventory slots first, then the main and off hands as well.
     */
    private static boolean hasSickle(Player player) {
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            if (player.getInventory().getItem(i).is(Tenreincarnationitems.SICKLE.get())) {
                return true;
            }
        }
        return player.getMainHandItem().is(Tenreincarnationitems.SICKLE.get()) ||
               player.getOffhandItem().is(Tenreincarnationitems.SICKLE.get());
    }

    /**
     * Moves a flag stored at the root into the "PlayerPersisted" compound, keeping any value
     * already there, and then deletes the root copy. getCompound hands back a new empty compound
     * when the key is absent, so the put is what attaches it and lets later writes to the returned
     * tag persist.
     */
    private static CompoundTag getEquipmentPersistentData(Player player, String key) {
        CompoundTag root = player.getPersistentData();
        CompoundTag persisted = root.getCompound("PlayerPersisted");
        if (root.contains(key)) {
            if (!persisted.contains(key)) {
                persisted.putBoolean(key, root.getBoolean(key));
            }
            root.remove(key);
        }
        root.put("PlayerPersisted", persisted);
        return persisted;
    }

    private static void initializeSickleTracking(ItemStack stack) {
        // A missing level counts as 0, so it gets raised to the lock level.
        int originalLevel = stack.has(TensuraDataComponents.RANDOM_ENGRAVING_LEVEL.get())
                ? stack.get(TensuraDataComponents.RANDOM_ENGRAVING_LEVEL.get())
                : 0;
        if (originalLevel < ORIGINAL_ENGRAVING_LOCK_LEVEL) {
            stack.set(TensuraDataComponents.RANDOM_ENGRAVING_LEVEL.get(), ORIGINAL_ENGRAVING_LOCK_LEVEL);
        }

        CompoundTag tag = getSickleDataTag(stack);
        if (!tag.contains(SICKLE_LAST_EP_TAG)) {
            // The baseline is the EP the item has right now, or 0 if it has none.
            tag.putDouble(SICKLE_LAST_EP_TAG, stack.getOrDefault(TensuraDataComponents.EP.get(), 0.0D));
        }
        if (!tag.contains(SICKLE_ENGRAVING_STAGE_TAG)) {
            tag.putInt(SICKLE_ENGRAVING_STAGE_TAG, 0);
        }
        setSickleDataTag(stack, tag);
    }

    private static double getTrackedEP(ItemStack stack) {
        return getSickleDataTag(stack).getDouble(SICKLE_LAST_EP_TAG);
    }

    private static void setTrackedEP(ItemStack stack, double ep) {
        CompoundTag tag = getSickleDataTag(stack);
        tag.putDouble(SICKLE_LAST_EP_TAG, ep);
        setSickleDataTag(stack, tag);
    }

    private static int getCustomEngravingStage(ItemStack stack) {
        return getSickleDataTag(stack).getInt(SICKLE_ENGRAVING_STAGE_TAG);
    }

    private static void setCustomEngravingStage(ItemStack stack, int stage) {
        CompoundTag tag = getSickleDataTag(stack);
        tag.putInt(SICKLE_ENGRAVING_STAGE_TAG, stage);
        setSickleDataTag(stack, tag);
    }

    /**
     * Returns a copy of the tag, so any change has no effect until it is written back with
     * setSickleDataTag.
     */
    private static CompoundTag getSickleDataTag(ItemStack stack) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    private static void setSickleDataTag(ItemStack stack, CompoundTag tag) {
        // An empty tag removes the component instead of storing an empty one.
        if (tag.isEmpty()) {
            stack.remove(DataComponents.CUSTOM_DATA);
        } else {
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        }
    }

    /**
     * Picks one engraving uniformly from the pool for this rarity, keeping only those whose
     * canEnchant accepts the stack. It returns null when nothing is left, and any rarity outside
     * the four listed maps to an empty pool.
     */
    private static Holder<Enchantment> getRandomEngraving(LivingEntity entity, ItemStack stack, Rarity rarity) {
        List<ResourceKey<Enchantment>> pool = switch (rarity) {
            case COMMON -> COMMON_ENGRAVINGS;
            case UNCOMMON -> UNCOMMON_ENGRAVINGS;
            case RARE -> RARE_ENGRAVINGS;
            case EPIC -> EPIC_ENGRAVINGS;
            default -> List.of();
        };

        List<Holder<Enchantment>> filtered = pool.stream()
                .map(key -> TensuraEnchantmentHelper.getEnchantment(entity.level(), key))
                .filter(holder -> holder.value().canEnchant(stack))
                .toList();
        return filtered.isEmpty() ? null : filtered.get(entity.getRandom().nextInt(filtered.size()));
    }

    private static Rarity getRarity(int stage, LivingEntity entity) {
        // The roll is 0 to 99. The weights are added up in list order, and the first running total
        // that exceeds the roll decides the rarity.
        int roll = entity.getRandom().nextInt(100);
        List<RarityWeight> weights;
        if (stage == 1) {
            // With config values 5, 15 and 30, a roll of 0 to 4 gives EPIC, 5 to 19 RARE, 20 to 49
            // UNCOMMON, and 50 to 99 COMMON through the final entry.
            weights = List.of(
                    new RarityWeight(Rarity.EPIC, EngravingHelper.CONFIG.uniqueEpic),
                    new RarityWeight(Rarity.RARE, EngravingHelper.CONFIG.uniqueRare),
                    new RarityWeight(Rarity.UNCOMMON, EngravingHelper.CONFIG.uniqueUncommon),
                    new RarityWeight(Rarity.COMMON, 100)
            );
        } else if (stage == 2) {
            // At stage 2 COMMON cannot be rolled, because the final entry of 100 takes every
            // remaining roll as UNCOMMON.
            weights = List.of(
                    new RarityWeight(Rarity.EPIC, EngravingHelper.CONFIG.legendEpic),
                    new RarityWeight(Rarity.RARE, EngravingHelper.CONFIG.legendRare),
                    new RarityWeight(Rarity.UNCOMMON, 100)
            );
        } else {
            // Stages 3 and up can produce only EPIC or RARE.
            weights = List.of(
                    new RarityWeight(Rarity.EPIC, EngravingHelper.CONFIG.godEpic),
                    new RarityWeight(Rarity.RARE, 100)
            );
        }
        return getRandomRarity(roll, weights);
    }

    private static Rarity getRandomRarity(int roll, List<RarityWeight> weights) {
        double cumulative = 0.0D;
        for (RarityWeight weight : weights) {
            cumulative += weight.weight();
            if (roll < cumulative) {
                return weight.rarity();
            }
        }
        // Returned only when the running total never exceeds the roll.
        return Rarity.COMMON;
    }

    /**
     * The base level passed to increaseEngraving and to any curse: COMMON and UNCOMMON give 1,
     * RARE gives 2, EPIC gives 3.
     */
    private static int getBaseLevel(Rarity rarity) {
        return switch (rarity) {
            case COMMON -> 1;
            case UNCOMMON -> 1;
            case RARE -> 2;
            case EPIC -> 3;
            default -> 1;
        };
    }

    /**
     * Turns each config id string into an enchantment registry key, keeping the config order.
     */
    private static List<ResourceKey<Enchantment>> buildEnchantmentKeys(List<String> ids) {
        return ids.stream()
                .map(ResourceLocation::parse)
                .map(location -> ResourceKey.create(Registries.ENCHANTMENT, location))
                .toList();
    }

    /**
     * One rarity paired with its share out of 100, used to build the cumulative roll tables.
     */
    private record RarityWeight(Rarity rarity, int weight) {
    }
}
