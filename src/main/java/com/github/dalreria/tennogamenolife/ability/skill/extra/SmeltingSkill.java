package com.github.dalreria.tennogamenolife.ability.skill.extra;

import com.github.dalreria.tennogamenolife.ability.skill.unique.ChainMiningSkill;
import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.skill.Skill;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stats;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tennogamenolife")
public class SmeltingSkill extends Skill {

    public SmeltingSkill() {
        super(SkillType.EXTRA);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("tennogamenolife", "textures/skill/extra/smelting.png");
    }

    @Override
    public boolean meetEPRequirement(Player entity, double curEP) {
        // Requires Chain Mining to be mastered
        Optional<ManasSkillInstance> chainMiningSkill = SkillAPI.getSkillsFrom(entity).getSkill(TenreincarnationSkill.CHAIN_MINING.get());

        if (chainMiningSkill.isEmpty()) {
            return false;
        }

        return chainMiningSkill.get().isMastered(entity);
    }

    @Override
    public double learningCost() {
        return 3;
    }

    @Override
    public double magiculeCost(LivingEntity entity, ManasSkillInstance instance) {
        // Costs 5 EP when mastered, 10 EP otherwise
        if (instance.isMastered(entity)) return 5;
        else return 10;
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    /**
     * Check if smelting skill is enabled for a player
     */
    public static boolean isSmeltingEnabled(Player player) {
        SmeltingSkill skill = (SmeltingSkill) TenreincarnationSkill.SMELTING.get();
        Optional<ManasSkillInstance> skillInstance = SkillAPI.getSkillsFrom(player).getSkill(skill);

        if (skillInstance.isEmpty()) {
            return false;
        }

        ManasSkillInstance instance = skillInstance.get();
        // Enabled means the skill is held and toggled on. Toggling is possible because
        // canBeToggled always returns true.
        return instance.isToggled();
    }

    /**
     * Gets the smelted result of a block using vanilla smelting recipes
     */
    public static ItemStack getSmeltingResult(Level level, BlockState blockState) {
        // Recipe lookup needs a ServerLevel, so on any other level the result is always empty and
        // callers fall back to normal drops.
        if (!(level instanceof ServerLevel serverLevel)) {
            return ItemStack.f_41583_;
        }

        Block block = blockState.m_60734_();
        ItemStack blockItem = new ItemStack(block.m_5456_());

        // Blocks with no item form have nothing to look up.
        if (blockItem.m_41619_()) {
            return ItemStack.f_41583_;
        }

        // Get smelting recipe for the block
        Optional<SmeltingRecipe> recipe = serverLevel.m_7465_()
                .m_44015_(RecipeType.f_44108_, new SimpleContainer(blockItem), serverLevel);

        if (recipe.isPresent()) {
            return recipe.get().m_8043_();
        }

        return ItemStack.f_41583_;
    }

    /**
     * Add mastery points to the smelting skill
     */
    private static void addSmeltingMastery(ManasSkillInstance instance, Player player, SmeltingSkill skill) {
        // Players for whom m_7500_ is true gain neither smelt count nor mastery.
        if (player.m_7500_()) {
            return;
        }

        CompoundTag tag = instance.getOrCreateTag();
        int smeltCount = tag.m_128451_("smeltCount");
        smeltCount++;
        tag.m_128405_("smeltCount", smeltCount);

        // Add mastery every 10 blocks smelted
        if (smeltCount % 10 == 0) {
            skill.addMasteryPoint(instance, player, 1);
        }
        instance.markDirty();
    }

    /**
     * Handles smelting the block drops when this skill is active.
     *
     * @param level The level
     * @param pos The position of the block being broken
     * @param blockState The state of the block being broken
     * @param player The player breaking the block
     * @param tool The tool used to break the block
     */
    public static void handleSmeltedDrop(Level level, BlockPos pos, BlockState blockState, Player player, ItemStack tool) {
        // Get the smelting result from vanilla recipes
        ItemStack smeltedResult = getSmeltingResult(level, blockState);

        if (!smeltedResult.m_41619_()) {
            // Check if player has the skill and enough EP
            SmeltingSkill skill = (SmeltingSkill) TenreincarnationSkill.SMELTING.get();
            Optional<ManasSkillInstance> skillInstance = SkillAPI.getSkillsFrom(player).getSkill(skill);

            if (skillInstance.isPresent()) {
                ManasSkillInstance instance = skillInstance.get();
                double epCost = skill.magiculeCost(player, instance);

                // Check if player has enough EP
                if (SkillHelper.outOfMagicule(player, epCost)) {
                    // Not enough EP - use normal drops
                    Block.m_49881_(blockState, level, pos, null, player, tool);
                    return;
                }

                // Drop the smelted item as an item entity
                Block.m_49840_(level, pos, smeltedResult.m_41777_());

                // Add mastery points
                addSmeltingMastery(instance, player, skill);
            } else {
                // Player doesn't have skill, use normal drops
                Block.m_49881_(blockState, level, pos, null, player, tool);
            }
        } else {
            // No smelting recipe found
            Block.m_49881_(blockState, level, pos, null, player, tool);
        }
    }

    /**
     * Intercepts block breaks to smelt drops when mining with a pickaxe.
     */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();

        // A missing player, or a level with f_46443_ set, is skipped before any skill lookup.
        if (player == null || player.f_19853_.f_46443_) {
            return;
        }

        // Check if smelting is enabled
        if (!isSmeltingEnabled(player)) {
            return;
        }

        ItemStack mainHandItem = player.m_21205_();

        // Check if holding a pickaxe
        if (!(mainHandItem.m_41720_() instanceof PickaxeItem)) {
            return;
        }

        // Skip if chain mining is currently active to prevent conflicts
        UUID playerId = player.m_20148_();
        // Breaks made while chain mining runs for this player are left alone, so the two skills
        // never both act on one break.
        if (ChainMiningSkill.isPlayerMiningActive(playerId)) {
            return;
        }

        BlockPos pos = event.getPos();
        Level level = player.m_9236_();
        BlockState blockState = event.getState();

        // Check if player has the smelting skill
        SmeltingSkill skill = (SmeltingSkill) TenreincarnationSkill.SMELTING.get();
        Optional<ManasSkillInstance> skillInstance = SkillAPI.getSkillsFrom(player).getSkill(skill);

        if (skillInstance.isEmpty()) {
            return;
        }

        ManasSkillInstance instance = skillInstance.get();

        // Get the smelting result from vanilla recipes
        ItemStack smeltedResult = getSmeltingResult(level, blockState);

        // No recipe result means nothing happens here and the break proceeds normally.
        if (!smeltedResult.m_41619_()) {
            double epCost = skill.magiculeCost(player, instance);

            // Check if player has enough EP
            if (SkillHelper.outOfMagicule(player, epCost)) {
                // Not enough EP - use normal drops
                return;
            }

            // Leave blocks with block entities to the normal break
            if (level.m_7702_(pos) != null) {
                return;
            }

            // Cancel the event to prevent normal drops
            event.setCanceled(true);

            // Remove the block without dropping
            level.m_7471_(pos, false);

            // The cancelled break skips what the game does for a mined block, so the pickaxe
            // wear, the mined stat, the exhaustion and the block's experience are applied here.
            mainHandItem.m_41686_(level, blockState, pos, player);
            player.m_36246_(Stats.f_12949_.m_12902_(blockState.m_60734_()));
            player.m_36399_(0.005F);
            blockState.m_60734_().m_49805_((ServerLevel) level, pos, event.getExpToDrop());

            // Drop the smelted result as an entity
            Block.m_49840_(level, pos, smeltedResult.m_41777_());

            // Add mastery points
            addSmeltingMastery(instance, player, skill);
        }
    }
}
