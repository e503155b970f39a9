// Stand-in for Tensura's skill instance: a ManasCore instance that may be set to be forgotten after a number of host ticks.
package io.github.manasmods.tensura.ability;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;

public class TensuraSkillInstance extends ManasSkillInstance {
    private int removeTime;

    public TensuraSkillInstance(ManasSkill skill) {
        super(skill);
    }

    public void setRemoveTime(int ticks) {
        this.removeTime = ticks;
    }

    /** Counts one tick off a set remove time; true on the tick it runs out. */
    public boolean tickRemoveTime() {
        return removeTime > 0 && --removeTime == 0;
    }
}
