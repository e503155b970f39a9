// Stand-in for Tensura's tags: the Tsukumogami enchantment tag.
package io.github.manasmods.tensura.data;

import io.github.manasmods.tensura.enchantment.TensuraEnchantments;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.enchantment.Enchantment;

public final class TensuraTags {
    private TensuraTags() {
    }

    public static final class Enchantments {
        /**
         * Set in code; Minecraft tags load from data packs.
         */
        public static final TagKey<Enchantment> TSUKUMOGAMI = TagKey.create(Registries.ENCHANTMENT,
                ResourceLocation.fromNamespaceAndPath("tensura", "tsukumogami")).add(TensuraEnchantments.TSUKUMOGAMI.location());

        private Enchantments() {
        }
    }
}
