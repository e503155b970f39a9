// Stand-in for Tensura's TensuraEnchantmentHelper.
package io.github.manasmods.tensura.enchantment;

public class TensuraEnchantmentHelper {
}
