// Stand-in for Tensura's TensuraSkillEvents.
package io.github.manasmods.tensura.event;

public class TensuraSkillEvents {
}
