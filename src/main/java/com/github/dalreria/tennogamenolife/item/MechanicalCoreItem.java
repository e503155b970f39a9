/*
 * Defines an always-edible, fire-resistant food item worth 4 nutrition. When eaten on the server,
 * it also gives the eater the Tensura burden effect if that effect is registered.
 */
package com.github.dalreria.tennogamenolife.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class MechanicalCoreItem extends Item {
    public MechanicalCoreItem(Properties properties) {
        super(properties.food(new FoodProperties.Builder().nutrition(4).saturationModifier(0.5f).alwaysEdible().build()).fireResistant());
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.isClientSide) {
            // Looked up by id at eat time; a null result skips the effect.
            var burden = BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.fromNamespaceAndPath("tensura", "burden"));
            if (burden != null) {
                Holder<MobEffect> burdenHolder = BuiltInRegistries.MOB_EFFECT.wrapAsHolder(burden);
                // 6000 ticks is five minutes at 20 ticks per second, at amplifier 0, with
                // particles off and the icon shown.
                entity.addEffect(new MobEffectInstance(burdenHolder, 6000, 0, false, false, true));
            }
        }

        // The parent call handles eating and shrinking the stack.
        return super.finishUsingItem(stack, level, entity);
    }

    @Override
    public void appendHoverText(ItemStack stack, @Nullable Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("item.tennogamenolife.mechanical_core.desc"));
    }
}
