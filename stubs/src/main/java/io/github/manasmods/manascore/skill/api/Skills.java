// Stand-in for ManasCore's skill storage of one living entity: its learned skills, the keys it holds, and their ticking.
package io.github.manasmods.manascore.skill.api;

import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.impl.TickingSkill;
import io.github.manasmods.tensura.ability.TensuraSkillInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class Skills {
    private final LivingEntity owner;
    private final Map<ManasSkill, ManasSkillInstance> skills = new LinkedHashMap<>();
    private final Map<ManasSkill, TickingSkill> held = new LinkedHashMap<>();

    Skills(LivingEntity owner) {
        this.owner = owner;
    }

    public Collection<ManasSkillInstance> getLearnedSkills() {
        return Collections.unmodifiableCollection(skills.values());
    }

    public Optional<ManasSkillInstance> getSkill(ManasSkill skill) {
        return Optional.ofNullable(skills.get(skill));
    }

    /** Learns the instance unless its skill is known or an UNLOCK_SKILL listener refuses it; the unlock message goes to the owner. */
    public boolean learnSkill(ManasSkillInstance instance) {
        if (skills.containsKey(instance.getSkill())) {
            return false;
        }
        Changeable<Component> message = Changeable.of(Component.translatable("manascore.skill.learned", instance.getChatDisplayName(true)));
        if (SkillEvents.UNLOCK_SKILL.invoker().unlockSkill(instance, owner, message).isFalse()) {
            return false;
        }
        skills.put(instance.getSkill(), instance);
        if (message.get() != null) {
            owner.sendSystemMessage(message.get());
        }
        return true;
    }

    public void forgetSkill(ManasSkill skill) {
        ManasSkillInstance instance = skills.remove(skill);
        held.remove(skill);
        if (instance != null) {
            skill.onForgetSkill(instance, owner);
        }
    }

    /** The skill key is pressed in the instance's mode: refused on cooldown unless the skill ignores it, then held. */
    public void press(ManasSkill skill, int keyNumber) {
        ManasSkillInstance instance = skills.get(skill);
        if (instance == null) {
            return;
        }
        int mode = instance.getMode();
        if (instance.onCoolDown(mode) && !skill.canIgnoreCoolDown(instance, owner, mode)) {
            return;
        }
        skill.onPressed(instance, owner, keyNumber, mode);
        held.put(skill, new TickingSkill(skill, mode));
    }

    /** The key is let go: a skill still held gets onRelease with the ticks it was held. */
    public void release(ManasSkill skill, int keyNumber) {
        TickingSkill ticking = held.remove(skill);
        ManasSkillInstance instance = skills.get(skill);
        if (ticking != null && instance != null) {
            skill.onRelease(instance, owner, ticking.getDuration(), keyNumber, ticking.getMode());
        }
    }

    public void toggle(ManasSkill skill) {
        ManasSkillInstance instance = skills.get(skill);
        if (instance == null) {
            return;
        }
        if (instance.isToggled()) {
            instance.setToggled(false);
            skill.onToggleOff(instance, owner);
        } else if (skill.canBeToggled(instance, owner)) {
            instance.setToggled(true);
            skill.onToggleOn(instance, owner);
        }
    }

    public void switchMode(ManasSkill skill, boolean reverse) {
        getSkill(skill).ifPresent(instance -> instance.setMode(skill.nextMode(owner, instance, instance.getMode(), reverse)));
    }

    public Optional<TickingSkill> getHeld(ManasSkill skill) {
        return Optional.ofNullable(held.get(skill));
    }

    /** One host tick: held skills get onHeld, timed skills run out; each second cooldowns go down, each 5 seconds ticking skills get onTick. */
    public void tick() {
        for (TickingSkill ticking : List.copyOf(held.values())) {
            ManasSkillInstance instance = skills.get(ticking.getSkill());
            if (instance == null || !ticking.tick(owner, instance)) {
                held.remove(ticking.getSkill(), ticking);
            }
        }
        for (ManasSkillInstance instance : List.copyOf(skills.values())) {
            if (instance instanceof TensuraSkillInstance timed && timed.tickRemoveTime()) {
                forgetSkill(instance.getSkill());
            } else if (owner.tickCount % 20 == 0) {
                instance.decreaseCoolDowns();
                if (owner.tickCount % 100 == 0 && instance.getSkill().canTick(instance, owner)) {
                    instance.getSkill().onTick(instance, owner);
                }
            }
        }
    }
}
