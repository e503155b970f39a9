// Stand-in for Minecraft's UseAnim: the animation while an item is in use.
package net.minecraft.world.item;

public enum UseAnim {
    NONE,
    EAT
}
