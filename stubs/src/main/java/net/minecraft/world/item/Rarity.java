// Stand-in for Minecraft's Rarity: an item's rarity, kept as a data component.
package net.minecraft.world.item;

public enum Rarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC
}
