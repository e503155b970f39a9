// Stand-in for Tensura's EngravingHelper: the engraving config (pools, rarity weights, curse chance) and raising engravings on a stack.
package io.github.manasmods.tensura.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import java.util.List;

public final class EngravingHelper {
    public static final Config CONFIG = new Config();

    private EngravingHelper() {
    }

    /** Raises the engraving on the stack by the given levels. */
    public static void increaseEngraving(LivingEntity entity, ItemStack stack, Holder<Enchantment> engraving, int levels) {
        stack.enchant(engraving, EnchantmentHelper.getItemEnchantmentLevel(engraving, stack) + levels);
    }

    /** Raises a curse engraving drawn from the curse pool. */
    public static void applyCurseEngraving(LivingEntity entity, ItemStack stack, int levels) {
        String id = CONFIG.curseEngraving.get(entity.getRandom().nextInt(CONFIG.curseEngraving.size()));
        increaseEngraving(entity, stack, TensuraEnchantmentHelper.getEnchantment(entity.level(),
                ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse(id))), levels);
    }

    public static class Config {
        public List<String> commonEngraving = List.of("tensura:keen");
        public List<String> uncommonEngraving = List.of("tensura:sturdy");
        public List<String> rareEngraving = List.of("tensura:swift");
        public List<String> epicEngraving = List.of("tensura:slaying");
        public List<String> curseEngraving = List.of("tensura:cursed");
        public double curseChance = 10;
        public int uniqueEpic = 5;
        public int uniqueRare = 15;
        public int uniqueUncommon = 30;
        public int legendEpic = 10;
        public int legendRare = 30;
        public int godEpic = 20;
    }
}
