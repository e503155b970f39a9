// Stand-in for Tensura's SolarBeamProjectile.
package io.github.manasmods.tensura.entity.magic.beam;

public class SolarBeamProjectile {
}
