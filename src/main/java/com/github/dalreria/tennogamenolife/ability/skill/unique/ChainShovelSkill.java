package com.github.dalreria.tennogamenolife.ability.skill.unique;

import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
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
import net.minecraft.world.item.ShovelItem;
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

/**
 * Event handlers are static, so every player shares the static maps below. Players are keyed by
 * UUID, and a missing entry counts as inactive.
 */
@Mod.EventBusSubscriber(modid = "tennogamenolife")
public class ChainShovelSkill extends Skill {

    /**
     * Ids are stored in the NBT fallback. Renaming one makes stored values unreadable, and they
     * fall back to CHAIN. Mode indices 1=CHAIN, 2=HORIZONTAL, 3=VERTICAL must stay the same in
     * modes, nextMode, getModeName, getCurrentMode and setCurrentMode.
     */
    public enum ShovelMode {
        CHAIN("chain"),
        HORIZONTAL("horizontal"),
        VERTICAL("vertical");

        private final String id;

        ShovelMode(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public String getTranslationKey() {
            return "skill.tennogamenolife.chain_shovel.mode." + id;
        }
    }

    private final double magiculeCost = 1000.0;

    // Track which players have the shovel chain mode active (read by the server and client threads)
    private static final Map<UUID, Boolean> playerActiveStates = new ConcurrentHashMap<>();

    // Set while this handler posts the break event of an extra block
    private static boolean chainBreaking = false;

    // Blocks highlighted for the local player (client-side)
    private static Set<BlockPos> highlightedBlocks = new HashSet<>();

    public ChainShovelSkill() {
        super(SkillType.UNIQUE);
    }

    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("tennogamenolife", "textures/skill/unique/chain_shovel.png");
    }

    public boolean meetEPRequirement(Player entity, double curEP) {
        return false;
    }

    public double magiculeCost(LivingEntity entity, ManasSkillInstance instance) {
        return this.magiculeCost;
    }

    @Override
    public int modes() {
        // Must equal the number of cases handled by nextMode and getModeName.
        return 3; // Chain, Horizontal, Vertical
    }

    @Override
    public int nextMode(LivingEntity entity, TensuraSkillInstance instance, boolean reverse) {
        // Unmastered instances always get 1 in both directions, so mode switching stays locked.
        if (!instance.isMastered(entity)) {
            return 1; // Stay at Chain mode until mastered
        }

        if (reverse) {
            // Cycle backwards: 1 -> 3 -> 2 -> 1
            switch (instance.getMode()) {
                case 1: return 3; // Chain -> Vertical
                case 2: return 1; // Horizontal -> Chain
                case 3: return 2; // Vertical -> Horizontal
                // Out-of-range modes such as 0 or 4 reset to Chain.
                default: return 1;
            }
        } else {
            // Cycle forwards: 1 -> 2 -> 3 -> 1
            switch (instance.getMode()) {
                case 1: return 2; // Chain -> Horizontal
                case 2: return 3; // Horizontal -> Vertical
                case 3: return 1; // Vertical -> Chain
                default: return 1;
            }
        }
    }

    @Override
    public Component getModeName(int mode) {
        return switch (mode) {
            case 1 -> Component.m_237115_("skill.tennogamenolife.chain_shovel.mode.chain");
            case 2 -> Component.m_237115_("skill.tennogamenolife.chain_shovel.mode.horizontal");
            case 3 -> Component.m_237115_("skill.tennogamenolife.chain_shovel.mode.vertical");
            default -> Component.m_237115_("skill.tennogamenolife.chain_shovel.mode.chain");
        };
    }

