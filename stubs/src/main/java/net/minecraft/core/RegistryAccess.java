// Stand-in for Minecraft's RegistryAccess: the registries by key; data-driven entries (damage types, jukebox songs) are read from data/<ns>/<registry>/<name>.json on first use.
package net.minecraft.core;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.JukeboxSong;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class RegistryAccess {
    public static final RegistryAccess INSTANCE = new RegistryAccess();

    public <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<T>> key) {
        // Only get and getKey reach the backing registry; containsKey, keySet, values and
        // iteration use this wrapper's own maps, which get leaves empty.
        return new Registry<>(key) {
            // An unknown key gives a new empty registry here, where Minecraft's registryOrThrow
            // throws.
            private final Registry<T> backing = BuiltInRegistries.registry(key);

            @Override
            public T get(ResourceLocation id) {
                if (!backing.containsKey(id)) {
                    T loaded = load(key, id);
                    if (loaded != null) {
                        Registry.register(backing, id, loaded);
                    }
                }
                return backing.get(id);
            }

            @Override
            public ResourceLocation getKey(T value) {
                return backing.getKey(value);
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static <T> T load(ResourceKey<? extends Registry<T>> key, ResourceLocation id) {
        String path = "/data/" + id.getNamespace() + "/" + key.location().getPath() + "/" + id.getPath() + ".json";
        try (InputStream in = RegistryAccess.class.getResourceAsStream(path)) {
            if (in == null) {
                return null;
            }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (key.equals(Registries.DAMAGE_TYPE)) {
                return (T) new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat());
            }
            if (key.equals(Registries.JUKEBOX_SONG)) {
                ResourceLocation sound = ResourceLocation.parse(json.get("sound_event").getAsString());
                return (T) new JukeboxSong(BuiltInRegistries.SOUND_EVENT.getHolder(sound).orElseThrow(),
                        Component.translatable(json.getAsJsonObject("description").get("translate").getAsString()),
                        json.get("length_in_seconds").getAsFloat(), json.get("comparator_output").getAsInt());
            }
            return null;
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
