/*
 * Implements a toggleable multi-block mining skill: pressing the skill flips a per-player flag,
 * and while it is on, a pickaxe break on the server also breaks matching blocks picked by the
 * current mode. The mode is the skill instance's mode number 1 to 3 (chain, horizontal, vertical).
 * The break handler and the client tick highlighter share the three finder methods and the same
 * ranges, so the outline matches what would break. Each extra block must pass its own posted break
 * event, with the static chainBreaking flag stopping the handler from reacting to those events.
 * Mastery lengthens ranges, unlocks mode cycling and grants Smelting.
 */
package com.github.dalreria.tennogamenolife.ability.skill.unique;

import com.github.dalreria.tennogamenolife.ability.skill.extra.SmeltingSkill;
import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tennogamenolife")
public class ChainMiningSkill extends Skill {
    /**
     * Flat cost returned by magiculeCost for every entity and instance.
     */
    private final double magiculeCost = 100.0;

    /**
     * The id is what getCurrentMode and setCurrentMode store in the tag of an instance that is not
     * a TensuraSkillInstance. getTranslationKey builds the same keys that getModeName writes out
     * by hand.
     */
    public enum MiningMode {
        CHAIN("chain"),
        HORIZONTAL("horizontal"),
        VERTICAL("vertical");

        private final String id;

        MiningMode(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public String getTranslationKey() {
            return "skill.tennogamenolife.chain_mining.mode." + id;
        }

    }

    // Map to track which players have activated chain mining mode (read by the
    // server and client threads)
    private static final Map<UUID, Boolean> playerActiveStates = new ConcurrentHashMap<>();

    // Set while this handler posts the break event of an extra block
    private static boolean chainBreaking = false;

    // Whether the given player has chain mining toggled on
    public static boolean isPlayerMiningActive(UUID playerId) {
        // A player absent from the map counts as inactive, so someone who never pressed the skill
        // reads false.
        return playerActiveStates.getOrDefault(playerId, false);
    }

    // Track which blocks are being highlighted on the client
    private static Set<BlockPos> highlightedBlocks = new HashSet<>();

    /**
     * Registered as a unique skill.
     */
    public ChainMiningSkill() {
        super(SkillType.UNIQUE);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("tennogamenolife", "textures/skill/unique/chain_mining.png");
    }

    @Override
    public boolean meetEPRequirement(Player entity, double curEP) {
        // Reports the EP requirement as never met, whatever the player or EP value.
        return false;
    }

    @Override
    public double magiculeCost(LivingEntity entity, ManasSkillInstance instance) {
        return magiculeCost;
    }

    /**
     * Three modes, matching the numbers 1 to 3 used by nextMode, getModeName and getCurrentMode.
     */
    public int modes() {
        return 3;
    }

    @Override
    public int nextMode(LivingEntity entity, TensuraSkillInstance instance, boolean reverse) {
        // Until the skill is mastered, the mode stays at 1 (chain) whatever the current mode or
        // direction.
        if (!instance.isMastered(entity)) return 1;
        // Once mastered, reverse steps 3→2→1→3 and forward steps 1→2→3→1. Any mode number outside
        // 1 to 3 resets to 1 in both directions.
        if (reverse) {
            return switch(instance.getMode()) {
                case 1 -> 3;
                case 2 -> 1;
                case 3 -> 2;
                default -> 1;
            };
        }
        return switch(instance.getMode()) {
            case 1 -> 2;
            case 2 -> 3;
            case 3 -> 1;
            default -> 1;
        };
    }

    @Override
    public Component getModeName(int mode) {
        // Unknown mode numbers get the chain label, the same fallback getCurrentMode uses.
        return switch(mode) {
            case 1 -> Component.m_237115_("skill.tennogamenolife.chain_mining.mode.chain");
            case 2 -> Component.m_237115_("skill.tennogamenolife.chain_mining.mode.horizontal");
            case 3 -> Component.m_237115_("skill.tennogamenolife.chain_mining.mode.vertical");
            default -> Component.m_237115_("skill.tennogamenolife.chain_mining.mode.chain");
        };
    }

