// Stand-in for NeoForge's ExplosionEvent.
package net.neoforged.neoforge.event.level;

public class ExplosionEvent {
}
