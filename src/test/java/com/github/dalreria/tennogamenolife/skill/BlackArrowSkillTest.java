/*
 * Checks the black arrow limit and cost. Six quick presses yield only five rods, each owned by the
 * caster, and magicule falls from 12,000 to 2,000, which is 2,000 per rod. Cooldown slot 0 reads
 * 5, and a caster holding 1,000 fires nothing.
 */
package com.github.dalreria.tennogamenolife.skill;

import static com.github.dalreria.tennogamenolife.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.dalreria.tennogamenolife.entity.projectile.BlackRodProjectile;
import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class BlackArrowSkillTest {
    @Test
    void firesFiveRodsPerWindowThenRefusesAndNeedsMagicule() {
        ManasSkill skill = started(TenreincarnationSkill.BLACK_ARROW);
        SERVER.tickServer(1);
        ServerPlayer caster = player("Archer", 12_000, 0.5, 0, 0.5);
        ManasSkillInstance instance = learn(caster, skill);
        // Six presses, one more than the five rods allowed, so the last press must be refused.
        for (int i = 0; i < 6; i++) {
            press(caster, skill);
        }
        assertEquals(5, rods(caster).size());
        assertEquals(caster, rods(caster).get(0).getOwner());
        assertEquals(2_000, magicule(caster));
        assertEquals(5, instance.getCoolDown(0));

        // Placed 30 blocks away so the rod search around this caster cannot count the first
        // caster's rods.
        ServerPlayer poor = player("PoorArcher", 1_000, 30.5, 0, 0.5);
        learn(poor, skill);
        press(poor, skill);
        assertTrue(rods(poor).isEmpty());
    }

    /**
     * Rods are counted right after the presses with no ticks in between, so they are still inside
     * this 5-block box around the caster.
     */
    private static java.util.List<BlackRodProjectile> rods(ServerPlayer caster) {
        return SERVER.overworld().getEntitiesOfClass(BlackRodProjectile.class, caster.getBoundingBox().inflate(5));
    }
}
