// Stand-in for Tensura's TensuraDamageSource.
package io.github.manasmods.tensura.damage;

public class TensuraDamageSource {
}
