/*
 * Freezes a charging player in place and turns their view onto a fixed target point: apply first
 * cancels horizontal motion, then works out yaw and pitch from the eyes to the target and writes
 * them to the view, head and body rotations.
 */
package com.github.dalreria.tennogamenolife.ability.skill.ultimate;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class DragonRoarChargeLock {
    /**
     * Squared distance below which the target counts as sitting at the eyes (within 1e-4 blocks);
     * there the current rotation is kept because no direction can be derived.
     */
    private static final double MIN_AIM_DISTANCE_SQUARED = 1.0E-8D;

    private DragonRoarChargeLock() {
    }

    public static void apply(Player player, Vec3 target) {
        stopHorizontalMovement(player);
        applyAim(player, target);
    }

    public static void stopHorizontalMovement(Player player) {
        Vec3 movement = player.getDeltaMovement();
        // Vertical speed is kept, so the player still falls or rises while horizontal drift stops.
        player.setDeltaMovement(0.0D, movement.y, 0.0D);
        player.xxa = 0.0F;
        player.zza = 0.0F;
        player.setSprinting(false);
    }

    public static void applyAim(Player player, Vec3 target) {
        Aim aim = calculateAim(player, target);
        player.setYRot(aim.yaw());
        player.setXRot(aim.pitch());
        // Previous-tick values are set as well, so render interpolation shows no turn between
        // frames.
        player.yRotO = aim.yaw();
        player.xRotO = aim.pitch();
        player.setYHeadRot(aim.yaw());
        player.yHeadRotO = aim.yaw();
        player.setYBodyRot(aim.yaw());
        player.yBodyRotO = aim.yaw();
    }

    public static Aim calculateAim(Player player, Vec3 target) {
        Vec3 difference = target.subtract(player.getEyePosition());
        if (difference.lengthSqr() < MIN_AIM_DISTANCE_SQUARED) {
            return new Aim(player.getYRot(), player.getXRot());
        }
        double horizontalDistance = Math.sqrt(difference.x * difference.x + difference.z * difference.z);
        // Example: a target straight along +z gives atan2 of 90 degrees and yaw 0, and one along
        // +x gives yaw -90; pitch is negated, so a target 1 up and 1 across gives -45.
        float yaw = (float) (Math.toDegrees(Math.atan2(difference.z, difference.x)) - 90.0D);
        float pitch = (float) -Math.toDegrees(Math.atan2(difference.y, horizontalDistance));
        return new Aim(yaw, pitch);
    }

    public record Aim(float yaw, float pitch) {
    }
}