    // Helper method to get the current mining mode
    private MiningMode getCurrentMode(ManasSkillInstance instance) {
        // Tensura instances keep the mode as a number: 2 is horizontal, 3 is vertical, and
        // anything else is chain.
        if (instance instanceof TensuraSkillInstance tensuraInstance) {
            int modeIndex = tensuraInstance.getMode();
            return switch (modeIndex) {
                case 2 -> MiningMode.HORIZONTAL;
                case 3 -> MiningMode.VERTICAL;
                default -> MiningMode.CHAIN;
            };
        } else {
            // Other instances keep the mode id string in their tag. The first read seeds it with
            // chain, so reading writes to the tag. A stored id that matches no mode also yields
            // chain.
            CompoundTag nbt = instance.getOrCreateTag();
            if (!nbt.m_128441_("MiningMode")) {
                nbt.m_128359_("MiningMode", MiningMode.CHAIN.getId());
            }

            String modeStr = nbt.m_128461_("MiningMode");
            for (MiningMode mode : MiningMode.values()) {
                if (mode.getId().equals(modeStr)) {
                    return mode;
                }
            }
            return MiningMode.CHAIN;
        }
    }

    // Helper method to set the current mining mode
    private void setCurrentMode(ManasSkillInstance instance, MiningMode mode) {
        // Inverse of getCurrentMode: it writes the number for Tensura instances, or the id string
        // followed by markDirty for others.
        if (instance instanceof TensuraSkillInstance tensuraInstance) {
            int modeIndex = switch (mode) {
                case HORIZONTAL -> 2;
                case VERTICAL -> 3;
                default -> 1;
            };
            tensuraInstance.setMode(modeIndex);
        } else {
            CompoundTag nbt = instance.getOrCreateTag();
            nbt.m_128359_("MiningMode", mode.getId());
            instance.markDirty();
        }
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        // Only players can toggle; other entities are ignored.
        if (!(entity instanceof Player player)) return;

        // The toggle is keyed by UUID in the static map, so it belongs to the player, not to the
        // skill instance.
        UUID playerId = player.m_20148_();
        boolean currentState = playerActiveStates.getOrDefault(playerId, false);
        // A first press turns the skill on, since an absent entry reads false.
        boolean newState = !currentState;
        playerActiveStates.put(playerId, newState);

        // Clear any previous highlights when toggling. A new set is assigned, since the render
        // thread may still be copying the old one.
        highlightedBlocks = new HashSet<>();

        // Play a sound to indicate activation/deactivation
        Level level = entity.m_9236_();
        // The sound is chosen by the new state, so on and off sound different.
        level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                newState ? SoundEvents.f_11736_ : SoundEvents.f_11738_,
                SoundSource.PLAYERS, 0.6F, 1.0F);

        // The status message is sent only from a ServerPlayer. A press handled elsewhere still
        // flips the flag and plays the sound, but shows no message.
        if (player instanceof ServerPlayer) {
            String messageKey = newState ?
                    "skill.tennogamenolife.chain_mining.enabled" :
                    "skill.tennogamenolife.chain_mining.disabled";
            player.m_5661_(Component.m_237115_(messageKey), true);
        }
    }

