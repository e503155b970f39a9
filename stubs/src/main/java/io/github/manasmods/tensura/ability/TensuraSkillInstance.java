// Stand-in for Tensura's TensuraSkillInstance.
package io.github.manasmods.tensura.ability;

public class TensuraSkillInstance {
}
