// Stand-in for Tensura's TensuraDamageTypes.
package io.github.manasmods.tensura.damage;

public class TensuraDamageTypes {
}
