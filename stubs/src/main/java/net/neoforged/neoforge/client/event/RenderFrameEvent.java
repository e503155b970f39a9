// Stand-in for NeoForge's RenderFrameEvent.
package net.neoforged.neoforge.client.event;

public class RenderFrameEvent {
}
