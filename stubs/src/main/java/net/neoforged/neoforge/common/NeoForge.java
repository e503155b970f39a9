// Stand-in for NeoForge's NeoForge.
package net.neoforged.neoforge.common;

public class NeoForge {
}
