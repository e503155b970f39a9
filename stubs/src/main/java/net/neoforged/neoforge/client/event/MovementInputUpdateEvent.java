// Stand-in for NeoForge's MovementInputUpdateEvent.
package net.neoforged.neoforge.client.event;

public class MovementInputUpdateEvent {
}
