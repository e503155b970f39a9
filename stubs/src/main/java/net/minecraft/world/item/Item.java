// Stand-in for Minecraft's Item: an item kind with its default data components and the use hooks the host calls.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Item implements ItemLike {
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    final Map<DataComponentType<?>, Object> components;

    public Item(Properties properties) {
        this.components = new LinkedHashMap<>(properties.components);
    }

    public static Item byBlock(Block block) {
        return BY_BLOCK.get(block);
    }

    @Override
    public Item asItem() {
        return this;
    }

    public Component getDescription() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        // Slashes in the path stay in the key, while Minecraft turns them into dots.
        return Component.translatable("item." + id.getNamespace() + "." + id.getPath());
    }

    /** Food starts being eaten (the host ticks the use and then calls finishUsingItem); anything else passes. */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Hunger is never checked here, so canAlwaysEat has no effect. Minecraft fails the use
        // when the player cannot eat.
        if (!stack.has(DataComponents.FOOD)) {
            return InteractionResultHolder.pass(stack);
        }
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }

    /** Eating: each food effect is given with its chance, and one item is used up unless the player has infinite materials. */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // No nutrition or saturation is given and no sound is played. Only the effects and the
        // count change, unlike Minecraft's eating.
        FoodProperties food = stack.get(DataComponents.FOOD);
        if (food != null) {
            if (!level.isClientSide) {
                for (FoodProperties.PossibleEffect effect : food.effects()) {
                    if (entity.getRandom().nextFloat() < effect.probability()) {
                        entity.addEffect(effect.effect());
                    }
                }
            }
            if (!(entity instanceof Player player && player.hasInfiniteMaterials())) {
                stack.shrink(1);
            }
        }
        return stack;
    }

    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        FoodProperties food = stack.get(DataComponents.FOOD);
        return food == null ? 0 : food.eatDurationTicks();
    }

    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
    }

    public UseAnim getUseAnimation(ItemStack stack) {
        return stack.has(DataComponents.FOOD) ? UseAnim.EAT : UseAnim.NONE;
    }

    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>(Map.of(DataComponents.MAX_STACK_SIZE, 64, DataComponents.RARITY, Rarity.COMMON));

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public Properties stacksTo(int size) {
            return component(DataComponents.MAX_STACK_SIZE, size);
        }

        public Properties rarity(Rarity rarity) {
            return component(DataComponents.RARITY, rarity);
        }

        public Properties fireResistant() {
            // The component holds true here, while Minecraft stores Unit.INSTANCE.
            return component(DataComponents.FIRE_RESISTANT, true);
        }

        public Properties food(FoodProperties food) {
            return component(DataComponents.FOOD, food);
        }

        public Properties jukeboxPlayable(ResourceKey<JukeboxSong> song) {
            // The key itself is stored, while Minecraft wraps it in a JukeboxPlayable.
            return component(DataComponents.JUKEBOX_PLAYABLE, song);
        }
    }
}
