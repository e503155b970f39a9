/*
 * Keeps damage, explosions, projectiles, moving entities and skill griefing from passing a barrier
 * whose geometry and state live in FourthProtectionManager. Each check builds a segment between
 * two centers (source and target, or before and after a tick) and cancels, filters, discards or
 * pushes back when the manager reports a crossing or intersection. Tengeki ability damage and
 * grief are also refused whenever the target point lies inside the barrier, whatever their origin.
 * The annotated handlers are registered by the subscriber annotation, but the skill-grief hook is
 * only attached once init is called. The server tick advances the manager, and server stop clears
 * it.
 */
package com.github.dalreria.tennogamenolife.event;

import com.github.dalreria.tennogamenolife.ability.skill.intrinsic.FourthProtectionManager;
import com.github.dalreria.tennogamenolife.entity.DragonRoarCircle;
import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;

import dev.architectury.event.EventResult;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.damage.TensuraDamageSource;
import io.github.manasmods.tensura.event.TensuraSkillEvents;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "tennogamenolife")
public final class FourthProtectionEvents {
    /**
     * Set by the first init call, so any later call returns before registering the grief listener
     * again.
     */
    private static boolean initialized;

    private FourthProtectionEvents() {
    }

    public static void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        TensuraSkillEvents.SKILL_GRIEF_PRE.register(FourthProtectionEvents::onSkillGrief);
    }

    /**
     * Runs at HIGHEST so the cancellation happens before lower-priority listeners act on the
     * damage; the checks go Tengeki, then projectile, then source position, then causing entity,
     * and the first hit cancels.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        LivingEntity target = event.getEntity();
        // Segments are measured to the bounding-box center, not to the feet position.
        Vec3 targetCenter = target.getBoundingBox().getCenter();
        DamageSource source = event.getSource();
        if (isTengekiDamage(source) && FourthProtectionManager.isInsideBarrier(target.level(), targetCenter)) {
            event.setCanceled(true);
            return;
        }

        Entity directEntity = source.getDirectEntity();
        // For projectiles, both the last-tick position and the owner are tested against the
        // target, and the method returns here, so source-position and causing-entity checks never
        // run for projectile damage.
        if (directEntity instanceof Projectile projectile) {
            Vec3 previous = new Vec3(projectile.xo, projectile.yo, projectile.zo);
            if (FourthProtectionManager.crossesBoundary(target.level(), previous, targetCenter)) {
                event.setCanceled(true);
                return;
            }
            Entity owner = projectile.getOwner();
            if (owner != null && FourthProtectionManager.crossesBoundary(
                    target.level(),
                    owner.getBoundingBox().getCenter(),
                    targetCenter
            )) {
                event.setCanceled(true);
            }
            return;
        }

        Vec3 sourcePosition = source.getSourcePosition();
        // A null source position means the damage carries no location, so no segment is tested.
        if (sourcePosition != null && FourthProtectionManager.crossesBoundary(target.level(), sourcePosition, targetCenter)) {
            event.setCanceled(true);
            return;
        }

        Entity causingEntity = source.getEntity();
        // Excluding the target itself skips self-inflicted damage, whose segment would have zero
        // length.
        if (causingEntity != null && causingEntity != target && FourthProtectionManager.crossesBoundary(
                target.level(),
                causingEntity.getBoundingBox().getCenter(),
                targetCenter
        )) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onExplosion(ExplosionEvent.Detonate event) {
        // Both affected lists are filtered in place, so entities and blocks across the boundary
        // from the blast center are neither hurt nor destroyed; blocks are measured to their
        // center.
        Vec3 origin = event.getExplosion().center();
        event.getAffectedEntities().removeIf(entity ->
                FourthProtectionManager.crossesBoundary(event.getLevel(), origin, entity.getBoundingBox().getCenter())
        );
        event.getAffectedBlocks().removeIf(pos ->
                FourthProtectionManager.crossesBoundary(event.getLevel(), origin, Vec3.atCenterOf(pos))
        );
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onProjectileTickPre(EntityTickEvent.Pre event) {
        Entity entity = event.getEntity();
        // Only live projectiles on the server are handled; discarding on the client would not
        // persist.
        if (entity.level().isClientSide() || !(entity instanceof Projectile projectile) || projectile.isRemoved()) {
            return;
        }

        Entity owner = projectile.getOwner();
        // A projectile on the other side from its owner is removed before it moves.
        if (owner != null && FourthProtectionManager.crossesBoundary(projectile.level(), owner.getBoundingBox().getCenter(), projectile.getBoundingBox().getCenter())) {
            projectile.discard();
            return;
        }

        Vec3 start = projectile.position();
        // Tests the coming step: position (0, 64, 0) with delta (1.5, 0, 0) checks the segment to
        // (1.5, 64, 0).
        Vec3 end = start.add(projectile.getDeltaMovement());
        if (FourthProtectionManager.intersectsBoundary(projectile.level(), start, end)) {
            projectile.discard();
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onProjectileTickPost(EntityTickEvent.Post event) {
        Entity entity = event.getEntity();
        if (entity.level().isClientSide() || !(entity instanceof Projectile projectile) || projectile.isRemoved()) {
            return;
        }
        // After the tick, the segment actually travelled is tested, which also catches motion that
        // differed from the delta predicted in the pre-tick check.
        Vec3 previous = new Vec3(projectile.xo, projectile.yo, projectile.zo);
        if (FourthProtectionManager.intersectsBoundary(projectile.level(), previous, projectile.position())) {
            projectile.discard();
        }
    }

    /**
     * LOWEST so this runs after other post-tick listeners have moved the entity; projectiles are
     * already handled above.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onEntityMovementPost(EntityTickEvent.Post event) {
        Entity entity = event.getEntity();
        if (entity.level().isClientSide() || entity.isRemoved()) {
            return;
        }
        if (entity instanceof Projectile || entity instanceof DragonRoarCircle) {
            return;
        }

        // Server players are never pushed back by the barrier here.
        if (entity instanceof ServerPlayer) {
            return;
        }

        Vec3 previousPosition = new Vec3(entity.xo, entity.yo, entity.zo);
        Vec3 currentPosition = entity.position();
        Vec3 currentCenter = entity.getBoundingBox().getCenter();
        // Only the previous feet position is stored, so the previous center is the current center
        // shifted back by the tick's displacement: position (10, 64, 10), previous (9, 64, 10),
        // center (10, 65, 10) gives (9, 65, 10).
        Vec3 previousCenter = currentCenter.subtract(currentPosition.subtract(previousPosition));
        if (FourthProtectionManager.intersectsBoundary(entity.level(), previousCenter, currentCenter)) {
            entity.teleportTo(previousPosition.x, previousPosition.y, previousPosition.z);
            entity.setDeltaMovement(Vec3.ZERO);
            // Marks the entity so its zeroed motion is sent to clients.
            entity.hurtMarked = true;
        }
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Advances the manager once per server tick, after the levels have ticked.
        FourthProtectionManager.tick();
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Clearing on stop keeps barrier state from carrying into another server session in the
        // same process.
        FourthProtectionManager.clear();
    }

    private static EventResult onSkillGrief(
            ManasSkillInstance instance,
            Level level,
            Entity owner,
            double x,
            double y,
            double z
    ) {
        // Treats x, y, z as a block corner and tests the block center: (3, 70, -2) becomes (3.5,
        // 70.5, -1.5).
        Vec3 target = new Vec3(x + 0.5, y + 0.5, z + 0.5);
        if (instance != null && instance.getSkill() == TenreincarnationSkill.TENGEKI.get()
                && FourthProtectionManager.isInsideBarrier(level, target)) {
            // interruptFalse refuses the grief; pass leaves the decision to other listeners.
            return EventResult.interruptFalse();
        }

        // With no owner there is no segment, so only the Tengeki rule above applies.
        if (owner == null) {
            return EventResult.pass();
        }

        Vec3 source = owner.getBoundingBox().getCenter();
        return FourthProtectionManager.crossesBoundary(level, source, target)
                ? EventResult.interruptFalse()
                : EventResult.pass();
    }

    private static boolean isTengekiDamage(DamageSource source) {
        // The cast requires every DamageSource reaching this method to implement
        // TensuraDamageSource.
        ManasSkillInstance ability = ((TensuraDamageSource) source).tensura$getAbilityInstance();
        return ability != null && ability.getSkill() == TenreincarnationSkill.TENGEKI.get();
    }
}
