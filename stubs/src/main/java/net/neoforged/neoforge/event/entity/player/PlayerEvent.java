// Stand-in for NeoForge's PlayerEvent.
package net.neoforged.neoforge.event.entity.player;

public class PlayerEvent {
}
