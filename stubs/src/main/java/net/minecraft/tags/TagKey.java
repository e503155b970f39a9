// Stand-in for Minecraft's TagKey: a named set of registry ids, filled by the stand-in's own definitions and the
// data/<ns>/tags/<registry>/<name>.json files on the classpath.
package net.minecraft.tags;

import com.google.gson.JsonParser;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds its own members here; Minecraft's TagKey is just a registry and location, with membership
 * kept in the registries.
 */
public final class TagKey<T> {
    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;
    private final Set<ResourceLocation> values = new HashSet<>();
    private Set<ResourceLocation> dataValues;

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        // A new object on each call here; Minecraft interns tag keys so equal keys are the same
        // object.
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
        return values.contains(id) || dataValues().contains(id);
    }

    /** The values of every tag file for this tag on the classpath, read on first use. */
    private Set<ResourceLocation> dataValues() {
        if (dataValues == null) {
            dataValues = new HashSet<>();
            String path = "data/" + location.getNamespace() + "/tags/" + registry.location().getPath() + "/" + location.getPath() + ".json";
            try {
                for (URL url : Collections.list(TagKey.class.getClassLoader().getResources(path))) {
                    try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("values")
                                .forEach(value -> dataValues.add(ResourceLocation.parse(value.getAsString())));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return dataValues;
    }
}
