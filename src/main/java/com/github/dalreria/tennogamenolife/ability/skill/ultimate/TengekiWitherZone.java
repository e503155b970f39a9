package com.github.dalreria.tennogamenolife.ability.skill.ultimate;

import com.github.dalreria.tennogamenolife.ability.skill.intrinsic.FourthProtectionManager;
import com.github.dalreria.tennogamenolife.race.ExMachina.IExMachinaDecorativeRace;
import com.github.dalreria.tennogamenolife.race.Flugel.IFlugelRace;

import io.github.manasmods.manascore.race.api.RaceAPI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "tennogamenolife")
public final class TengekiWitherZone {
    private static final int ZONE_DURATION_TICKS = 20 * 60 * 3;
    private static final int PULSE_INTERVAL_TICKS = 20;
    /**
     * Wither lasts twice the pulse interval, so each pulse refreshes it before the previous one
     * runs out and the effect stays continuous while a target remains inside.
     */
    private static final int WITHER_DURATION_TICKS = PULSE_INTERVAL_TICKS * 2;
    private static final List<Zone> ACTIVE_ZONES = new ArrayList<>();

    private TengekiWitherZone() {
    }

    public static void start(ServerLevel level, Vec3 center, float radius) {
        // Zero or negative radii are ignored.
        if (radius > 0.0F) {
            ACTIVE_ZONES.add(new Zone(level, center, radius));
        }
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        if (ACTIVE_ZONES.isEmpty()) {
            return;
        }

        Iterator<Zone> iterator = ACTIVE_ZONES.iterator();
        while (iterator.hasNext()) {
            Zone zone = iterator.next();
            if (zone.isExpired()) {
                iterator.remove();
                continue;
            }

            zone.tick();
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        ACTIVE_ZONES.clear();
    }

    private static boolean isImmuneRace(LivingEntity entity) {
        // An entity with no race is not immune.
        return RaceAPI.getRaceFrom(entity).getRace()
                .map(instance -> instance.getRace() instanceof IFlugelRace
                        || instance.getRace() instanceof IExMachinaDecorativeRace)
                .orElse(false);
    }

    private static final class Zone {
        private final ServerLevel level;
        private final Vec3 center;
        private final float radius;
        private final double radiusSquared;
        private final long expiresAt;
        private long nextPulse;

        private Zone(ServerLevel level, Vec3 center, float radius) {
            this.level = level;
            this.center = center;
            this.radius = radius;
            this.radiusSquared = radius * radius;
            this.expiresAt = level.getGameTime() + ZONE_DURATION_TICKS;
            // The first pulse fires on the next processed tick.
            this.nextPulse = level.getGameTime();
        }

        private boolean isExpired() {
            return level.getGameTime() >= expiresAt;
        }

        private void tick() {
            long gameTime = level.getGameTime();
            if (gameTime < nextPulse) {
                return;
            }

            nextPulse = gameTime + PULSE_INTERVAL_TICKS;
            // Duration is clamped to the remaining zone time with a minimum of 1: with 15 ticks
            // left a pulse gives 15 instead of 40, so Wither does not outlast the zone.
            int effectDuration = (int) Math.min(WITHER_DURATION_TICKS, Math.max(1, expiresAt - gameTime));
            AABB bounds = new AABB(center, center).inflate(radius);
            for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, bounds,
                    candidate -> candidate.isAlive()
                            && candidate.getBoundingBox().distanceToSqr(center) <= radiusSquared
                            && !FourthProtectionManager.isInsideBarrier(level, candidate.getBoundingBox().getCenter()))
            ) {
                if (isImmuneRace(target)) {
                    continue;
                }
                // The flags mean not ambient, particles visible and icon shown.
                target.addEffect(new MobEffectInstance(MobEffects.WITHER, effectDuration, 0, false, true, true));
            }
        }
    }
}
