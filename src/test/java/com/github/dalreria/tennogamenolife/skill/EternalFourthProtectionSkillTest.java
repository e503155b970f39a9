/*
 * Exercises the barrier this skill raises, as seen through FourthProtectionManager. A cast costs
 * 250 magicule and sets a 30 cooldown. A 4-point hit from a mob outside on a mob inside is
 * cancelled, and clipPlayerTarget stops movement at the wall both for the caster inside and for a
 * player outside. A sneaking press dismisses the barrier, after which targets pass unclipped and
 * hits land. A second case shows an underfunded cast raises no barrier and charges nothing.
 */
package com.github.dalreria.tennogamenolife.skill;

import static com.github.dalreria.tennogamenolife.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.dalreria.tennogamenolife.ability.skill.intrinsic.FourthProtectionManager;
import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.damage.TensuraDamageTypes;
import io.github.manasmods.tensura.storage.TensuraStorages;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class EternalFourthProtectionSkillTest {
    /**
     * This is an instance field, and JUnit creates a new instance per test method, so started()
     * runs before each test.
     */
    private final ManasSkill skill = started(TenreincarnationSkill.ETERNAL_FOURTH_PROTECTION);

    @Test
    void barrierCancelsDamageCrossingItHoldsThePlayerAndDismissesOnSneak() {
        ServerPlayer caster = player("Guard", 1_000, 0.5, 0, 0.5);
        ManasSkillInstance instance = learn(caster, skill);
        press(caster, skill);
        assertEquals(750, magicule(caster));
        assertEquals(30, instance.getCoolDown(0));

        // The inside mob is 2 blocks from the caster and the outside mob is 10 blocks away, on
        // opposite sides of the wall.
        Mob inside = mob(2.5, 0, 0.5);
        Mob outside = mob(10.5, 0, 0.5);
        hit(outside, inside);
        assertEquals(20, inside.getHealth());
        // The caster heading out stops at z 5.2, and the outside player heading in stops at x 5.8.
        // Both stop points are 0.3 blocks either side of a point 5 blocks from the caster's start.
        assertEquals(5.2, FourthProtectionManager.clipPlayerTarget(caster, new Vec3(0.5, 0, 10.5)).z, 1.0E-3);
        assertEquals(5.8, FourthProtectionManager.clipPlayerTarget(outsidePlayer(), new Vec3(0.5, 0, 0.5)).x, 1.0E-3);

        caster.setShiftKeyDown(true);
        press(caster, skill);
        assertEquals(new Vec3(0.5, 0, 10.5), FourthProtectionManager.clipPlayerTarget(caster, new Vec3(0.5, 0, 10.5)));
        hit(outside, inside);
        // 20 minus the 4-point hit, so damage crosses once the barrier is gone.
        assertEquals(16, inside.getHealth());
    }

    @Test
    void refusedWithTooLittleMagicule() {
        // At x 100.5 this caster is well clear of the first test's barrier near the origin.
        ServerPlayer caster = player("WeakGuard", 1_000, 100.5, 0, 0.5);
        // This overrides the 1,000 given at join with 200, which is below the 250 that a cast is
        // shown to cost.
        TensuraStorages.getExistenceFrom(caster).setMagicule(200);
        learn(caster, skill);
        press(caster, skill);
        assertFalse(FourthProtectionManager.isInsideBarrier(caster.level(), caster.getBoundingBox().getCenter()));
        assertEquals(200, magicule(caster));
    }

    /**
     * The new player stands 8 blocks along x from the origin caster, outside the wall, to test
     * clipping from the outside in.
     */
    private static ServerPlayer outsidePlayer() {
        ServerPlayer player = SERVER.getPlayerList().placeNewPlayer("Walker");
        player.moveTo(8.5, 0, 0.5, 0, 0);
        return player;
    }

    /**
     * Deals 4 points of generic magic damage with attacker as the source, so the barrier can tell
     * which side the hit comes from.
     */
    private static void hit(LivingEntity attacker, LivingEntity target) {
        target.hurt(TensuraDamageTypes.getEntityDamageSource(target.level(), TensuraDamageTypes.MAGIC_GENERIC, attacker), 4);
    }
}