    /**
     * Maps the stored mode to the enum. Any unknown index or id resolves to CHAIN. In the NBT
     * branch, reading writes the CHAIN default into the tag if it is absent, without marking the
     * instance dirty.
     */
    private ShovelMode getCurrentMode(ManasSkillInstance instance) {
        if (instance instanceof TensuraSkillInstance tensuraInstance) {
            int modeIndex = tensuraInstance.getMode();
            return switch (modeIndex) {
                case 2 -> ShovelMode.HORIZONTAL;
                case 3 -> ShovelMode.VERTICAL;
                default -> ShovelMode.CHAIN;
            };
        } else {
            // Fallback to NBT if not a TensuraSkillInstance
            CompoundTag nbt = instance.getOrCreateTag();
            if (!nbt.m_128441_("ShovelMode")) {
                nbt.m_128359_("ShovelMode", ShovelMode.CHAIN.getId());
            }
            String modeStr = nbt.m_128461_("ShovelMode");
            // A stored id matching no mode falls through to CHAIN.
            for (ShovelMode mode : ShovelMode.values()) {
                if (mode.getId().equals(modeStr)) {
                    return mode;
                }
            }
            return ShovelMode.CHAIN;
        }
    }

    /**
     * Inverse of getCurrentMode. Only the NBT branch calls markDirty.
     */
    private void setCurrentMode(ManasSkillInstance instance, ShovelMode mode) {
        if (instance instanceof TensuraSkillInstance tensuraInstance) {
            int modeIndex = switch (mode) {
                case HORIZONTAL -> 2;
                case VERTICAL -> 3;
                default -> 1; // CHAIN
            };
            tensuraInstance.setMode(modeIndex);
        } else {
            // Fallback to NBT if not a TensuraSkillInstance
            CompoundTag nbt = instance.getOrCreateTag();
            nbt.m_128359_("ShovelMode", mode.getId());
            instance.markDirty();
        }
    }

