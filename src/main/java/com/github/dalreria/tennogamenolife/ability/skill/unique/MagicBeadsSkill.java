/*
 * Gives a player one MAG item each time the skill is pressed with enough energy, then starts the
 * skill's cooldown. The energy check in onPressed uses the flat cost from getMagiculeCost, so the
 * price of a cast does not depend on mode or entity. Learning is gated by EP through
 * checkAcquiringRequirement.
 */
package com.github.dalreria.tennogamenolife.ability.skill.unique;

import com.github.dalreria.tennogamenolife.registry.item.Tenreincarnationitems;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.skill.Skill;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Unique skill: a player pressing it gets one MAG item for 20000 magicules, then a 600-second
 * cooldown.
 */
public class MagicBeadsSkill extends Skill {
    /**
     * Fixed costs shared by the getters below: the cast price, the acquiring magicule cost, and
     * the EP threshold for unlocking.
     */
    private final double skillCastCost = 20000.0;
    private final double learnCost = 3;
    private final double epUnlockCost = 400000.0;


    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath("tennogamenolife", "textures/skill/unique/magic_beads.png");
    }


    public MagicBeadsSkill() {
        super(SkillType.UNIQUE);
    }

    /**
     * Passes when EP equals or exceeds 400000, so exactly 400000 EP is enough.
     */
    public boolean checkAcquiringRequirement(Player entity, double curEP) {
        return curEP >= epUnlockCost;
    }

    @Override
    public double getMagiculeCost(LivingEntity entity, ManasSkillInstance instance, int mode) {
        return skillCastCost;
    }

    @Override
    public double getDefaultAcquiringMagiculeCost() {
        return learnCost;
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity, int keyNumber, int mode) {
        // to check ep, getMagiculeCost * charge ratio
        if (isOutOfEnergy(entity, instance, mode, 1)) return;

        // Only players get the item, the sound and the cooldown, so a non-player caster that
        // passes the energy check gets none of them.
        if (entity instanceof Player player) {
            ItemStack itemStack = new ItemStack(Tenreincarnationitems.MAG.get());
            // With a full inventory the item is dropped at the player instead of being lost.
            if (!player.addItem(itemStack)) {
                player.drop(itemStack, false);
            }

            // Play sound
            entity.level().playSound(null,
                    entity.getX(), entity.getY(), entity.getZ(),
                    SoundEvents.EXPERIENCE_ORB_PICKUP,
                    SoundSource.PLAYERS,
                    1.0F, // volume
                    1.0F  // pitch
            );

            // Set cooldown
            instance.setCoolDown(600, mode);
        }

    }

}
