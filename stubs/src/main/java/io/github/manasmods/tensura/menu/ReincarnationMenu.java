// Stand-in for Tensura's ReincarnationMenu.
package io.github.manasmods.tensura.menu;

public class ReincarnationMenu {
}
