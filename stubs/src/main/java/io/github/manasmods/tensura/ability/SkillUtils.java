// Stand-in for Tensura's SkillUtils.
package io.github.manasmods.tensura.ability;

public class SkillUtils {
}
