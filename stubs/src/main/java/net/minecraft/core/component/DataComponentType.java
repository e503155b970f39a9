// Stand-in for Minecraft's DataComponentType: one kind of value an item stack keeps; a saved kind says how it goes to and from a tag.
package net.minecraft.core.component;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;

public final class DataComponentType<T> {
    private final TagCodec<T> codec;

    /** With a null codec the value is kept on the stack but not saved. */
    public DataComponentType(TagCodec<T> codec) {
        this.codec = codec;
    }

    public TagCodec<T> codec() {
        return codec;
    }

    public record TagCodec<T>(Writer<T> writer, Reader<T> reader) {
        public static final TagCodec<Integer> INT = new TagCodec<>(CompoundTag::putInt, (tag, key, registries) -> tag.getInt(key));
        public static final TagCodec<Double> DOUBLE = new TagCodec<>(CompoundTag::putDouble, (tag, key, registries) -> tag.getDouble(key));
    }

    public interface Writer<T> {
        void write(CompoundTag tag, String key, T value);
    }

    public interface Reader<T> {
        T read(CompoundTag tag, String key, RegistryAccess registries);
    }
}
