/*
 * Keeps a static list of spherical barriers and answers movement queries against them. activate
 * stores at most one barrier per caster, spawns a matching DragonRoarCircle visual and records an
 * absolute expiry game time. tick must be called regularly to drop expired entries, and clear
 * discards every visual and empties the list. On the server, crossesBoundary, isInsideBarrier and
 * intersectsBoundary test points and segments against live barriers in the same level, and
 * clipPlayerMovement reads the same list. Clients hold no list, so clipPlayerMovement rebuilds
 * barriers there from nearby sphere visuals.
 */
package com.github.dalreria.tennogamenolife.ability.skill.intrinsic;

import com.github.dalreria.tennogamenolife.entity.DragonRoarCircle;
import com.github.dalreria.tennogamenolife.registry.entity.TenreincarnationEntities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class FourthProtectionManager {
    /**
     * Used both as a squared-length threshold for negligible motion and as a distance tolerance in
     * the collision tests.
     */
    private static final double MOTION_EPSILON = 1.0E-7;
    /**
     * Gap that keeps a slid entity just on the allowed side of a barrier surface, so it does not
     * collide again on the next step.
     */
    private static final double SURFACE_EPSILON = 1.0E-4;
    private static final double CLIENT_BARRIER_SEARCH_RADIUS = 128.0;
    /**
     * Shared by every level; entries are matched to the querying ServerLevel by reference.
     */
    private static final List<ActiveBarrier> ACTIVE_BARRIERS = new ArrayList<>();

    private FourthProtectionManager() {}

    public static void activate(ServerLevel level, LivingEntity caster, LivingEntity target, float radius,
                                int durationTicks) {
        // Removing first, and adding only here, means each caster has at most one entry in the
        // list.
        removeCasterBarrier(caster.getUUID());

        // The centre is fixed at activation, so the barrier does not follow the target when it
        // moves afterwards.
        Vec3 center = target.getBoundingBox().getCenter();
        DragonRoarCircle visual = new DragonRoarCircle(
                TenreincarnationEntities.DRAGON_ROAR_CIRCLE.get(), level);
        visual.setBarrierSphereVfx();
        visual.setSize(radius);
        visual.setLife(durationTicks);
        visual.setVfxDuration(durationTicks);
        visual.setVfxStartGameTime(level.getGameTime());
        // The client rebuilds a barrier from this entity's position and size, so both must equal
        // the stored centre and radius.
        visual.moveTo(center.x, center.y, center.z, 0.0f, 0.0f);
        level.addFreshEntity(visual);

        ACTIVE_BARRIERS.add(new ActiveBarrier(
                level,
                caster.getUUID(),
                center,
                radius * radius,
                level.getGameTime() + durationTicks,
                visual));
    }

    public static boolean dismiss(LivingEntity caster) {
        return removeCasterBarrier(caster.getUUID());
    }

    /**
     * Treats the player as the centre of its bounding box, inflated by the box's extent along the
     * collision normal. It runs at most two passes over all barriers so that a slide off one
     * barrier into another is checked again. It stops early when a pass moves the target by less
     * than the epsilon.
     */
    public static Vec3 clipPlayerMovement(Entity entity, Vec3 requestedMovement) {
        if (!(entity instanceof Player) || entity.isSpectator() || requestedMovement.lengthSqr() < MOTION_EPSILON) {
            return requestedMovement;
        }

        Vec3 start = entity.getBoundingBox().getCenter();
        Vec3 target = start.add(requestedMovement);
        Vec3 originalTarget = target;
        List<BarrierSnapshot> barriers = getCollisionBarriers(entity.level(), start, target);
        if (barriers.isEmpty()) {
            return requestedMovement;
        }

        for (int pass = 0; pass < 2; ++pass) {
            Vec3 previousTarget = target;
            for (BarrierSnapshot barrier : barriers) {
                target = slideAlongBarrier(entity.getBoundingBox(), start, target, barrier);
            }
            if (target.distanceToSqr(previousTarget) < MOTION_EPSILON) {
                break;
            }
        }

        // The reference check holds only when no slide replaced the target, so unaffected moves
        // return the caller's own vector.
        return target == originalTarget ? requestedMovement : target.subtract(start);
    }

    public static Vec3 clipPlayerTarget(Player player, Vec3 requestedTarget) {
        // A null target means no movement, so the player stays where it is.
        if (requestedTarget == null) {
            return player.position();
        }
        return player.position().add(clipPlayerMovement(player, requestedTarget.subtract(player.position())));
    }

    /**
     * True when the two points lie on opposite sides of any live barrier. Client levels and null
     * points always give false. Expired entries that tick has not yet pruned are skipped.
     */
    public static boolean crossesBoundary(Level level, Vec3 from, Vec3 to) {
        if (!(level instanceof ServerLevel serverLevel) || from == null || to == null) {
            return false;
        }

        for (ActiveBarrier barrier : ACTIVE_BARRIERS) {
            if (barrier.level() != serverLevel || barrier.isExpired()) {
                continue;
            }

            Vec3 center = barrier.center();
            if (center == null) {
                continue;
            }

            boolean fromInside = isInside(from, center, barrier.radiusSquared());
            boolean toInside = isInside(to, center, barrier.radiusSquared());
            if (fromInside != toInside) {
                return true;
            }
        }
        return false;
    }

    public static boolean isInsideBarrier(Level level, Vec3 position) {
        if (!(level instanceof ServerLevel serverLevel) || position == null) {
            return false;
        }

        for (ActiveBarrier barrier : ACTIVE_BARRIERS) {
            if (barrier.level() != serverLevel || barrier.isExpired()) {
                continue;
            }

            Vec3 center = barrier.center();
            // Points exactly on the surface count as inside because isInside compares with <=.
            if (center != null && isInside(position, center, barrier.radiusSquared())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Like crossesBoundary, but it also catches a segment that passes through a sphere while both
     * ends stay outside. For from (-10,0,0), to (10,0,0) and a centre at the origin with radius 5,
     * progress = 200 / 400 = 0.5. The closest point is the origin, which is inside, so the result
     * is true. Segments with both ends inside give false.
     */
    public static boolean intersectsBoundary(Level level, Vec3 from, Vec3 to) {
        if (!(level instanceof ServerLevel serverLevel) || from == null || to == null) {
            return false;
        }

        Vec3 movement = to.subtract(from);
        double movementLengthSquared = movement.lengthSqr();
        for (ActiveBarrier barrier : ACTIVE_BARRIERS) {
            if (barrier.level() != serverLevel || barrier.isExpired()) {
                continue;
            }

            Vec3 center = barrier.center();
            if (center == null) {
                continue;
            }

            boolean fromInside = isInside(from, center, barrier.radiusSquared());
            boolean toInside = isInside(to, center, barrier.radiusSquared());
            if (fromInside != toInside) {
                return true;
            }

            // Both ends outside: check whether the segment passes through the sphere.
            if (!fromInside && movementLengthSquared >= 1.0E-8) {
                double progress = center.subtract(from).dot(movement) / movementLengthSquared;
                if (progress > 0.0 && progress < 1.0
                        && isInside(from.add(movement.scale(progress)), center, barrier.radiusSquared())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Expired visuals are not discarded here; their life was set to the same duration at
     * activation.
     */
    public static void tick() {
        Iterator<ActiveBarrier> iterator = ACTIVE_BARRIERS.iterator();
        while (iterator.hasNext()) {
            ActiveBarrier barrier = iterator.next();
            if (barrier.isExpired()) {
                iterator.remove();
            }
        }
    }

    public static void clear() {
        for (ActiveBarrier barrier : ACTIVE_BARRIERS) {
            if (!barrier.visual().isRemoved()) {
                barrier.visual().discard();
            }
        }
        ACTIVE_BARRIERS.clear();
    }

    /**
     * Discards the visual of every entry owned by the caster and reports whether any entry was
     * removed.
     */
    private static boolean removeCasterBarrier(UUID casterId) {
        boolean removed = false;
        Iterator<ActiveBarrier> iterator = ACTIVE_BARRIERS.iterator();
        while (iterator.hasNext()) {
            ActiveBarrier barrier = iterator.next();
            if (barrier.casterId().equals(casterId)) {
                iterator.remove();
                removed = true;
                if (!barrier.visual().isRemoved()) {
                    barrier.visual().discard();
                }
            }
        }
        return removed;
    }

    private static boolean isInside(Vec3 position, Vec3 center, double radiusSquared) {
        return position.distanceToSqr(center) <= radiusSquared;
    }

    /**
     * The server takes its radii from the stored squared values. The client only sees
     * DragonRoarCircle entities, so it keeps barrier-sphere visuals with life left within 128
     * blocks of the path and uses their size as the radius.
     */
    private static List<BarrierSnapshot> getCollisionBarriers(Level level, Vec3 start, Vec3 target) {
        List<BarrierSnapshot> barriers = new ArrayList<>();
        if (level instanceof ServerLevel serverLevel) {
            for (ActiveBarrier barrier : ACTIVE_BARRIERS) {
                if (barrier.level() == serverLevel && !barrier.isExpired()) {
                    barriers.add(new BarrierSnapshot(barrier.center(), Math.sqrt(barrier.radiusSquared())));
                }
            }
            return barriers;
        }

        // Client side: derive barriers from the nearby sphere visuals.
        AABB searchArea = new AABB(start, target).inflate(CLIENT_BARRIER_SEARCH_RADIUS);
        for (DragonRoarCircle visual : level.getEntitiesOfClass(DragonRoarCircle.class, searchArea)) {
            if (!visual.isBarrierSphereVfx() || visual.getLife() <= 0) {
                continue;
            }
            barriers.add(new BarrierSnapshot(visual.position(), visual.getSize()));
        }
        return barriers;
    }

    /**
     * Tests collision by shifting the sphere by the box's support radius: the radius shrinks when
     * the entity starts inside and grows when it starts outside. When the move would cross the
     * shifted sphere, the entity is placed at the contact point, nudged by the surface epsilon,
     * and keeps only the tangential part of the rest of its movement. If the box cannot fit inside
     * at all (collision radius at most the epsilon), the move is allowed unchanged.
     */
    private static Vec3 slideAlongBarrier(AABB entityBox, Vec3 start, Vec3 requestedTarget, BarrierSnapshot barrier) {
        Vec3 movement = requestedTarget.subtract(start);
        if (movement.lengthSqr() < MOTION_EPSILON) {
            return requestedTarget;
        }

        Vec3 relativeStart = start.subtract(barrier.center());
        double startDistance = relativeStart.length();
        boolean startsInside = startDistance <= barrier.radius();
        // At the exact centre there is no radial direction, so the movement direction stands in
        // for it.
        Vec3 startNormal = startDistance < MOTION_EPSILON
                ? movement.normalize()
                : relativeStart.scale(1.0 / startDistance);
        double collisionRadius = barrier.radius()
                + (startsInside ? -1.0 : 1.0) * getEntitySupportRadius(entityBox, startNormal);
        if (collisionRadius <= MOTION_EPSILON) {
            return requestedTarget;
        }

        boolean collides;
        if (startsInside) {
            double targetDistanceSquared = requestedTarget.distanceToSqr(barrier.center());
            // An entity inside the barrier whose box already overlaps the surface may not move
            // outward at all, though it may still move inward.
            boolean startsInInnerSafeSpace = startDistance <= collisionRadius + SURFACE_EPSILON;
            if (startsInInnerSafeSpace) {
                collides = targetDistanceSquared > collisionRadius * collisionRadius + MOTION_EPSILON;
            } else {
                double radialMovement = movement.dot(startNormal);
                collides = radialMovement > MOTION_EPSILON
                        || targetDistanceSquared > barrier.radius() * barrier.radius() + MOTION_EPSILON;
            }
        } else {
            collides = segmentDistanceSquared(start, requestedTarget, barrier.center())
                    < collisionRadius * collisionRadius - MOTION_EPSILON;
        }

        if (!collides) {
            return requestedTarget;
        }

        double contactProgress = findContactProgress(start, requestedTarget, barrier.center(), collisionRadius,
                startsInside);
        // A negative progress means the segment has no crossing in [0, 1], for example when the
        // box already overlaps the surface. The contact is then projected onto the sphere along
        // the start normal.
        Vec3 contact = contactProgress >= 0.0
                ? start.add(movement.scale(contactProgress))
                : barrier.center().add(startNormal.scale(collisionRadius));
        Vec3 contactOffset = contact.subtract(barrier.center());
        Vec3 normal = contactOffset.lengthSqr() < MOTION_EPSILON ? startNormal : contactOffset.normalize();

        // The support radius is recomputed for the contact normal because a box's extent differs
        // by direction. A 0.6 × 1.8 × 0.6 box extends 0.9 vertically but only 0.3 along the x
        // axis.
        double contactRadius = barrier.radius()
                + (startsInside ? -1.0 : 1.0) * getEntitySupportRadius(entityBox, normal);
        double safeRadius = contactRadius + (startsInside ? -SURFACE_EPSILON : SURFACE_EPSILON);
        if (safeRadius <= MOTION_EPSILON) {
            return requestedTarget;
        }

        // Keep only the tangential part of the remaining movement so the entity slides along the surface.
        Vec3 safeContact = barrier.center().add(normal.scale(safeRadius));
        Vec3 remaining = requestedTarget.subtract(contact);
        Vec3 tangent = remaining.subtract(normal.scale(remaining.dot(normal)));
        Vec3 slidTarget = safeContact.add(tangent);

        Vec3 slidOffset = slidTarget.subtract(barrier.center());
        if (slidOffset.lengthSqr() < MOTION_EPSILON) {
            return safeContact;
        }

        Vec3 slidNormal = slidOffset.normalize();
        double slidRadius = barrier.radius()
                + (startsInside ? -1.0 : 1.0) * getEntitySupportRadius(entityBox, slidNormal);
        double slidDistance = slidOffset.length();
        // A step along the tangent plane moves away from the centre and changes the support
        // radius. The slid point is therefore checked again and clamped back onto the surface when
        // it ends up on the wrong side.
        boolean crossedAfterSlide = startsInside
                ? slidDistance > slidRadius - SURFACE_EPSILON
                : slidDistance < slidRadius + SURFACE_EPSILON;
        if (crossedAfterSlide) {
            double correctedRadius = slidRadius + (startsInside ? -SURFACE_EPSILON : SURFACE_EPSILON);
            return barrier.center().add(slidNormal.scale(correctedRadius));
        }

        return slidTarget;
    }

    // Extent of the box projected onto the given direction.
    private static double getEntitySupportRadius(AABB entityBox, Vec3 normal) {
        double halfWidthX = (entityBox.maxX - entityBox.minX) * 0.5;
        double halfHeight = (entityBox.maxY - entityBox.minY) * 0.5;
        double halfWidthZ = (entityBox.maxZ - entityBox.minZ) * 0.5;
        return Math.abs(normal.x) * halfWidthX
                + Math.abs(normal.y) * halfHeight
                + Math.abs(normal.z) * halfWidthZ;
    }

    private static double segmentDistanceSquared(Vec3 start, Vec3 end, Vec3 point) {
        Vec3 movement = end.subtract(start);
        double movementLengthSquared = movement.lengthSqr();
        if (movementLengthSquared < MOTION_EPSILON) {
            return start.distanceToSqr(point);
        }

        double progress = point.subtract(start).dot(movement) / movementLengthSquared;
        // Clamping the projection to [0, 1] keeps the nearest point on the segment rather than on
        // the infinite line; a near-zero segment falls back to the start point.
        progress = Math.max(0.0, Math.min(1.0, progress));
        return start.add(movement.scale(progress)).distanceToSqr(point);
    }

    // Segment/sphere intersection; returns the segment parameter in [0, 1] or -1 when there is none.
    private static double findContactProgress(Vec3 start, Vec3 target, Vec3 center, double radius,
                                              boolean startsInside) {
        Vec3 movement = target.subtract(start);
        double a = movement.lengthSqr();
        if (a < MOTION_EPSILON) {
            return -1.0;
        }

        Vec3 offset = start.subtract(center);
        double b = 2.0 * offset.dot(movement);
        double c = offset.lengthSqr() - radius * radius;
        double discriminant = b * b - 4.0 * a * c;
        if (discriminant < 0.0) {
            return -1.0;
        }

        double root = Math.sqrt(discriminant);
        double first = (-b - root) / (2.0 * a);
        double second = (-b + root) / (2.0 * a);
        double progress = startsInside ? second : first;
        return progress >= 0.0 && progress <= 1.0 ? progress : -1.0;
    }

    /**
     * Holds a plain radius, unlike ActiveBarrier, which stores it squared.
     */
    private record BarrierSnapshot(Vec3 center, double radius) {}

    private record ActiveBarrier(ServerLevel level, UUID casterId, Vec3 center, double radiusSquared,
                                 long expiresAt, DragonRoarCircle visual) {
        private boolean isExpired() {
            // Inclusive, so a barrier stops acting on the very tick its expiry time is reached.
            return this.level.getGameTime() >= this.expiresAt;
        }
    }
}
