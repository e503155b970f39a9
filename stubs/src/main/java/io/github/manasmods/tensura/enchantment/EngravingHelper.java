// Stand-in for Tensura's EngravingHelper.
package io.github.manasmods.tensura.enchantment;

public class EngravingHelper {
}
