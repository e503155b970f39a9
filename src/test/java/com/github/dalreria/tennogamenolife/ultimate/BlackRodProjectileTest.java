/*
 * Follows one black-arrow rod fired at a 200-health mob 12 blocks ahead. Within 10 ticks the rod
 * is lodged at the mob and has dealt 25. After 80 more ticks it is removed, having dealt 50 more,
 * while a mob 6 blocks to the side and the caster stay at full health.
 */
package com.github.dalreria.tennogamenolife.ultimate;

import static com.github.dalreria.tennogamenolife.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.dalreria.tennogamenolife.entity.projectile.BlackRodProjectile;
import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;

import io.github.manasmods.manascore.skill.api.ManasSkill;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

class BlackRodProjectileTest {
    @Test
    void rodSticksIntoAMobAndExplodesAfterItsFuse() {
        ManasSkill blackArrow = started(TenreincarnationSkill.BLACK_ARROW);
        ServerPlayer caster = player("Rod", 10_000, 0.5, 0, 0.5);
        learn(caster, blackArrow);
        Mob target = mob(0.5, 0, 12.5);
        // Max health is raised before setHealth, because setHealth clamps to the current maximum;
        // this leaves room for both hits to be read as exact totals.
        target.getAttribute(Attributes.MAX_HEALTH).setBaseValue(200);
        target.setHealth(200);
        // The bystander is 6 blocks along x from the target, at the same z, to bound the
        // explosion's reach.
        Mob bystander = mob(6.5, 0, 12.5);

        press(caster, blackArrow);
        SERVER.tickServer(10);
        // get(0) succeeds only if a rod is within 1 block of the target's box, meaning it has
        // stuck there rather than flown past.
        BlackRodProjectile rod = SERVER.overworld().getEntitiesOfClass(BlackRodProjectile.class, target.getBoundingBox().inflate(1)).get(0);
        assertEquals(175, target.getHealth());
        SERVER.tickServer(80);
        assertTrue(rod.isRemoved());
        assertEquals(125, target.getHealth());
        assertEquals(20, bystander.getHealth());
        assertEquals(20, caster.getHealth());
    }
}
