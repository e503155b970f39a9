// Stand-in for Tensura's TensuraDataComponents.
package io.github.manasmods.tensura.registry.item.misc;

public class TensuraDataComponents {
}
