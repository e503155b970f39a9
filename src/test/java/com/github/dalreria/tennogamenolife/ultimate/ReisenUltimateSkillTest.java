/*
 * Covers two modes of this skill. In copy mode, aimed at a player who has learned Far Cry, it
 * teaches the caster Far Cry, sets a 5,000 cooldown and uses all 100,000 magicule; aimed at a mob
 * it teaches nothing. Dragon-roar mode does nothing unless the ex machina weapon is in the main
 * hand. With the weapon, a 600-tick charge spends all 700,000, sets 1,800 on cooldown slot 1 and
 * kills a mob 60 blocks ahead 100 ticks after release.
 */
package com.github.dalreria.tennogamenolife.ultimate;

import static com.github.dalreria.tennogamenolife.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.dalreria.tennogamenolife.registry.item.Tenreincarnationitems;
import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.api.Skills;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ReisenUltimateSkillTest {
    /**
     * Static, so the skill is started once and shared by both test methods.
     */
    private static final ManasSkill REISEN = started(TenreincarnationSkill.REISEN);

    @Test
    void copyModeCopiesAnUltimateFromAPlayerTargetOnly() {
        ManasSkill farCry = TenreincarnationSkill.FAR_CRY.get();
        ServerPlayer caster = player("Copier", 100_000, 0.5, 0, 0.5);
        ManasSkillInstance instance = learn(caster, REISEN);
        // The holder stands 10 blocks ahead of the caster with no magicule of its own; Far Cry is
        // the only thing learned.
        learn(player("Holder", 0, 0.5, 0, 10.5), farCry);
        press(caster, REISEN);
        assertTrue(SkillAPI.getSkillsFrom(caster).getSkill(farCry).isPresent());
        assertEquals(5_000, instance.getCoolDown(0));
        assertEquals(0, magicule(caster));

        // At x 200.5 the only thing ahead of this caster is the mob, not the first test's holder.
        ServerPlayer facingMob = player("MobFacer", 100_000, 200.5, 0, 0.5);
        learn(facingMob, REISEN);
        mob(200.5, 0, 10.5);
        press(facingMob, REISEN);
        // The single learned skill is this skill itself, so nothing was copied from the mob.
        assertEquals(1, SkillAPI.getSkillsFrom(facingMob).getLearnedSkills().size());
    }

    @Test
    void dragonRoarModeNeedsTheExMachinaWeaponInHandThenStrikesAfterTheSequence() {
        ServerPlayer caster = player("Roarer", 700_000, 500.5, 0, 0.5);
        ManasSkillInstance instance = learn(caster, REISEN);
        Skills skills = SkillAPI.getSkillsFrom(caster);
        // Switches to the dragon-roar mode, whose cooldown is later read from slot 1.
        skills.switchMode(REISEN, false);
        Mob target = mob(500.5, 0, 60.5);
        // Without the weapon the press is refused and the full 700,000 remains.
        press(caster, REISEN);
        assertEquals(700_000, magicule(caster));

        caster.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Tenreincarnationitems.EX_MACHINAS_WEAPON.get()));
        skills.press(REISEN, 0);
        SERVER.tickServer(600);
        skills.release(REISEN, 0);
        assertEquals(0, magicule(caster));
        assertEquals(1_800, instance.getCoolDown(1));
        // Checking after 99 ticks and then one more pins the strike to exactly 100 ticks after
        // release.
        SERVER.tickServer(99);
        assertTrue(target.isAlive());
        SERVER.tickServer(1);
        assertFalse(target.isAlive());
    }
}
