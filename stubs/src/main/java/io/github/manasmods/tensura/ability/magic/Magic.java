// Stand-in for Tensura's Magic: its MagicType, which a damage source carries.
package io.github.manasmods.tensura.ability.magic;

public class Magic {
    public enum MagicType {
        SPIRITUAL
    }
}
