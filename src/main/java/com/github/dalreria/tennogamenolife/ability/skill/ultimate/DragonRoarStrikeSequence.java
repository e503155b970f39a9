/*
 * Runs delayed detonations and timed explosion barrages on the server tick. Skills queue a
 * one-shot strike or an impact barrage into two static lists. Each post-tick pass scans both lists
 * for entries whose level belongs to the ticking server, fires barrage pulses that are due, and
 * collects finished runnables to run once both scans are done. Stopping the server empties both
 * lists.
 */
package com.github.dalreria.tennogamenolife.ability.skill.ultimate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "tennogamenolife")
public final class DragonRoarStrikeSequence {
    public static final int BEAM_DESCENT_DURATION_TICKS = 20;
    public static final int LASER_RAIN_DURATION_TICKS = 100;
    /**
     * 120 ticks: a 20-tick descent before the first impact plus 100 ticks of impacts before the
     * final explosion.
     */
    public static final int BEAM_STRIKE_DURATION_TICKS =
            BEAM_DESCENT_DURATION_TICKS + LASER_RAIN_DURATION_TICKS;
    private static final int TNT_BARRAGE_INTERVAL_TICKS = 10;
    /**
     * Shared across every level in the process; entries leave only through the tick handler or the
     * server-stop clear.
     */
    private static final List<PendingStrike> PENDING_STRIKES = new ArrayList<>();
    private static final List<PendingBarrage> PENDING_BARRAGES = new ArrayList<>();

    private DragonRoarStrikeSequence() {
    }

    public static void start(ServerLevel level, int delayTicks, Runnable detonation) {
        // The delay is clamped to at least one tick, so a zero or negative delay still hands the
        // detonation to the tick handler.
        PENDING_STRIKES.add(new PendingStrike(level, detonation,
                level.getGameTime() + Math.max(1, delayTicks)));
    }

    public static void startImpactSequence(ServerLevel level, Vec3 center, Runnable largeExplosion) {
        startImpactSequence(level, center, 0, largeExplosion);
    }

    public static void startBeamImpactSequence(ServerLevel level, Vec3 center, Runnable largeExplosion) {
        startImpactSequence(level, center, BEAM_DESCENT_DURATION_TICKS, largeExplosion);
    }

    private static void startImpactSequence(
            ServerLevel level, Vec3 center, int impactDelayTicks, Runnable largeExplosion) {
        long startTime = level.getGameTime();
        long impactStartTime = startTime + Math.max(0, impactDelayTicks);
        int impactIndex = 0;
        long nextPulseAt = impactStartTime;
        // With no delay, impact 0 fires at once and the next is due one interval later; with a
        // delay, impact 0 is left to the tick handler at impactStartTime. Either way the barrage
        // ends 100 ticks after impact start: the beam variant started at tick T pulses at T+20,
        // T+30 up to T+110 and explodes at T+120, ten impacts in all.
        if (impactDelayTicks <= 0) {
            triggerTntImpact(level, center, impactIndex++);
            nextPulseAt = startTime + TNT_BARRAGE_INTERVAL_TICKS;
        }
        PENDING_BARRAGES.add(new PendingBarrage(level, center, nextPulseAt,
                impactStartTime + LASER_RAIN_DURATION_TICKS, impactIndex, largeExplosion));
    }

    private static void triggerTntImpact(ServerLevel level, Vec3 center, int impactIndex) {
        // Each index turns by a fixed angle and moves outward, spreading impacts around the
        // center: index 0 sits on the center, index 1 at radius 1.7, and from index 9 (1.25 + 9 *
        // 0.45 = 5.3) the radius is capped at 5.
        double angle = impactIndex * 2.399963229728653D;
        double radius = impactIndex == 0 ? 0.0D : Math.min(5.0D, 1.25D + impactIndex * 0.45D);
        Vec3 impactPos = center.add(Math.cos(angle) * radius, 0.0D, Math.sin(angle) * radius);
        // Only particles and sound come from here; blocks and entities are not touched by these
        // impacts.
        level.sendParticles(ParticleTypes.EXPLOSION_EMITTER,
                impactPos.x, impactPos.y, impactPos.z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        level.playSound(null, impactPos.x, impactPos.y, impactPos.z,
                SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, 4.0F,
                0.9F + level.random.nextFloat() * 0.2F);
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // While idle, each server tick costs only these two emptiness checks.
        if (PENDING_STRIKES.isEmpty() && PENDING_BARRAGES.isEmpty()) {
            return;
        }

        // Runnables run only after both loops, since a detonation may queue new strikes or
        // barrages, and adding to a list while its iterator is live would throw
        // ConcurrentModificationException.
        List<Runnable> readyDetonations = new ArrayList<>();
        Iterator<PendingStrike> iterator = PENDING_STRIKES.iterator();
        while (iterator.hasNext()) {
            PendingStrike strike = iterator.next();
            // Entries whose level belongs to another server instance stay queued and untouched.
            if (strike.level().getServer() == event.getServer()
                    && strike.level().getGameTime() >= strike.executeAt()) {
                iterator.remove();
                readyDetonations.add(strike.detonation());
            }
        }

        Iterator<PendingBarrage> barrageIterator = PENDING_BARRAGES.iterator();
        while (barrageIterator.hasNext()) {
            PendingBarrage barrage = barrageIterator.next();
            if (barrage.level.getServer() != event.getServer()) {
                continue;
            }

            long gameTime = barrage.level.getGameTime();
            // The end check comes before the pulse check, so no pulse fires on the tick the large
            // explosion is queued.
            if (gameTime >= barrage.endAt) {
                barrageIterator.remove();
                readyDetonations.add(barrage.largeExplosion);
                continue;
            }

            if (gameTime >= barrage.nextPulseAt) {
                triggerTntImpact(barrage.level, barrage.center, barrage.impactIndex);
                barrage.impactIndex++;
                // The next pulse is timed from the actual tick rather than the planned one, so a
                // late tick delays later pulses instead of causing a catch-up burst.
                barrage.nextPulseAt = gameTime + TNT_BARRAGE_INTERVAL_TICKS;
            }
        }

        for (Runnable detonation : readyDetonations) {
            detonation.run();
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // The static lists outlive a server; clearing them stops queued runnables, and the levels
        // they hold, from carrying into a later server run in the same process.
        PENDING_STRIKES.clear();
        PENDING_BARRAGES.clear();
    }

    /**
     * Barrage state: nextPulseAt and impactIndex advance with each pulse, and the other fields are
     * fixed when the barrage is created.
     */
    private static final class PendingBarrage {
        private final ServerLevel level;
        private final Vec3 center;
        private final long endAt;
        private final Runnable largeExplosion;
        private long nextPulseAt;
        private int impactIndex;

        private PendingBarrage(
                ServerLevel level, Vec3 center, long nextPulseAt, long endAt, int impactIndex, Runnable largeExplosion) {
            this.level = level;
            this.center = center;
            this.nextPulseAt = nextPulseAt;
            this.endAt = endAt;
            this.impactIndex = impactIndex;
            this.largeExplosion = largeExplosion;
        }
    }

    private record PendingStrike(ServerLevel level, Runnable detonation, long executeAt) {
    }
}
