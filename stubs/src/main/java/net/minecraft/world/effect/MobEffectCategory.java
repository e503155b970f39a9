// Stand-in for Minecraft's MobEffectCategory.
package net.minecraft.world.effect;

public class MobEffectCategory {
}
