// Stand-in for Tensura's Element: the element a damage source carries.
package io.github.manasmods.tensura.ability.magic;

public enum Element {
    DARKNESS
}
