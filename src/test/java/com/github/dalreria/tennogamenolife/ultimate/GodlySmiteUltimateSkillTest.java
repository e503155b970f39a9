/*
 * Checks the charge threshold. Releasing after 1,199 ticks cancels the cast with no cooldown and
 * no cost. Releasing after 1,200 sets a 3,600 cooldown, spends 1,800,000 of 2,000,000 magicule,
 * and 120 ticks later kills a mob 60 blocks away but not one at 120. Afterwards the caster carries
 * WEAKEN and has a scale of 0.6.
 */
package com.github.dalreria.tennogamenolife.ultimate;

import static com.github.dalreria.tennogamenolife.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.dalreria.tennogamenolife.registry.effect.ModEffects;
import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.Skills;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class GodlySmiteUltimateSkillTest {
    @Test
    void earlyReleaseCancelsWithoutCooldownAndFullChargeStrikesOnceTheSequenceHasTicked() {
        ManasSkill skill = started(TenreincarnationSkill.GODLY_SMITE);
        ServerPlayer caster = player("Smiter", 2_000_000, 0.5, 0, 0.5);
        ManasSkillInstance instance = learn(caster, skill);
        Skills skills = SkillAPI.getSkillsFrom(caster);
        Mob near = mob(60.5, 0, 0.5), far = mob(120.5, 0, 0.5);

        skills.press(skill, 0);
        // 1,199 ticks is one short of the 1,200 that the full cast below holds.
        SERVER.tickServer(1_199);
        skills.release(skill, 0);
        // Waiting the same 120 ticks the real strike needs shows the cancelled cast left no strike
        // pending.
        SERVER.tickServer(120);
        assertTrue(near.isAlive());
        assertEquals(0, instance.getCoolDown(0));
        assertEquals(2_000_000, magicule(caster));

        skills.press(skill, 0);
        SERVER.tickServer(1_200);
        skills.release(skill, 0);
        assertEquals(3_600, instance.getCoolDown(0));
        // Magicule is a double, so a 0.01 tolerance is used; 200,000 is 10% of the starting
        // 2,000,000.
        assertEquals(200_000, magicule(caster), 0.01);
        SERVER.tickServer(119);
        assertTrue(near.isAlive());
        SERVER.tickServer(1);
        assertFalse(near.isAlive());
        assertTrue(far.isAlive());
        assertEquals(20, caster.getHealth());
        assertTrue(caster.hasEffect(ModEffects.WEAKEN));
        assertEquals(0.6F, caster.getScale(), 1.0E-6F);
    }
}
