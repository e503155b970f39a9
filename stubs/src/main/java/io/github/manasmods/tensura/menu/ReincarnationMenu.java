// Stand-in for Tensura's ReincarnationMenu, the race selection screen; the stand-in opens none.
package io.github.manasmods.tensura.menu;

public interface ReincarnationMenu {
}
