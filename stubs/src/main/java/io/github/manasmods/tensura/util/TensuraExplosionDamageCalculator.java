// Stand-in for Tensura's TensuraExplosionDamageCalculator.
package io.github.manasmods.tensura.util;

public class TensuraExplosionDamageCalculator {
}
