package com.github.dalreria.tennogamenolife.ability.skill.unique;

import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.SkillHelper;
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
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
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
public class ChainFellingSkill extends Skill {

		private final double magiculeCost = 100;

	// Per-player toggle state tracking (read by the server and client threads)
	private static final Map<UUID, Boolean> playerActiveStates = new ConcurrentHashMap<>();

	// Set while this handler posts the break event of an extra block
	private static boolean chainBreaking = false;

	// Client-side highlighted blocks cache (preview only)
	private static Set<BlockPos> highlightedBlocks = new HashSet<>();

	public ChainFellingSkill() {
		super(SkillType.UNIQUE);
	}

	@Override
	public ResourceLocation getSkillIcon() {
		return new ResourceLocation("tennogamenolife", "textures/skill/unique/chain_felling.png");
	}

	@Override
	public boolean meetEPRequirement(Player entity, double curEP) {
		// Never learnable through EP.
		return false;
	}

	@Override
	public double magiculeCost(LivingEntity entity, ManasSkillInstance instance) {
		return magiculeCost;
	}

	@Override
	public void onPressed(ManasSkillInstance instance, LivingEntity entity){
		if (!(entity instanceof Player player)) return;

		UUID playerId = player.m_20148_();
		// On/off state is kept in this static map keyed by UUID, not on the skill instance. A
		// player with no entry counts as off.
		boolean currentState = playerActiveStates.getOrDefault(playerId, false);
		boolean newState = !currentState;
		playerActiveStates.put(playerId, newState);

		// Clear highlighted blocks when toggle state changes. A new set is assigned, since the
		// render thread may still be reading the old one.
		highlightedBlocks = new HashSet<>();

		Level level = entity.m_9236_();

		// Play sound feedback
		level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
				newState ? SoundEvents.f_11736_ : SoundEvents.f_11738_,
				SoundSource.PLAYERS, 0.6f, 1.0f);

