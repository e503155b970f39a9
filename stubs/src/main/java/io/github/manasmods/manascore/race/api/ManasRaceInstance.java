// Stand-in for ManasCore's ManasRaceInstance: an entity's race and the intrinsic skills it has obtained from it.
package io.github.manasmods.manascore.race.api;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.ability.SkillHelper;
import net.minecraft.world.entity.LivingEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ManasRaceInstance {
    private final ManasRace race;
    private final List<ManasSkill> obtainedIntrinsicSkills = new ArrayList<>();
    private boolean dirty;

    public ManasRaceInstance(ManasRace race) {
        this.race = race;
    }

    public ManasRace getRace() {
        return race;
    }

    /** Learns each intrinsic skill of the race the entity lacks, recording those learned as obtained. */
    public void learnIntrinsicSkills(LivingEntity entity) {
        for (ManasSkill skill : race.getIntrinsicSkills(this, entity)) {
            if (SkillHelper.learnSkill(entity, skill)) {
                addIntrinsicSkill(skill);
            }
        }
    }

    public List<ManasSkill> getObtainedIntrinsicSkills() {
        return Collections.unmodifiableList(obtainedIntrinsicSkills);
    }

    public boolean addIntrinsicSkill(ManasSkill skill) {
        return !obtainedIntrinsicSkills.contains(skill) && obtainedIntrinsicSkills.add(skill);
    }

    public boolean removeIntrinsicSkill(ManasSkill skill) {
        return obtainedIntrinsicSkills.remove(skill);
    }

    public void markDirty() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }
}
