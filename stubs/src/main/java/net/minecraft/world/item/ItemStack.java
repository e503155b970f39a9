// Stand-in for Minecraft's ItemStack: an item, a count and the stack's data components (the item's defaults, then changes).
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
        this.components = new LinkedHashMap<>(this.item == null ? Map.of() : this.item.components);
    }

    /** The item, or null for an empty stack. */
    public Item getItem() {
        // An empty stack gives null here, while Minecraft returns the air item.
        return isEmpty() ? null : item;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public boolean is(Item item) {
        return getItem() == item;
    }

    public int getCount() {
        return count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public int getMaxStackSize() {
        return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.components.clear();
        copy.components.putAll(components);
        return copy;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.components.equals(b.components);
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value == null ? fallback : value;
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) {
        return (T) components.remove(type);
    }

    /** Adds the enchantment, keeping the higher level if it is already there. */
    public void enchant(Holder<Enchantment> enchantment, int level) {
        Map<Holder<Enchantment>, Integer> levels = new LinkedHashMap<>(getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).levels());
        levels.merge(enchantment, level, Math::max);
        set(DataComponents.ENCHANTMENTS, new ItemEnchantments(levels));
    }

    /** Id, count and the saved components that differ from the item's defaults; an empty tag for an empty stack. */
    public CompoundTag saveOptional(RegistryAccess registries) {
        CompoundTag tag = new CompoundTag();
        if (isEmpty()) {
            return tag;
        }
        tag.putString("id", BuiltInRegistries.ITEM.getKey(item).toString());
        tag.putInt("count", count);
        CompoundTag saved = new CompoundTag();
        Registry<DataComponentType<?>> types = BuiltInRegistries.registry(Registries.DATA_COMPONENT_TYPE);
        // Only values that differ from the item's defaults are written. A default the stack
        // removed is not saved, so parsing brings it back, while Minecraft's patch records
        // removals. The "components" tag is written even when empty, where Minecraft leaves it
        // out.
        components.forEach((type, value) -> {
            if (type.codec() != null && types.getKey(type) != null && !value.equals(item.components.get(type))) {
                write(type, saved, types.getKey(type).toString(), value);
            }
        });
        tag.put("components", saved);
        return tag;
    }

    @SuppressWarnings("unchecked")
    private static <T> void write(DataComponentType<T> type, CompoundTag tag, String key, Object value) {
        type.codec().writer().write(tag, key, (T) value);
    }

    public static ItemStack parseOptional(RegistryAccess registries, CompoundTag tag) {
        Item item = tag.contains("id") ? BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("id"))) : null;
        if (item == null) {
            return EMPTY;
        }
        ItemStack stack = new ItemStack(item, tag.getInt("count"));
        CompoundTag saved = tag.getCompound("components");
        Registry<DataComponentType<?>> types = BuiltInRegistries.registry(Registries.DATA_COMPONENT_TYPE);
        for (String key : saved.getAllKeys()) {
            DataComponentType<?> type = types.get(ResourceLocation.parse(key));
            if (type != null && type.codec() != null) {
                stack.components.put(type, type.codec().reader().read(saved, key, registries));
            }
        }
        return stack;
    }
}