    @Override
    public void onSkillMastered(ManasSkillInstance instance, LivingEntity livingEntity) {
        if (livingEntity instanceof Player player) {
            SkillStorage storage = SkillAPI.getSkillsFrom(player);

            // Add Smelting skill when chain mining is mastered
            SmeltingSkill smeltingSkill = (SmeltingSkill) TenreincarnationSkill.SMELTING.get();
            // Smelting is learned only if the player lacks it. The gold unlock message appears
            // only when learnSkill reports success, so a refused learn stays silent.
            if (storage.getSkill(smeltingSkill).isEmpty()) {
                ManasSkillInstance smeltingInstance = new ManasSkillInstance(smeltingSkill);
                if (storage.learnSkill(smeltingInstance)) {
                    player.m_5661_(Component.m_237115_("skill.tennogamenolife.smelting.unlocked").m_130940_(ChatFormatting.GOLD), false);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Checks run in order: no player or an event posted by this handler, toggle off, no
        // pickaxe in the main hand, then an unmineable target. Each failing check leaves the
        // vanilla break untouched.
        Player player = event.getPlayer();
        // Skipped for the break event of an extra block.
        if (player == null || chainBreaking) return;

        UUID playerId = player.m_20148_();
        if (!playerActiveStates.getOrDefault(playerId, false)) return;

        ItemStack mainHandItem = player.m_21205_();
        if (!(mainHandItem.m_41720_() instanceof PickaxeItem)) return;

        BlockPos pos = event.getPos();
        Level level = player.m_9236_();
        BlockState targetState = event.getState();
        Block targetBlock = targetState.m_60734_();

        if (!isMineable(targetState, mainHandItem)) return;

        ChainMiningSkill skill = (ChainMiningSkill) TenreincarnationSkill.CHAIN_MINING.get();
        // Nothing happens if the player lacks this skill. When outOfMagicule returns true, the
        // handler returns before cancelling, so the target still breaks normally and only the
        // extra blocks are skipped.
        SkillAPI.getSkillsFrom(player).getSkill(skill).ifPresent(instance -> {
            if (SkillHelper.outOfMagicule(player, instance)) {
                if (player instanceof ServerPlayer) {
                    player.m_5661_(Component.m_237115_("skill.tennogamenolife.chain_mining.no_magicule"), true);
                }
                return;
            }

            int fortuneLevel = EnchantmentHelper.m_44843_(Enchantments.f_44987_, mainHandItem);
            int silkTouchLevel = EnchantmentHelper.m_44843_(Enchantments.f_44985_, mainHandItem);

            // With smelting on, the vanilla break is cancelled and the first block is dropped manually below
            boolean shouldSmeltFirstBlock = SmeltingSkill.isSmeltingEnabled(player);
            // The cancel comes before any extra block is broken. The target stays in place until
            // the final step of this lambda removes and drops it.
            if (shouldSmeltFirstBlock) {
                event.setCanceled(true);
            }

            MiningMode currentMode = skill.getCurrentMode(instance);

            Set<BlockPos> blocksToBreak = new HashSet<>();

            Direction hitFace = Direction.UP;
            // The break event carries no face, so a 20-block ray trace finds the face being looked
            // at. If the trace hits no block, UP is used, which makes HORIZONTAL mine a flat
            // layer.
            HitResult hitResult = player.m_19907_(20.0D, 0.0F, false);
            if (hitResult instanceof BlockHitResult blockHit) {
                hitFace = blockHit.m_82434_();
            }

            // Ranges grow on mastery. The plane half-width goes from 2 to 3 (5x5 to 7x7 around the
            // target), the column from 3 to 5 each way, and the chain cap from 16 to 24 blocks.
            switch (currentMode) {

                case HORIZONTAL:
                    int planeRange = instance.isMastered(player) ? 3 : 2;
                    blocksToBreak = findPlaneBlocks(level, pos, targetBlock, planeRange, hitFace);
                    break;
                case VERTICAL:
                    int verticalRange = instance.isMastered(player) ? 5 : 3;
                    blocksToBreak = findVerticalBlocks(level, pos, targetBlock, verticalRange);
                    break;
                case CHAIN:
                    int maxBlocks = instance.isMastered(player) ? 24 : 16;
                    blocksToBreak = findChainedBlocks(level, pos, targetBlock, maxBlocks);
                    break;
            }

            // Every finder includes the start position. Removing it leaves only the extra blocks,
            // because the target is handled by the vanilla break or by the smelting step at the
            // end.
            blocksToBreak.remove(pos);

            if (!blocksToBreak.isEmpty()) {
                // The cooldown is set only when at least one extra block was found.
                instance.setCoolDown(1);

                // The finders compared only block types, so each candidate is re-read and
                // re-checked with the held tool. Candidates with a block entity are skipped, so
                // containers and similar blocks are never chain-broken.
                for (BlockPos blockPos : blocksToBreak) {
                    BlockState state = level.m_8055_(blockPos);
                    if (!isMineable(state, mainHandItem)) continue;

                    BlockEntity blockEntity = level.m_7702_(blockPos);
                    if (blockEntity != null) continue;

                    // Each extra block gets its own break event, so protection handlers can refuse it
                    chainBreaking = true;
                    // post returns true when a listener cancels the event. The flag is cleared
                    // right after, so the player's next ordinary break is handled again.
                    boolean refused = MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, blockPos, state, player));
                    chainBreaking = false;
                    if (refused) continue;

                    // Removal and drops happen only on a ServerLevel. With smelting enabled, the
                    // drop comes from SmeltingSkill.handleSmeltedDrop instead of the normal drop
                    // call.
                    if (level instanceof ServerLevel serverLevel) {
                        if (SmeltingSkill.isSmeltingEnabled(player)) {
                            level.m_7471_(blockPos, false);
                            SmeltingSkill.handleSmeltedDrop(level, blockPos, state, player, mainHandItem);
                        } else {
                            level.m_7471_(blockPos, false);

                            if (silkTouchLevel > 0) {
                                Block.m_49881_(state, level, blockPos, null, player, mainHandItem);
                            } else  {
                                Block.m_49881_(state, level, blockPos, null, player, mainHandItem);
                            }
                        }
                    }

                    // Unless player.m_7500_() is true, the held pickaxe takes one point of damage
                    // per extra block. Once the stack reports empty, the loop stops and the
                    // remaining candidates stay in place.
                    if (!player.m_7500_()) {
                        mainHandItem.m_41622_(1, player,
                                (p) -> p.m_21190_(player.m_7655_()));

                        if (mainHandItem.m_41619_()) break;
                    }
                }

                // One sound plays for the whole batch, not one per block.
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12442_, SoundSource.BLOCKS, 0.5F, 0.8F);

                if (!player.m_7500_()) {
                    // Mastery grows by 1 plus at least 1 per batch. The count uses the candidate
                    // set, including skipped blocks, not the blocks actually broken: 5 candidates
                    // give 1+max(1,0)=2, and 25 give 1+2=3.
                    int masteryToAdd = 1 + Math.max(1, blocksToBreak.size() / 10);
                    addSkillMasteryPoints(instance, player, masteryToAdd);
                }
            }

            // The target is handled last, after the extra blocks. If it has a block entity, it
            // drops through the normal drop call with that entity. Otherwise its drop is smelted.
            if (shouldSmeltFirstBlock) {
                BlockEntity firstBlockEntity = level.m_7702_(pos);
                if (firstBlockEntity != null) {
                    level.m_7471_(pos, false);
                    Block.m_49881_(targetState, level, pos, firstBlockEntity, player, mainHandItem);
                } else {
                    level.m_7471_(pos, false);
                    SmeltingSkill.handleSmeltedDrop(level, pos, targetState, player, mainHandItem);
                }
            }
        });
    }