    private void cycleToNextMode(ManasSkillInstance instance, LivingEntity entity) {
        if (!(entity instanceof Player player)) return;

        // Check if mastered first
        int currentMastery = instance.getMastery();
        int maxMastery = instance.getMaxMastery();
        // Mastery is compared directly here, not through isMastered(entity) as nextMode does.
        boolean isMastered = currentMastery >= maxMastery;

        if (!isMastered) {
            if (player instanceof ServerPlayer) {
                player.m_5661_(Component.m_237115_("skill.tennogamenolife.chain_shovel.mode.locked"), true);
            }
            return;
        }

        ShovelMode currentMode = getCurrentMode(instance);
        ShovelMode nextMode = switch (currentMode) {
            case CHAIN -> ShovelMode.HORIZONTAL;
            case HORIZONTAL -> ShovelMode.VERTICAL;
            case VERTICAL -> ShovelMode.CHAIN;
        };

        setCurrentMode(instance, nextMode);

        // The message is sent only to server players. The sound below plays on whichever side runs
        // this.
        if (player instanceof ServerPlayer) {
            player.m_5661_(Component.m_237110_("skill.tennogamenolife.chain_shovel.mode.switch",
                    Component.m_237115_(nextMode.getTranslationKey())), true);
        }

        // Play sound effect
        Level level = entity.m_9236_();
        level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                SoundEvents.f_12490_, SoundSource.PLAYERS, 0.6f, 1.2f);
    }

    /**
     * Sneaking cycles the mode. Otherwise the per-UUID active flag is flipped, so the first press
     * after joining always enables.
     */
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        if (!(entity instanceof Player player)) return;

        if (player.m_6144_()) {
            // Sneaking = cycle through shovel modes
            cycleToNextMode(instance, entity);
        } else {
            // Otherwise toggle shovel chain mode
            UUID playerId = player.m_20148_();
            boolean currentState = playerActiveStates.getOrDefault(playerId, false);
            boolean newState = !currentState;
            playerActiveStates.put(playerId, newState);

            // Clear highlights when toggling. A new set is assigned, since the render thread may
            // still be reading the old one.
            highlightedBlocks = new HashSet<>();

            // Play sound effect
            Level level = entity.m_9236_();
            level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    newState ? SoundEvents.f_11736_ : SoundEvents.f_11738_, SoundSource.PLAYERS,
                    0.6f, 1.0f);

            if (player instanceof ServerPlayer) {
                String messageKey = newState ? "skill.tennogamenolife.chain_shovel.enabled"
                        : "skill.tennogamenolife.chain_shovel.disabled";
                player.m_5661_(Component.m_237115_(messageKey), true);
            }
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        // Returns when the break has no player, or for the break event of an extra block.
        if (player == null || chainBreaking) return;

        UUID playerId = player.m_20148_();
        boolean isActive = playerActiveStates.getOrDefault(playerId, false);
        if (!isActive) return;

        ItemStack mainHandItem = player.m_21205_();
        if (!(mainHandItem.m_41720_() instanceof ShovelItem)) {
            return;
        }

        BlockPos pos = event.getPos();
        Level level = player.m_9236_();
        BlockState targetState = event.getState();
        Block targetBlock = targetState.m_60734_();

        // Only affect "dirt-like" blocks
        if (!isDirtLike(targetState, mainHandItem)) {
            return;
        }

        ChainShovelSkill skill = (ChainShovelSkill) TenreincarnationSkill.CHAIN_SHOVEL.get();
        SkillAPI.getSkillsFrom(player).getSkill(skill).ifPresent(instance -> {
            // Check if player has enough magicule
            if (SkillHelper.outOfMagicule(player, instance)) {
                if (player instanceof ServerPlayer) {
                    player.m_5661_(Component.m_237115_("skill.tennogamenolife.chain_shovel.no_magicule"), true);
                }
                return;
            }

            // Get current mode and find blocks based on mode
            ShovelMode currentMode = skill.getCurrentMode(instance);
            Set<BlockPos> blocksToBreak = new HashSet<>();

            // Get the face the player is looking at from the ray trace
            Direction hitFace = Direction.UP;
            // Ray trace for the clicked face over 20 blocks.
            HitResult hitResult = player.m_19907_(20.0, 0.0f, false);
            if (hitResult instanceof BlockHitResult blockHit) {
                hitFace = blockHit.m_82434_();
            }

            switch (currentMode) {
                case CHAIN:
                    // Limits, mastered vs not: chain 24/16 blocks counted with the start; plane
                    // range 3/2 gives 7x7/5x5; vertical 5/3 blocks each way. onClientTick repeats
                    // these numbers so the preview matches.
                    int maxBlocks = instance.isMastered(player) ? 24 : 16;
                    blocksToBreak = findChainedBlocks(level, pos, targetBlock, maxBlocks);
                    break;
                case HORIZONTAL:
                    int planeRange = instance.isMastered(player) ? 3 : 2;
                    blocksToBreak = findPlaneBlocks(level, pos, targetBlock, planeRange, hitFace);
                    break;
                case VERTICAL:
                    int verticalRange = instance.isMastered(player) ? 5 : 3;
                    blocksToBreak = findVerticalBlocks(level, pos, targetBlock, verticalRange);
                    break;
            }

            // Remove the starting block from the set since it's already being broken by the event
            blocksToBreak.remove(pos);

            if (!blocksToBreak.isEmpty()) {
                // The cooldown is set only when at least one extra block is planned.
                instance.setCoolDown(1);

                // Get shovel enchantments
                int fortuneLevel = EnchantmentHelper.m_44843_(Enchantments.f_44987_, mainHandItem);
                int silkTouchLevel = EnchantmentHelper.m_44843_(Enchantments.f_44985_, mainHandItem);

                // Break all connected blocks
                for (BlockPos blockPos : blocksToBreak) {
                    BlockState state = level.m_8055_(blockPos);
                    // Re-checks the live state, since earlier iterations have changed the level
                    // since the set was built.
                    if (!isDirtLike(state, mainHandItem)) continue;

                    BlockEntity blockEntity = level.m_7702_(blockPos);
                    if (blockEntity != null) continue; // Don't break blocks with entities

                    // Each extra block gets its own break event, so protection handlers can refuse it
                    chainBreaking = true;
                    boolean refused = MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, blockPos, state, player));
                    chainBreaking = false;
                    if (refused) continue;

                    // Break the block with proper drops and enchantment effects
                    if (level instanceof ServerLevel serverLevel) {
                        Block block = state.m_60734_();

                        // Let Minecraft handle the drops naturally; creative breaks drop nothing
                        if (!player.m_7500_()) {
                            if (silkTouchLevel > 0) {
                                // Silk touch enabled - drop the block itself
                                Block.m_49881_(state, level, blockPos, null, player, mainHandItem);
                            } else {
                                // Normal or fortune - let the block handle its own drops
                                Block.m_49881_(state, level, blockPos, null, player, mainHandItem);
                            }
                        }

                        // Remove the block without calling the destroy method again
                        level.m_7471_(blockPos, false);
                    }

                    // Creative players don't wear out the shovel
                    if (!player.m_7500_()) {
                        // One durability point per extra position reached. For example, 10 extra
                        // blocks cost 10, on top of the start block's own break.
                        mainHandItem.m_41622_(1, player, p -> p.m_21190_(player.m_7655_()));
                        if (mainHandItem.m_41619_()) {
                            break; // Shovel broke, stop breaking blocks
                        }
                    }
                }

                // Play dig sound
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11993_, SoundSource.BLOCKS, 0.5f, 0.8f);

                // Add mastery points based on number of blocks broken
                if (!player.m_7500_()) {
                    // Uses the planned set size, including positions the loop skipped, with
                    // integer division. 5 blocks give 2 points, 15 give 2, 23 give 3. The minimum
                    // is always 2.
                    int masteryToAdd = 1 + Math.max(1, blocksToBreak.size() / 10);
                    addSkillMasteryPoints(instance, player, masteryToAdd);
                }
            }
        });
    }

    /**
     * Check if a block state represents a "dirt-like" block that the chain shovel affects
     */
    private static boolean isDirtLike(BlockState state, ItemStack tool) {
        float destroySpeed = state.m_60800_(null, BlockPos.f_121853_);

        // Unbreakable blocks have a negative destroy speed
        if (destroySpeed < 0) return false;

        // Typical shovel block tags, or anything this tool mines faster than by hand
        return state.m_204336_(BlockTags.f_144283_) ||
                state.m_204336_(BlockTags.f_144274_) ||
                state.m_204336_(BlockTags.f_13029_) ||
                tool.m_41720_().m_8102_(tool, state) > 1.0f;
    }

    /**
     * Add mastery points to the skill
     */
    private static void addSkillMasteryPoints(ManasSkillInstance instance, LivingEntity entity, int amount) {
        // Mastery is clamped to max. For example, 98 + 3 with max 100 gives 100.
        int currentMastery = instance.getMastery();
        int maxMastery = instance.getMaxMastery();

        // If already mastered, don't add more points
        if (currentMastery >= maxMastery) {
            return;
        }

        // Add mastery points
        int newMastery = Math.min(currentMastery + amount, maxMastery);
        instance.setMastery(newMastery);

        // If just became mastered, play sound and notify player
        if (newMastery >= maxMastery && entity instanceof Player player) {
            player.m_5661_(Component.m_237115_("skill.tennogamenolife.chain_shovel.mastered"), true);

            // Play mastery sound effect
            Level level = entity.m_9236_();
            level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    SoundEvents.f_12275_, SoundSource.PLAYERS, 0.75f, 1.0f);
        }
    }

    /**
     * Find blocks in a chain pattern starting from the given position
     */
    private static Set<BlockPos> findChainedBlocks(Level level, BlockPos startPos, Block targetBlock, int maxBlocks) {
        // Breadth-first flood fill over the 26 neighbours, diagonals included. Matching compares
        // Block, not BlockState, so differing states of one block still connect. If the start
        // position does not hold targetBlock, the result is empty.
        Set<BlockPos> result = new HashSet<>();
        Set<BlockPos> visited = new HashSet<>();
        List<BlockPos> queue = new ArrayList<>();

        queue.add(startPos);
        visited.add(startPos);

        // Each pass adds at most one position, so the result never exceeds maxBlocks.
        while (!queue.isEmpty() && result.size() < maxBlocks) {
            BlockPos current = queue.remove(0);
            BlockState currentState = level.m_8055_(current);

            if (currentState.m_60734_() == targetBlock) {
                result.add(current);

                // Check all 26 neighbors (3x3x3 cube without center)
                for (int x = -1; x <= 1; x++) {
                    for (int y = -1; y <= 1; y++) {
                        for (int z = -1; z <= 1; z++) {
                            if (x == 0 && y == 0 && z == 0) continue; // Skip center

                            BlockPos neighbor = current.m_7918_(x, y, z);
                            if (visited.contains(neighbor)) continue;

                            // Positions are marked visited when queued, so none is queued twice.
                            visited.add(neighbor);
                            BlockState neighborState = level.m_8055_(neighbor);

                            if (neighborState.m_60734_() == targetBlock) {
                                queue.add(neighbor);
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Find blocks in a square plane (5x5 or 7x7) through the start position, perpendicular to the hit face
     */
    private static Set<BlockPos> findPlaneBlocks(Level level, BlockPos startPos, Block targetBlock, int range, Direction hitFace) {
        // The start is always included whatever block it holds. Other positions need only be in
        // the plane and match targetBlock. They need not be connected, so matches across gaps are
        // included.
        Set<BlockPos> result = new HashSet<>();
        result.add(startPos);

        // Determine which plane to scan based on hit face
        Direction.Axis excludedAxis;
        if (hitFace.m_122434_() == Direction.Axis.Y) {
            excludedAxis = Direction.Axis.Y; // Horizontal plane
        } else if (hitFace.m_122434_() == Direction.Axis.X) {
            excludedAxis = Direction.Axis.X; // Vertical X plane
        } else {
            excludedAxis = Direction.Axis.Z; // Vertical Z plane
        }

        // Scans the full (2r+1)^3 cube and keeps one slice. Range 2 checks 125 offsets and keeps
        // 24 beyond the start.
        for (int dx = -range; dx <= range; dx++) {
            for (int dy = -range; dy <= range; dy++) {
                for (int dz = -range; dz <= range; dz++) {
                    if (dx == 0 && dy == 0 && dz == 0) continue;

                    // Check if this position is in our target plane (2D slice)
                    boolean inPlane = false;
                    if (excludedAxis == Direction.Axis.X && dx == 0) inPlane = true;
                    else if (excludedAxis == Direction.Axis.Y && dy == 0) inPlane = true;
                    else if (excludedAxis == Direction.Axis.Z && dz == 0) inPlane = true;

                    if (!inPlane) continue;

                    BlockPos pos = startPos.m_7918_(dx, dy, dz);
                    BlockState state = level.m_8055_(pos);
                    if (state.m_60734_() == targetBlock) {
                        result.add(pos);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Find blocks in a vertical pattern
     */
    private static Set<BlockPos> findVerticalBlocks(Level level, BlockPos startPos, Block targetBlock, int range) {
        // The start is always included. Each direction stops at the first non-matching block, so a
        // gap ends the column. Range 3 yields at most 7 blocks.
        Set<BlockPos> result = new HashSet<>();
        result.add(startPos);

        // Check above
        for (int y = 1; y <= range; y++) {
            BlockPos pos = startPos.m_6630_(y);
            BlockState state = level.m_8055_(pos);
            if (state.m_60734_() == targetBlock) {
                result.add(pos);
            } else {
                break; // Stop if we hit a different block
            }
        }

        // Check below
        for (int y = 1; y <= range; y++) {
            BlockPos pos = startPos.m_6625_(y);
            BlockState state = level.m_8055_(pos);
            if (state.m_60734_() == targetBlock) {
                result.add(pos);
            } else {
                break; // Stop if we hit a different block
            }
        }

        return result;
    }

    // Client-side highlighting
    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase runs, so the work is done once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer localPlayer = mc.f_91074_;

        // Clear highlights every tick to ensure they don't persist
        highlightedBlocks.clear();

        if (localPlayer == null) return;

        UUID playerId = localPlayer.m_20148_();
        boolean isActive = playerActiveStates.getOrDefault(playerId, false);
        if (!isActive) return;

        ItemStack mainHandItem = localPlayer.m_21205_();
        if (!(mainHandItem.m_41720_() instanceof ShovelItem)) {
            return;
        }

        // Get what the player is looking at
        HitResult hitResult = mc.f_91077_;
        // The BLOCK type check makes the cast below valid.
        if (hitResult == null || hitResult.m_6662_() != HitResult.Type.BLOCK) {
            return;
        }

        BlockHitResult blockHit = (BlockHitResult) hitResult;
        BlockPos hitPos = blockHit.m_82425_();
        Level level = localPlayer.m_9236_();
        BlockState hitState = level.m_8055_(hitPos);

        if (!isDirtLike(hitState, mainHandItem)) {
            return;
        }

        // Find connected blocks and update highlights
        Block targetBlock = hitState.m_60734_();
        ChainShovelSkill skill = (ChainShovelSkill) TenreincarnationSkill.CHAIN_SHOVEL.get();

        // The preview keeps the hit block itself, unlike onBlockBreak, which drops the start
        // position before breaking.
        SkillAPI.getSkillsFrom(localPlayer).getSkill(skill).ifPresent(instance -> {
            // Get current mode and find blocks based on mode
            ShovelMode currentMode = skill.getCurrentMode(instance);
            Direction hitFace = Direction.UP;
            if (blockHit != null) {
                hitFace = blockHit.m_82434_();
            }

            switch (currentMode) {
                case CHAIN:
                    int maxBlocks = instance.isMastered(localPlayer) ? 24 : 16;
                    highlightedBlocks = findChainedBlocks(level, hitPos, targetBlock, maxBlocks);
                    break;
                case HORIZONTAL:
                    int planeRange = instance.isMastered(localPlayer) ? 3 : 2;
                    highlightedBlocks = findPlaneBlocks(level, hitPos, targetBlock, planeRange, hitFace);
                    break;
                case VERTICAL:
                    int verticalRange = instance.isMastered(localPlayer) ? 5 : 3;
                    highlightedBlocks = findVerticalBlocks(level, hitPos, targetBlock, verticalRange);
                    break;
            }
        });
    }

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Draws only in this one stage, so boxes are emitted once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            return;
        }

        // Nothing to draw, so render state is left untouched.
        if (highlightedBlocks.isEmpty()) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        PoseStack poseStack = event.getPoseStack();
        // Block positions are offset by the camera position so each box is placed relative to the
        // camera.
        double cameraX = mc.f_91063_.m_109153_().m_90583_().f_82479_;
        double cameraY = mc.f_91063_.m_109153_().m_90583_().f_82480_;
        double cameraZ = mc.f_91063_.m_109153_().m_90583_().f_82481_;

        // Enable blending for translucent rendering
        RenderSystem.m_69478_();
        RenderSystem.m_69453_();
        RenderSystem.m_69465_();
        RenderSystem.m_69472_();

        MultiBufferSource.BufferSource bufferSource =
            mc.m_91269_().m_110104_();
        VertexConsumer builder = bufferSource.m_6299_(RenderType.m_110504_());

        for (BlockPos pos : highlightedBlocks) {
            poseStack.m_85836_();
            poseStack.m_85837_(pos.m_123341_() - cameraX, pos.m_123342_() - cameraY, pos.m_123343_() - cameraZ);

            float r = 1.0f;
            float g = 1.0f;
            float b = 1.0f;
            float a = 0.5f;

            // A unit box from the translated origin to (1,1,1), white at half alpha.
            LevelRenderer.m_109608_(poseStack, builder, 0, 0, 0, 1, 1, 1, r, g, b, a);

            poseStack.m_85849_();
        }

        // Flush and cleanup
        bufferSource.m_109912_(RenderType.m_110504_());
        RenderSystem.m_69493_();
        RenderSystem.m_69482_();
        RenderSystem.m_69461_();
    }
}
