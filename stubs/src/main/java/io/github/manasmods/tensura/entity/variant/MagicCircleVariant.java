// Stand-in for Tensura's MagicCircleVariant.
package io.github.manasmods.tensura.entity.variant;

public class MagicCircleVariant {
}