		// Send status message
		if (player instanceof ServerPlayer) {
			String messageKey = newState ? "skill.tennogamenolife.chain_felling.enabled"
					: "skill.tennogamenolife.chain_felling.disabled";
			player.m_5661_(Component.m_237115_(messageKey), true);
		}
	}

	@SubscribeEvent
	public static void onBlockBreak(BlockEvent.BreakEvent event) {
		Player player = event.getPlayer();
		// Skipped for the break event of an extra block.
		if (player == null || chainBreaking) return;

		// Check if Chain Felling is active
		UUID playerId = player.m_20148_();
		if (!playerActiveStates.getOrDefault(playerId, false)) return;

		ItemStack mainHandItem = player.m_21205_();
		if (!(mainHandItem.m_41720_() instanceof AxeItem)) return;

		BlockPos pos = event.getPos();
		Level level = player.m_9236_();
		BlockState targetState = event.getState();
		Block targetBlock = targetState.m_60734_();

		// Check if block is a wood block
		if (!isWood(targetState, mainHandItem)) return;

		ChainFellingSkill skill = (ChainFellingSkill) TenreincarnationSkill.CHAIN_FELLING.get();

		SkillAPI.getSkillsFrom(player).getSkill(skill).ifPresent(instance -> {
			// Check magicule cost
			if (SkillHelper.outOfMagicule(player, instance)) {
				if (player instanceof ServerPlayer) {
					player.m_5661_(Component.m_237115_("skill.tennogamenolife.chain_felling.no_magicule"), true);
				}
				return;
			}

			// Determine max blocks based on mastery level
			int maxBlocks = instance.isMastered(player) ? 64 : 32;

			// Find and destroy connected wood blocks using flood-fill
			Set<BlockPos> chainedBlocks = findChainedBlocks(level, pos, targetBlock, maxBlocks);

			// If no additional blocks to chain to, allow normal single block break
			chainedBlocks.remove(pos); // Remove the original block position

			if (chainedBlocks.isEmpty()) {
				// Single block - allow normal break
				return;
			}

			// Set cooldown
			instance.setCoolDown(1);

			// Get level of fortune and silk touch
			int fortuneLevel = EnchantmentHelper.m_44843_(Enchantments.f_44987_, mainHandItem);
			int silkTouchLevel = EnchantmentHelper.m_44843_(Enchantments.f_44985_, mainHandItem);

			// Break all connected blocks
			for (BlockPos blockPos : chainedBlocks) {
				BlockState state = level.m_8055_(blockPos);
				// The chain was gathered by block identity only. Each position is rechecked
				// against its current state, and blocks with block entities are skipped.
				if (!isWood(state, mainHandItem)) continue;

				BlockEntity blockEntity = level.m_7702_(blockPos);
				if (blockEntity != null) continue;

				// Each extra block gets its own break event, so protection handlers can refuse it
				chainBreaking = true;
				boolean refused = MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, blockPos, state, player));
				chainBreaking = false;
				if (refused) continue;

				if (level instanceof ServerLevel serverLevel) {
					// Drop items with fortune/silk touch applied
					Block block = state.m_60734_();
					if (silkTouchLevel > 0) {
						// Silk touch: drop the block itself
						Block.m_49881_(state, level, blockPos, null, player, mainHandItem);
					} else {
						// Fortune applies through loot table when using player as entity
						Block.m_49881_(state, level, blockPos, null, player, mainHandItem);
					}
					level.m_7471_(blockPos, false);
				}

				// Damage the tool
				if (!player.m_7500_()) {
					mainHandItem.m_41622_(1, player, p -> p.m_21190_(player.m_7655_()));

					// Stop if tool broke
					if (mainHandItem.m_41619_()) break;
				}
			}

			// Play sound
			level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
					SoundEvents.f_12630_,
					SoundSource.BLOCKS, 0.5F, 0.8F);

			// Add mastery points based on logs broken
			if (!player.m_7500_()) {
				// Size counts every chained position, including skipped ones. 5 blocks give 1+1=2
				// points, 25 give 1+2=3, and 63 give 1+6=7.
				int masteryToAdd = 1 + Math.max(1, chainedBlocks.size() / 10);
				addSkillMasteryPoints(instance, player, masteryToAdd);
			}
		});
	}

	private static boolean isWood(BlockState state, ItemStack tool) {
		float destroySpeed = state.m_60800_(null, BlockPos.f_121853_);

		// A negative destroy speed marks the state as unbreakable, so it never counts as wood even
		// if tagged.
		if (destroySpeed < 0) {
			return false;
		}

		// Either tag qualifies, or any state the tool's m_8102_ rates above 1.0.
		return state.m_204336_(BlockTags.f_13106_) ||
				state.m_204336_(BlockTags.f_144280_) ||
				tool.m_41720_().m_8102_(tool, state) > 1.0f;
	}

	private static void addSkillMasteryPoints(ManasSkillInstance instance, LivingEntity entity, int amount) {
		if (instance.isMastered(entity)) {
			return;
		}

		int currentMastery = instance.getMastery();
		int maxMastery = instance.getMaxMastery();

		// Mastery is clamped to the maximum, and an already mastered instance gains nothing.
		int newMastery = Math.min(currentMastery + amount, maxMastery);
		instance.setMastery(newMastery);

		if (newMastery >= maxMastery && entity instanceof Player) {
			((Player) entity).m_5661_(
					Component.m_237115_("skill.tennogamenolife.chain_felling.mastered"), true);
		}
	}

	private static Set<BlockPos> findChainedBlocks(Level level, BlockPos startPos, Block targetBlock, int maxBlocks) {
		Set<BlockPos> result = new HashSet<>();
		Set<BlockPos> visited = new HashSet<>();
		List<BlockPos> queue = new ArrayList<>();

		queue.add(startPos);
		visited.add(startPos);

		// Breadth-first: ArrayList.remove(0) takes the oldest entry, so nearer blocks are
		// collected first. The cap counts the start block, so with maxBlocks 32 at most 31 extra
		// blocks are returned. The queue may still hold matches when the cap stops the loop.
		while (!queue.isEmpty() && result.size() < maxBlocks) {
			BlockPos current = queue.remove(0);

			if (level.m_8055_(current).m_60734_() == targetBlock) {
				result.add(current);

				// Check all 26 neighbors (including diagonals for trees)
				for (int x = -1; x <= 1; x++) {
					for (int y = -1; y <= 1; y++) {
						for (int z = -1; z <= 1; z++) {
							if (x == 0 && y == 0 && z == 0) continue;

							BlockPos neighbor = current.m_7918_(x, y, z);
							// Every neighbor is marked visited whether or not it matches, so each
							// position is checked at most once.
							if (!visited.contains(neighbor)) {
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

	// Client-side: Update highlighted blocks when looking at wood
	@SubscribeEvent
	@OnlyIn(Dist.CLIENT)
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;

		Minecraft mc = Minecraft.m_91087_();
		LocalPlayer localPlayer = mc.f_91074_;
		// Cleared at the start of every tick, so the preview vanishes as soon as any check below
		// fails.
		highlightedBlocks.clear();

		if (localPlayer == null) return;

		// Check if Chain Felling is active
		UUID playerId = localPlayer.m_20148_();
		if (!playerActiveStates.getOrDefault(playerId, false)) return;

		ItemStack mainHandItem = localPlayer.m_21205_();
		if (!(mainHandItem.m_41720_() instanceof AxeItem)) return;

		// Get targeted block
		HitResult hitResult = mc.f_91077_;
		if (hitResult == null || hitResult.m_6662_() != HitResult.Type.BLOCK) return;

		BlockHitResult blockHit = (BlockHitResult) hitResult;
		BlockPos hitPos = blockHit.m_82425_();
		Level level = localPlayer.m_9236_();
		BlockState hitState = level.m_8055_(hitPos);

		// Check if looking at wood
		if (!isWood(hitState, mainHandItem)) return;

		Block targetBlock = hitState.m_60734_();

		// Find chained blocks for preview
		ChainFellingSkill skill = (ChainFellingSkill) TenreincarnationSkill.CHAIN_FELLING.get();

		SkillAPI.getSkillsFrom(localPlayer).getSkill(skill).ifPresent(instance -> {
			int maxBlocks = instance.isMastered(localPlayer) ? 64 : 32;
			// The preview uses the same cap as the break but keeps the hit block, so it shows up
			// to 32 or 64 boxes including the target.
			highlightedBlocks = findChainedBlocks(level, hitPos, targetBlock, maxBlocks);
		});
	}

	// Client-side: Render highlighted blocks
	@SubscribeEvent
	@OnlyIn(Dist.CLIENT)
	public static void onRenderLevel(RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
		if (highlightedBlocks.isEmpty()) return;

		Minecraft mc = Minecraft.m_91087_();
		PoseStack poseStack = event.getPoseStack();
		double cameraX = mc.f_91063_.m_109153_().m_90583_().f_82479_;
		double cameraY = mc.f_91063_.m_109153_().m_90583_().f_82480_;
		double cameraZ = mc.f_91063_.m_109153_().m_90583_().f_82481_;

		RenderSystem.m_69478_();
		RenderSystem.m_69453_();
		RenderSystem.m_69465_();
		RenderSystem.m_69472_();

		MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
		VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110504_());

		for (BlockPos pos : highlightedBlocks) {
			poseStack.m_85836_();
			// Positions are shifted by the camera: a block at x=10 seen from camera x=8.5 is drawn
			// at 1.5. Push and pop keep each shift from adding to the next.
			poseStack.m_85837_(pos.m_123341_() - cameraX, pos.m_123342_() - cameraY, pos.m_123343_() - cameraZ);

			// Draw green wireframe box
			LevelRenderer.m_109608_(poseStack, vertexConsumer, 0, 0, 0, 1, 1, 1, 0.0f, 1.0f, 0.0f, 0.5f);

			poseStack.m_85849_();
		}

		bufferSource.m_109912_(RenderType.m_110504_());

		RenderSystem.m_69493_();
		RenderSystem.m_69482_();
		RenderSystem.m_69461_();
	}
}
