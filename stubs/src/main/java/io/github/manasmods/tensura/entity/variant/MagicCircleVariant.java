// Stand-in for Tensura's MagicCircleVariant: the look of a magic circle.
package io.github.manasmods.tensura.entity.variant;

public enum MagicCircleVariant {
    EXPLOSION
}
