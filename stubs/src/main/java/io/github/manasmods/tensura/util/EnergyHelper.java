// Stand-in for Tensura's EnergyHelper.
package io.github.manasmods.tensura.util;

public class EnergyHelper {
}
