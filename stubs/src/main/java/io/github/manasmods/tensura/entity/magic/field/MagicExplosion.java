// Stand-in for Tensura's MagicExplosion.
package io.github.manasmods.tensura.entity.magic.field;

public class MagicExplosion {
}
