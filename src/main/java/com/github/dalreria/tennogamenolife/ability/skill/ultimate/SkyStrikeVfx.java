/*
 * A single static helper builds a DragonRoarCircle in expansion mode at a point, sized to the
 * given radius, and adds it to the level with a 60-tick animation.
 */
package com.github.dalreria.tennogamenolife.ability.skill.ultimate;

import com.github.dalreria.tennogamenolife.entity.DragonRoarCircle;
import com.github.dalreria.tennogamenolife.registry.entity.TenreincarnationEntities;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

/**
 * Spawns the expanding ring effect for the Sky Strike explosion.
 */
public final class SkyStrikeVfx {
    public static final int EXPANSION_DURATION_TICKS = 60;

    private SkyStrikeVfx() {
    }

    public static void spawnExplosionExpansion(ServerLevel level, Vec3 center, float radius) {
        DragonRoarCircle expansion = new DragonRoarCircle(TenreincarnationEntities.DRAGON_ROAR_CIRCLE.get(), level);
        expansion.setPos(center);
        expansion.setExpansionVfx();
        expansion.setSize(radius);
        expansion.setVfxSeed(level.random.nextInt());
        expansion.setVfxDuration(EXPANSION_DURATION_TICKS);
        expansion.setVfxStartGameTime(level.getGameTime());
        // Life is 63 ticks, three beyond the animation, the same margin the smite strike circle
        // uses.
        expansion.setLife(EXPANSION_DURATION_TICKS + 3);
        level.addFreshEntity(expansion);
    }
}
