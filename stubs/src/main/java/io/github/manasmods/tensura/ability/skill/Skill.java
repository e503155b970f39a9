// Stand-in for Tensura's Skill: a typed skill with magicule costs, learning mastery, the energy checks and the damage sources its subclasses use.
package io.github.manasmods.tensura.ability.skill;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.TensuraSkillInstance;
import io.github.manasmods.tensura.damage.TensuraDamageTypes;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class Skill extends ManasSkill {
    private final SkillType type;

    public Skill(SkillType type) {
        this.type = type;
    }

    public SkillType getType() {
        return type;
    }

    public ResourceLocation getSkillIcon() {
        ResourceLocation id = getRegistryName();
        return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "textures/skill/" + id.getPath() + ".png");
    }

    public double getMagiculeCost(LivingEntity entity, ManasSkillInstance instance, int mode) {
        return 0;
    }

    public double getDefaultAcquiringMagiculeCost() {
        return 0;
    }

    public boolean checkAcquiringRequirement(Player entity, double newEP) {
        return true;
    }

    /** The mastery a newly learning instance starts at; below zero the skill is still being learned. */
    public int getAcquirementMastery(LivingEntity entity) {
        return 0;
    }

    public double getDefaultLearningIncrement(ManasSkillInstance instance, LivingEntity entity, int mode) {
        return 1;
    }

    public TensuraSkillInstance createLearningInstance(LivingEntity entity) {
        TensuraSkillInstance instance = new TensuraSkillInstance(this);
        instance.setMastery(getAcquirementMastery(entity));
        return instance;
    }

    /** While still learning (mastery below zero) a point adds the learning increment, up to zero. */
    @Override
    public void addMasteryPoint(ManasSkillInstance instance, LivingEntity entity) {
        if (instance.getMastery() < 0) {
            instance.setMastery((int) Math.min(0, instance.getMastery() + getDefaultLearningIncrement(instance, entity, instance.getMode())));
        } else {
            super.addMasteryPoint(instance, entity);
        }
    }

    /** The mode's magicule cost times the ratio, taken when the entity has it; true when it has not. */
    public boolean isOutOfEnergy(LivingEntity entity, ManasSkillInstance instance, int mode, float chargeRatio) {
        return isOutOfEnergy(entity, instance, 0, getMagiculeCost(entity, instance, mode) * chargeRatio);
    }

    /** Takes both costs when the entity has them; true (and nothing taken) when it has not. */
    public boolean isOutOfEnergy(LivingEntity entity, ManasSkillInstance instance, double aura, double magicule) {
        IExistence existence = TensuraStorages.getExistenceFrom(entity);
        if (existence.getAura() < aura || existence.getMagicule() < magicule) {
            return true;
        }
        existence.setAura(existence.getAura() - aura);
        existence.setMagicule(existence.getMagicule() - magicule);
        return false;
    }

    /** A damage source of the type caused by the entity and carrying this skill's instance. */
    public DamageSource createSource(ManasSkillInstance instance, LivingEntity entity, ResourceKey<DamageType> type, int mode) {
        DamageSource source = TensuraDamageTypes.getEntityDamageSource(entity.level(), type, entity);
        source.tensura$setAbilityInstance(instance);
        return source;
    }

    public enum SkillType {
        INTRINSIC,
        RESISTANCE,
        EXTRA,
        UNIQUE,
        ULTIMATE
    }
}
