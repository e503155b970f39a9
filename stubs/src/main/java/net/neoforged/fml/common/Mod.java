// Stand-in for NeoForge's Mod.
package net.neoforged.fml.common;

public class Mod {
}
