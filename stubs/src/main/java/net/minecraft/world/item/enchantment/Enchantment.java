// Stand-in for Minecraft's Enchantment: a data-driven entry that applies to the items of its tag.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record Enchantment(TagKey<Item> supportedItems) {
    public boolean canEnchant(ItemStack stack) {
        return !stack.isEmpty() && supportedItems.contains(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }
}
