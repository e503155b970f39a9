// Stand-in for Minecraft's EntityRenderers.
package net.minecraft.client.renderer.entity;

public class EntityRenderers {
}
