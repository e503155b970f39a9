// Stand-in for Minecraft's TagKey: a named set of registry ids, filled by the stand-in's own definitions.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.HashSet;
import java.util.Set;

public final class TagKey<T> {
    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;
    private final Set<ResourceLocation> values = new HashSet<>();

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    public ResourceLocation location() {
        return location;
    }

    /** Adds ids to this tag's contents. */
    public TagKey<T> add(ResourceLocation... ids) {
        values.addAll(Set.of(ids));
        return this;
    }

    public boolean contains(ResourceLocation id) {
        return values.contains(id);
    }
}
