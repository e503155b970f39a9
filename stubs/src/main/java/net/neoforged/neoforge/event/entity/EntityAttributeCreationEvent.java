// Stand-in for NeoForge's EntityAttributeCreationEvent: posted on the mod bus for mods' entity attributes.
package net.neoforged.neoforge.event.entity;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class EntityAttributeCreationEvent extends Event implements IModBusEvent {
}
