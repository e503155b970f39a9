// Stand-in for ManasCore's SkillAPI.
package io.github.manasmods.manascore.skill.api;

public class SkillAPI {
}
