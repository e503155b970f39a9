// Stand-in for Tensura's TensuraEnchantments.
package io.github.manasmods.tensura.enchantment;

public class TensuraEnchantments {
}
