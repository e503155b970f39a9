// Stand-in for Minecraft's AABB.
package net.minecraft.world.phys;

public class AABB {
}
