// Stand-in for Minecraft's Projectile.
package net.minecraft.world.entity.projectile;

public class Projectile {
}
