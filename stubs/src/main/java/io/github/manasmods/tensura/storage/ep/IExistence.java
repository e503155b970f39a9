// Stand-in for Tensura's IExistence.
package io.github.manasmods.tensura.storage.ep;

public class IExistence {
}
