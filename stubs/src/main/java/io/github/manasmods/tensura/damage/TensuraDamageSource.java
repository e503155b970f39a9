// Stand-in for the data Tensura adds to every DamageSource: the ability that caused it and what it bypasses, its magic type and element.
package io.github.manasmods.tensura.damage;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.magic.Element;
import io.github.manasmods.tensura.ability.magic.Magic;

public interface TensuraDamageSource {
    Data tensura$data();

    default ManasSkillInstance tensura$getAbilityInstance() {
        return tensura$data().abilityInstance;
    }

    default void tensura$setAbilityInstance(ManasSkillInstance instance) {
        tensura$data().abilityInstance = instance;
    }

    default void tensura$setDodgeBypass() {
        tensura$data().dodgeBypass = true;
    }

    default void tensura$setBarrierBypassLevel(float level) {
        tensura$data().barrierBypassLevel = level;
    }

    default void tensura$setResistanceBypassLevel(float level) {
        tensura$data().resistanceBypassLevel = level;
    }

    default void tensura$setMagicType(Magic.MagicType type) {
        tensura$data().magicType = type;
    }

    default void tensura$setElement(Element element) {
        tensura$data().element = element;
    }

    final class Data {
        public ManasSkillInstance abilityInstance;
        public boolean dodgeBypass;
        public float barrierBypassLevel;
        public float resistanceBypassLevel;
        public Magic.MagicType magicType;
        public Element element;
    }
}
