/*
 * Drives the barrier skill through the TestHost helpers. A mob 8 blocks ahead gets slowness at
 * amplifier 255 plus mining fatigue, the cast costs magicule and sets a cooldown, and an
 * unaffordable second cast does nothing. A second case checks that a mob off to the side of the
 * sight line is still found.
 */
package com.github.dalreria.tennogamenolife.skill;

import static com.github.dalreria.tennogamenolife.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;

import org.junit.jupiter.api.Test;

class BarrierSkillTest {
    @Test
    void slowsTheMobInSightAndRefusesWithoutMagicule() {
        ServerPlayer caster = player("Barrier", 150, 0.5, 0, 0.5);
        ManasSkillInstance instance = learn(caster, TenreincarnationSkill.BARRIER.get());
        Mob target = mob(0.5, 0, 8.5);

        press(caster, TenreincarnationSkill.BARRIER.get());
        assertEquals(255, target.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        assertTrue(target.hasEffect(MobEffects.DIG_SLOWDOWN));
        // The caster started with 150 and has 50 left, so a cast costs 100, and the second cast is
        // short by 50.
        assertEquals(50, magicule(caster));
        assertEquals(5, instance.getCoolDown(0));

        // Clearing cooldown slot 0 means the next press can fail only for lack of magicule.
        instance.setCoolDown(0, 0);
        Mob other = mob(0.5, 0, 6.5);
        press(caster, TenreincarnationSkill.BARRIER.get());
        assertFalse(other.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        assertEquals(50, magicule(caster));
    }

    @Test
    void fallbackFindsAMobBesideTheSightLine() {
        ServerPlayer caster = player("Barrier2", 100, 40.5, 0, 0.5);
        learn(caster, TenreincarnationSkill.BARRIER.get());
        // This mob sits 1.3 blocks to the side of the caster's x of 40.5 and 10 blocks ahead, so
        // it lies beside the straight sight line rather than on it.
        Mob target = mob(41.8, 0, 10.5);

        press(caster, TenreincarnationSkill.BARRIER.get());
        assertTrue(target.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
    }
}
