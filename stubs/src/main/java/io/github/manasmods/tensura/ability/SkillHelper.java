// Stand-in for Tensura's SkillHelper.
package io.github.manasmods.tensura.ability;

public class SkillHelper {
}
