// Stand-in for Minecraft's Stat: one counted statistic.
package net.minecraft.stats;

public class Stat<T> {
}
