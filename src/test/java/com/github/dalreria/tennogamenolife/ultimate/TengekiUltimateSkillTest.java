/*
 * Tengeki measures its charge in wall-clock milliseconds, so the cast helper keeps the press held
 * while ticking the server and sleeping until the time has passed. It also checks that a magic
 * circle has appeared, then releases. A 5.1-second cast spends all 100,000 magicule, kills a mob 3
 * blocks past the aimed stone, spares one 60 blocks farther and the caster, and sets a 3,600
 * cooldown. It applies wither a tick later and removes the stone within 80 ticks unless terrain
 * protection is on. Two overlapping charges each hit their own target, and a cast is refused with
 * no cost when destructive skills are off or the caster has 99,999.
 */
package com.github.dalreria.tennogamenolife.ultimate;

import static com.github.dalreria.tennogamenolife.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.dalreria.tennogamenolife.config.TenreincarnationConfig;
import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.entity.magic.MagicCircle;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class TengekiUltimateSkillTest {
    private static final ManasSkill TENGEKI = started(TenreincarnationSkill.TENGEKI);

    @Test
    void releaseAfterMinimumChargeHurtsMobsInRadiusWithersAndCarvesUnlessTerrainIsProtected() throws InterruptedException {
        ServerPlayer caster = player("Tengeki", 100_000, 0.5, 0, 0.5);
        ManasSkillInstance instance = learn(caster, TENGEKI);
        // The aimed stone is at head height 20 blocks ahead; the near mob stands 3 blocks beyond
        // it and the far mob 60 blocks beyond it.
        BlockPos aim = new BlockPos(0, 1, 20);
        SERVER.overworld().setBlock(aim, Blocks.STONE.defaultBlockState(), 3);
        Mob near = mob(0.5, 0, 23.5), far = mob(0.5, 0, 80.5);

        assertEquals(0, cast(caster, 5_100));
        assertFalse(near.isAlive());
        assertEquals(20, far.getHealth());
        assertEquals(20, caster.getHealth());
        assertEquals(3_600, instance.getCoolDown(0));
        // Wither shows up only after one more tick following the release.
        SERVER.tickServer(1);
        assertTrue(caster.hasEffect(MobEffects.WITHER));
        SERVER.tickServer(80);
        assertTrue(SERVER.overworld().getBlockState(aim).isAir());

        // Config values are global to the shared server, so the flag is set back to false at the
        // end of this test.
        TenreincarnationConfig.COMMON.preventTerrainDamage.set(true);
        // With a 10,200 ms hold, 5,000 of this caster's 120,000 remain, so this cast used 115,000;
        // the x offset of 300 keeps it apart from the first cast.
        ServerPlayer protector = player("Protector", 120_000, 300.5, 0, 0.5);
        learn(protector, TENGEKI);
        SERVER.overworld().setBlock(aim.offset(300, 0, 0), Blocks.STONE.defaultBlockState(), 3);
        Mob other = mob(300.5, 0, 23.5);
        assertEquals(5_000, cast(protector, 10_200), 0.01);
        assertFalse(other.isAlive());
        SERVER.tickServer(80);
        assertTrue(SERVER.overworld().getBlockState(aim.offset(300, 0, 0)).is(Blocks.STONE));
        TenreincarnationConfig.COMMON.preventTerrainDamage.set(false);
    }

    @Test
    void twoCastersChargingAtOnceEachStrikeTheirOwnTarget() throws InterruptedException {
        // The casters stand 300 blocks apart so each strike can only reach the mob in front of its
        // own caster.
        ServerPlayer first = player("First", 100_000, 2000.5, 0, 0.5), second = player("Second", 100_000, 2300.5, 0, 0.5);
        learn(first, TENGEKI);
        learn(second, TENGEKI);
        SERVER.overworld().setBlock(new BlockPos(2000, 1, 20), Blocks.STONE.defaultBlockState(), 3);
        SERVER.overworld().setBlock(new BlockPos(2300, 1, 20), Blocks.STONE.defaultBlockState(), 3);
        Mob nearFirst = mob(2000.5, 0, 23.5), nearSecond = mob(2300.5, 0, 23.5);

        // The first caster's press stays held through the second caster's whole 5.1-second cast,
        // so both charges run at the same time and each must keep its own aim and timing.
        SkillAPI.getSkillsFrom(first).press(TENGEKI, 0);
        cast(second, 5_100);
        SkillAPI.getSkillsFrom(first).release(TENGEKI, 0);
        assertFalse(nearSecond.isAlive());
        assertFalse(nearFirst.isAlive());
    }

    @Test
    void refusedWhenDestructiveSkillsAreDisabledOrMagiculeIsShort() {
        // Global config, set back to false once the refusal and its message are checked.
        TenreincarnationConfig.COMMON.destructiveSkillsDisabled.set(true);
        ServerPlayer blocked = player("Blocked", 100_000, -600.5, 0, 0.5);
        learn(blocked, TENGEKI);
        pressAndTick(blocked);
        assertEquals(100_000, magicule(blocked));
        assertTrue(lastMessage(blocked).contains("disabled"));
        TenreincarnationConfig.COMMON.destructiveSkillsDisabled.set(false);

        // 99,999 is one short of the 100,000 the first test's cast spent; the check within 120
        // blocks confirms no charge circle was spawned.
        ServerPlayer poor = player("Poor", 99_999, -900.5, 0, 0.5);
        learn(poor, TENGEKI);
        pressAndTick(poor);
        assertEquals(99_999, magicule(poor));
        assertTrue(SERVER.overworld().getEntitiesOfClass(MagicCircle.class, poor.getBoundingBox().inflate(120)).isEmpty());
    }

    /** Presses, holds for the wall-clock time the skill measures (ticking the host meanwhile), releases; the magicule left. */
    private static double cast(ServerPlayer caster, long millis) throws InterruptedException {
        SkillAPI.getSkillsFrom(caster).press(TENGEKI, 0);
        // The deadline uses the wall clock; each pass ticks the server once and sleeps 20 ms,
        // roughly one tick's length, so game time moves along with the measured hold.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            SERVER.tickServer(1);
            Thread.sleep(20);
        }
        // The charge circle must exist within 30 blocks before release, so a cast that never
        // started fails here instead of at later checks.
        assertFalse(SERVER.overworld().getEntitiesOfClass(MagicCircle.class, caster.getBoundingBox().inflate(30)).isEmpty());
        SkillAPI.getSkillsFrom(caster).release(TENGEKI, 0);
        return magicule(caster);
    }

    /**
     * Holds for a single tick, which gives a refusal at press time a chance to show in the
     * magicule and messages checked afterwards.
     */
    private static void pressAndTick(ServerPlayer caster) {
        SkillAPI.getSkillsFrom(caster).press(TENGEKI, 0);
        SERVER.tickServer(1);
        SkillAPI.getSkillsFrom(caster).release(TENGEKI, 0);
    }
}
