// Stand-in for Minecraft's Holder: a registered value with its key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Holder<T> {
    T value();

    ResourceKey<T> getKey();

    default boolean is(ResourceKey<T> key) {
        return key.equals(getKey());
    }

    default boolean is(ResourceLocation location) {
        return getKey() != null && getKey().location().equals(location);
    }

    /**
     * The key is null here, while a real direct holder's unwrapKey gives an empty Optional.
     */
    static <T> Holder<T> direct(T value) {
        return new Reference<>(null, value);
    }

    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
        @Override
        public ResourceKey<T> getKey() {
            return key;
        }
    }
}
