// Stand-in for Tensura's TensuraStorages.
package io.github.manasmods.tensura.storage;

public class TensuraStorages {
}
