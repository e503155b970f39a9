// Stand-in for Tensura's EffectStorage.
package io.github.manasmods.tensura.storage.effect;

public class EffectStorage {
}
