// Stand-in for ManasCore's EntityEvents.
package io.github.manasmods.manascore.skill.api;

public class EntityEvents {
}
