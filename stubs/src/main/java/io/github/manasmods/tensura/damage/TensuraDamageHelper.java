// Stand-in for Tensura's TensuraDamageHelper.
package io.github.manasmods.tensura.damage;

public class TensuraDamageHelper {
}
