// Stand-in for Tensura's TensuraGameRules.
package io.github.manasmods.tensura.world;

public class TensuraGameRules {
}