    private static boolean isMineable(BlockState state, ItemStack tool) {
        // A negative destroy speed marks an unbreakable block, which is rejected. The speed is
        // read with a null getter at the origin, so position-dependent hardness is ignored.
        float destroySpeed = state.m_60800_(null, BlockPos.f_121853_);
        if (destroySpeed < 0.0F) return false;
        // Otherwise the block counts if it carries the tag checked here, or if the tool breaks it
        // faster than the base speed of 1.0.
        return state.m_204336_(BlockTags.f_144282_) || tool.m_41720_().m_8102_(tool, state) > 1.0F;
    }

    /**
     * Returns at once when mastery is already full. Because the new value is clamped, the mastered
     * message and sound fire only on the call that reaches the maximum. For example, 95 of 100
     * plus 8 stores 100 and announces mastery.
     */
    private static void addSkillMasteryPoints(ManasSkillInstance instance, LivingEntity entity, int amount) {
        int currentMastery = instance.getMastery();
        int maxMastery = instance.getMaxMastery();

        if (currentMastery >= maxMastery) return;

        int newMastery = Math.min(currentMastery + amount, maxMastery);
        instance.setMastery(newMastery);

        if (newMastery >= maxMastery && entity instanceof Player player) {
            player.m_5661_(Component.m_237115_("skill.tennogamenolife.chain_mining.mastered"), true);
            entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    SoundEvents.f_12275_, SoundSource.PLAYERS, 0.75F, 1.0F);
        }
    }

    /**
     * Breadth-first flood fill through all 26 neighbours, edges and corners included, keeping
     * blocks of the same type. The matching start is counted first.
     */
    private static Set<BlockPos> findChainedBlocks(Level level, BlockPos startPos, Block targetBlock, int maxBlocks) {
        Set<BlockPos> result = new HashSet<>();
        Set<BlockPos> visited = new HashSet<>();
        List<BlockPos> queue = new ArrayList<>();

        queue.add(startPos);
        visited.add(startPos);

        // At most one position is added per pass, and the loop checks the cap before each pass, so
        // the result never exceeds maxBlocks. Queued positions beyond the cap are dropped.
        while (!queue.isEmpty() && result.size() < maxBlocks) {
            BlockPos current = queue.remove(0);

            if (level.m_8055_(current).m_60734_() == targetBlock) {
                result.add(current);

                for (int x = -1; x <= 1; x++) {
                    for (int y = -1; y <= 1; y++) {
                        for (int z = -1; z <= 1; z++) {
                            if (x == 0 && y == 0 && z == 0) continue;

                            BlockPos neighbor = current.m_7918_(x, y, z);
                            if (!visited.contains(neighbor)) {
                                // Neighbours are marked visited when first seen, even if they do
                                // not match. Each position is therefore read at most once and
                                // never queued twice.
                                visited.add(neighbor);

                                if (level.m_8055_(neighbor).m_60734_() == targetBlock) {
                                    queue.add(neighbor);
                                }
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Scans a cube of side 2*range+1 around the start and keeps only the plane across the hit
     * face's axis. A top or bottom face gives a flat layer; a side face gives a wall. Matching
     * blocks need not be connected; with range 2, 24 positions besides the start are checked.
     */
    private static Set<BlockPos> findPlaneBlocks(Level level, BlockPos startPos, Block targetBlock, int range, Direction hitFace) {
        Set<BlockPos> result = new HashSet<>();
        result.add(startPos);

        // The excluded axis is just the hit face's axis; offsets along it are skipped below.
        Direction.Axis excludedAxis;
        if (hitFace.m_122434_() == Direction.Axis.Y) {
            excludedAxis = Direction.Axis.Y;
        } else if (hitFace.m_122434_() == Direction.Axis.X) {
            excludedAxis = Direction.Axis.X;
        } else {
            excludedAxis = Direction.Axis.Z;
        }

        for (int dx = -range; dx <= range; dx++) {
            for (int dy = -range; dy <= range; dy++) {
                for (int dz = -range; dz <= range; dz++) {
                    if (dx == 0 && dy == 0 && dz == 0) continue;
                    if (excludedAxis == Direction.Axis.X && dx != 0) continue;
                    if (excludedAxis == Direction.Axis.Y && dy != 0) continue;
                    if (excludedAxis == Direction.Axis.Z && dz != 0) continue;

                    BlockPos pos = startPos.m_7918_(dx, dy, dz);
                    if (level.m_8055_(pos).m_60734_() == targetBlock) {
                        result.add(pos);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Walks up, then down, from the start, up to range blocks each way. Each walk stops at the
     * first block of another type, so only the unbroken column is taken. With range 3, that is at
     * most 7 blocks including the start.
     */
    private static Set<BlockPos> findVerticalBlocks(Level level, BlockPos startPos, Block targetBlock, int range) {
        Set<BlockPos> result = new HashSet<>();
        result.add(startPos);

        for (int y = 1; y <= range; y++) {
            BlockPos pos = startPos.m_6630_(y);
            if (level.m_8055_(pos).m_60734_() == targetBlock) {
                result.add(pos);
            } else {
                break;
            }
        }

        for (int y = 1; y <= range; y++) {
            BlockPos pos = startPos.m_6625_(y);
            if (level.m_8055_(pos).m_60734_() == targetBlock) {
                result.add(pos);
            } else {
                break;
            }
        }
        return result;
    }

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per client tick, in the END phase only.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer localPlayer = mc.f_91074_;

        // Cleared first, so any early return below leaves no outline from the previous tick.
        highlightedBlocks.clear();

        if (localPlayer == null) return;

        UUID playerId = localPlayer.m_20148_();
        // Reads the same static toggle map that onPressed writes.
        if (!playerActiveStates.getOrDefault(playerId, false)) return;

        ItemStack mainHandItem = localPlayer.m_21205_();
        if (!(mainHandItem.m_41720_() instanceof PickaxeItem)) return;

        HitResult hitResult = mc.f_91077_;
        // Only block hits are outlined; an entity hit or a miss leaves the set empty.
        if (hitResult == null || hitResult.m_6662_() != HitResult.Type.BLOCK) return;

        BlockHitResult blockHit = (BlockHitResult) hitResult;
        BlockPos hitPos = blockHit.m_82425_();
        Level level = localPlayer.m_9236_();

        BlockState hitState = level.m_8055_(hitPos);
        if (!isMineable(hitState, mainHandItem)) return;

        Block targetBlock = hitState.m_60734_();

        ChainMiningSkill skill = (ChainMiningSkill) TenreincarnationSkill.CHAIN_MINING.get();
        SkillAPI.getSkillsFrom(localPlayer).getSkill(skill).ifPresent(instance -> {
            // Uses the same modes, finders and mastery ranges as onBlockBreak. Here the face comes
            // straight from the crosshair hit instead of a separate ray trace.
            MiningMode currentMode = skill.getCurrentMode(instance);
            Direction hitFace = blockHit.m_82434_();
            Set<BlockPos> blocksToHighlight;

            switch (currentMode) {
                case HORIZONTAL:
                    int planeRange = instance.isMastered(localPlayer) ? 3 : 2;
                    blocksToHighlight = findPlaneBlocks(level, hitPos, targetBlock, planeRange, hitFace);
                    break;
                case VERTICAL:
                    int verticalRange = instance.isMastered(localPlayer) ? 5 : 3;
                    blocksToHighlight = findVerticalBlocks(level, hitPos, targetBlock, verticalRange);
                    break;
                case CHAIN:
                    int chainMaxBlocks = instance.isMastered(localPlayer) ? 24 : 16;
                    blocksToHighlight = findChainedBlocks(level, hitPos, targetBlock, chainMaxBlocks);
                    break;
                default:
                    blocksToHighlight = new HashSet<>();
                    break;
            }

            // Blocks with a block entity are dropped, matching the break loop that skips them. The
            // targeted block stays in the set and is outlined too.
            highlightedBlocks = blocksToHighlight.stream()
                    .filter(pos -> level.m_7702_(pos) == null)
                    .collect(Collectors.toSet());
        });
    }

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Draws after translucent blocks, every frame, from whatever set the last tick left.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;

        // When there is nothing to outline, it returns before changing any render state.
        if (highlightedBlocks.isEmpty()) return;

        Minecraft mc = Minecraft.m_91087_();
        PoseStack poseStack = event.getPoseStack();
        // The camera position is subtracted from each block corner, so the boxes are drawn
        // relative to the viewer.
        double cameraX = mc.f_91063_.m_109153_().m_90583_().f_82479_;
        double cameraY = mc.f_91063_.m_109153_().m_90583_().f_82480_;
        double cameraZ = mc.f_91063_.m_109153_().m_90583_().f_82481_;

        RenderSystem.m_69478_();
        RenderSystem.m_69453_();
        RenderSystem.m_69465_();
        RenderSystem.m_69472_();

        MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
        VertexConsumer builder = bufferSource.m_6299_(RenderType.m_110504_());

        // Iterates over a copy, so the tick handler replacing the set does not change the loop's
        // contents partway through.
        Set<BlockPos> blocksCopy = new HashSet<>(highlightedBlocks);

        for (BlockPos pos : blocksCopy) {
            // Each translate is wrapped in its own push and pop, so offsets do not add up from one
            // box to the next.
            poseStack.m_85836_();
            poseStack.m_85837_(pos.m_123341_() - cameraX, pos.m_123342_() - cameraY, pos.m_123343_() - cameraZ);

            // Draws the unit box from 0 to 1 on each axis in the translated frame, which is the
            // whole block, with colour values 1, 1, 1 and 0.5 last.
            LevelRenderer.m_109608_(
                    poseStack,
                    builder,
                    0.0,
                    0.0,
                    0.0,
                    1.0,
                    1.0,
                    1.0,
                    1.0f,
                    1.0f,
                    1.0f,
                    0.5f
            );

            poseStack.m_85849_();
        }

        // Flushes the line batch once, after all boxes are queued.
        bufferSource.m_109912_(RenderType.m_110504_());

        RenderSystem.m_69493_();
        RenderSystem.m_69482_();
        RenderSystem.m_69461_();
    }
}
