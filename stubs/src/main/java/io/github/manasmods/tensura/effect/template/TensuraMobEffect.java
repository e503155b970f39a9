// Stand-in for Tensura's TensuraMobEffect.
package io.github.manasmods.tensura.effect.template;

public class TensuraMobEffect {
}
