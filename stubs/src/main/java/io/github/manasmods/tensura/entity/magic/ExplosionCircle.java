// Stand-in for Tensura's ExplosionCircle.
package io.github.manasmods.tensura.entity.magic;

public class ExplosionCircle {
}
