// Stand-in for Minecraft's DataGenerator (no providers are added by the mod).
package net.minecraft.data;

public class DataGenerator {
}
