// Stand-in for Minecraft's BlockItem.
package net.minecraft.world.item;

public class BlockItem {
}
