// Stand-in for Tensura's BarrierPart.
package io.github.manasmods.tensura.entity.magic.barrier;

public class BarrierPart {
}
