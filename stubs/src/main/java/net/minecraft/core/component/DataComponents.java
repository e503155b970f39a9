// Stand-in for Minecraft's DataComponents: the item data components the mod and the host use, registered by id.
package net.minecraft.core.component;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType.TagCodec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = register("custom_data",
            new TagCodec<>((tag, key, data) -> tag.put(key, data.copyTag()), (tag, key, registries) -> CustomData.of(tag.getCompound(key))));
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", TagCodec.INT);
    /**
     * Rarity, fire resistance, food and jukebox song have no codec here, so they are dropped when
     * a stack is saved; Minecraft saves all four.
     */
    public static final DataComponentType<Rarity> RARITY = register("rarity", null);
    public static final DataComponentType<Boolean> FIRE_RESISTANT = register("fire_resistant", null);
    public static final DataComponentType<FoodProperties> FOOD = register("food", null);
    public static final DataComponentType<ResourceKey<JukeboxSong>> JUKEBOX_PLAYABLE = register("jukebox_playable", null);
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments", new TagCodec<>((tag, key, enchantments) -> {
        CompoundTag levels = new CompoundTag();
        enchantments.levels().forEach((holder, level) -> levels.putInt(holder.getKey().location().toString(), level));
        tag.put(key, levels);
    }, (tag, key, registries) -> {
        CompoundTag levels = tag.getCompound(key);
        Registry<Enchantment> registry = registries.registryOrThrow(Registries.ENCHANTMENT);
        Map<net.minecraft.core.Holder<Enchantment>, Integer> map = new LinkedHashMap<>();
        levels.getAllKeys().forEach(id -> registry.getHolder(ResourceLocation.parse(id)).ifPresent(holder -> map.put(holder, levels.getInt(id))));
        return new ItemEnchantments(map);
    }));

    private DataComponents() {
    }

    private static <T> DataComponentType<T> register(String name, TagCodec<T> codec) {
        return Registry.register(BuiltInRegistries.registry(Registries.DATA_COMPONENT_TYPE), ResourceLocation.withDefaultNamespace(name), new DataComponentType<>(codec));
    }
}
