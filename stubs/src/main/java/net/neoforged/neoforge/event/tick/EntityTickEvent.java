// Stand-in for NeoForge's EntityTickEvent.
package net.neoforged.neoforge.event.tick;

public class EntityTickEvent {
}
