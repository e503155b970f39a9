/*
 * Holds Far Cry for 600 ticks, by which time the caster has received the exact message "Far Cry
 * charging: 50%", then releases. All 300,000 magicule are spent and an 1,800 cooldown is set. The
 * strike lands exactly 120 ticks later, killing a mob 64 blocks ahead while a mob 160 blocks ahead
 * and the caster keep full health.
 */
package com.github.dalreria.tennogamenolife.ultimate;

import static com.github.dalreria.tennogamenolife.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.api.Skills;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class FarCryUltimateSkillTest {
    @Test
    void fullChargeStrikeHurtsWithinItsRadiusAfterTheSequence() {
        ManasSkill farCry = started(TenreincarnationSkill.FAR_CRY);
        ServerPlayer caster = player("Crier", 300_000, 0.5, 0, 0.5);
        ManasSkillInstance instance = learn(caster, farCry);
        Skills skills = SkillAPI.getSkillsFrom(caster);
        Mob near = mob(0.5, 0, 64.5), far = mob(0.5, 0, 160.5);

        // Direct press and release through Skills keeps the key held across the 600 server ticks.
        skills.press(farCry, 0);
        SERVER.tickServer(600);
        assertTrue(caster.getReceivedMessages().stream().anyMatch(message -> message.getString().equals("Far Cry charging: 50%")));
        skills.release(farCry, 0);
        assertEquals(0, magicule(caster));
        assertEquals(1_800, instance.getCoolDown(0));
        // Checking after 119 ticks and then after one more pins the strike delay to exactly 120
        // ticks after release.
        SERVER.tickServer(119);
        assertTrue(near.isAlive());
        SERVER.tickServer(1);
        assertFalse(near.isAlive());
        assertEquals(20, far.getHealth());
        assertEquals(20, caster.getHealth());
    }
}
