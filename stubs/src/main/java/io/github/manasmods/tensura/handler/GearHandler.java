// Stand-in for Tensura's GearHandler.
package io.github.manasmods.tensura.handler;

public class GearHandler {
}
