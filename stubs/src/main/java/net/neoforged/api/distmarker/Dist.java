// Stand-in for NeoForge's Dist.
package net.neoforged.api.distmarker;

public class Dist {
}
