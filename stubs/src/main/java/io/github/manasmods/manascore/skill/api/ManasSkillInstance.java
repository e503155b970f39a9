// Stand-in for ManasCore's ManasSkillInstance.
package io.github.manasmods.manascore.skill.api;

public class ManasSkillInstance {
}
