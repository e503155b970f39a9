// Stand-in for Minecraft's Attributes: the attributes the mod and the host read.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = register("max_health", 20.0);
    public static final Holder<Attribute> MOVEMENT_SPEED = register("movement_speed", 0.1);
    public static final Holder<Attribute> FLYING_SPEED = register("flying_speed", 0.4);
    public static final Holder<Attribute> SCALE = register("scale", 1.0);

    /** Registers an attribute under the given id and returns its holder (also used by other stand-ins). */
    public static Holder<Attribute> register(ResourceLocation id, double defaultValue) {
        Registry<Attribute> registry = BuiltInRegistries.registry(Registries.ATTRIBUTE);
        return registry.wrapAsHolder(Registry.register(registry, id, new Attribute(defaultValue)));
    }

    private static Holder<Attribute> register(String name, double defaultValue) {
        return register(ResourceLocation.withDefaultNamespace(name), defaultValue);
    }
}
