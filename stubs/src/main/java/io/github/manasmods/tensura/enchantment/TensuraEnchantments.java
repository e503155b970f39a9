// Stand-in for Tensura's enchantments: Tsukumogami and the engravings of EngravingHelper's pools, for items of the engravable tag.
package io.github.manasmods.tensura.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;

import java.util.List;

public final class TensuraEnchantments {
    public static final TagKey<Item> ENGRAVABLE = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("tensura", "engravable"));
    public static final ResourceKey<Enchantment> TSUKUMOGAMI = register("tsukumogami");

    static {
        List.of("keen", "sturdy", "swift", "slaying", "cursed").forEach(TensuraEnchantments::register);
    }

    private TensuraEnchantments() {
    }

    private static ResourceKey<Enchantment> register(String name) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("tensura", name);
        Registry.register(BuiltInRegistries.registry(Registries.ENCHANTMENT), id, new Enchantment(ENGRAVABLE));
        return ResourceKey.create(Registries.ENCHANTMENT, id);
    }
}
