// Stand-in for Minecraft's RenderLayerParent.
package net.minecraft.client.renderer.entity;

public class RenderLayerParent {
}
