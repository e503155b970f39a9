// Stand-in for Architectury's RegistrySupplier: a registry entry looked up by id once its registry is filled.
package dev.architectury.registry.registries;

import net.minecraft.resources.ResourceKey;
import net.neoforged.neoforge.registries.DeferredHolder;

public class RegistrySupplier<T> extends DeferredHolder<T, T> {
    public RegistrySupplier(ResourceKey<T> key) {
        super(key);
    }
}
