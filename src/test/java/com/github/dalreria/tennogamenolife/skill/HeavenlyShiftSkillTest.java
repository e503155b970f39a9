/*
 * Checks both modes of the shift skill. Instant mode warps the caster forward, stopping short of a
 * stone block, for 937.5 magicule and a 60 cooldown, and does nothing for a caster holding 900.
 * Coordinate mode charges 500 on its first press, then a sneaking press is made at a new spot. A
 * 20-tick hold leaves the caster in place, while a 40-tick hold returns them to the first spot for
 * 1,500 more and a 300 cooldown on slot 1.
 */
package com.github.dalreria.tennogamenolife.skill;

import static com.github.dalreria.tennogamenolife.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.api.Skills;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class HeavenlyShiftSkillTest {
    private final ManasSkill skill = started(TenreincarnationSkill.HEAVENLY_SHIFT);

    @Test
    void instantShiftWarpsBeforeTheWallAndIsRefusedWithoutMagicule() {
        // The stone sits at head height, one block above the players' feet level, 9.5 blocks ahead
        // of the start.
        SERVER.overworld().setBlockAndUpdate(new BlockPos(0, 1, 10), Blocks.STONE.defaultBlockState());
        // 900 is below the 937.5 the second caster pays, which is 1,000 minus the 62.5 left.
        ServerPlayer poor = player("Poor", 900, 0.5, 0, 0.5);
        learn(poor, skill);
        press(poor, skill);
        assertEquals(new Vec3(0.5, 0, 0.5), poor.position());

        ServerPlayer caster = player("Shifter", 1000, 0.5, 0, 0.5);
        ManasSkillInstance instance = learn(caster, skill);
        press(caster, skill);
        // 9.25 is 0.75 blocks before the stone's near face at z 10.
        assertEquals(9.25, caster.getZ(), 1.0E-6);
        assertEquals(62.5, magicule(caster), 1.0E-6);
        assertEquals(60, instance.getCoolDown(0));
    }

    @Test
    void coordinateModeMarksThenReturnsAfterAFullCharge() {
        ServerPlayer caster = player("Marker", 2500, 20.5, 0, 0.5);
        ManasSkillInstance instance = learn(caster, skill);
        Skills skills = SkillAPI.getSkillsFrom(caster);
        skills.switchMode(skill, false);
        // In coordinate mode the first press costs 500, taking the caster from 2,500 down to
        // 2,000.
        press(caster, skill);
        assertEquals(2000, magicule(caster));

        caster.teleportTo(20.5, 0, 10.5);
        caster.setShiftKeyDown(true);
        press(caster, skill);
        caster.setShiftKeyDown(false);

        // Pressing and releasing through the Skills API directly lets the hold span server ticks;
        // 20 ticks is not enough, so z stays at 10.5.
        skills.press(skill, 0);
        SERVER.tickServer(20);
        skills.release(skill, 0);
        assertEquals(10.5, caster.getZ());

        // A 40-tick hold completes the return; its cooldown lands on slot 1 rather than the
        // instant mode's slot 0.
        skills.press(skill, 0);
        SERVER.tickServer(40);
        skills.release(skill, 0);
        assertEquals(new Vec3(20.5, 0, 0.5), caster.position());
        assertEquals(500, magicule(caster));
        assertEquals(300, instance.getCoolDown(1));
    }
}
