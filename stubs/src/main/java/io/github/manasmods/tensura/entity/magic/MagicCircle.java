// Stand-in for Tensura's MagicCircle.
package io.github.manasmods.tensura.entity.magic;

public class MagicCircle {
}
