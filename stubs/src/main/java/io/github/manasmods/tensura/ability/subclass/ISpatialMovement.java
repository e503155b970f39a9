// Stand-in for Tensura's ISpatialMovement.
package io.github.manasmods.tensura.ability.subclass;

public class ISpatialMovement {
}
