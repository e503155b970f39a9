// Stand-in for Tensura's EffectStorage camera shake: the shake each player in range is given, kept per player.
package io.github.manasmods.tensura.storage.effect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import java.util.Map;
import java.util.WeakHashMap;

public final class EffectStorage {
    private static final Map<Player, Shake> SHAKES = new WeakHashMap<>();

    private EffectStorage() {
    }

    /** Every player within the radius of the center, but the excluded entity, gets the shake. */
    public static void setCameraShake(ServerLevel level, Vec3 center, double radius, float intensity, int duration, Entity excluded) {
        for (Player player : level.getEntitiesOfClass(Player.class, new AABB(center, center).inflate(radius),
                player -> player != excluded && player.distanceToSqr(center) <= radius * radius)) {
            SHAKES.put(player, new Shake(intensity, duration));
        }
    }

    public static void setCameraShake(Entity source, double radius, float intensity, int duration) {
        if (source.level() instanceof ServerLevel level) {
            setCameraShake(level, source.position(), radius, intensity, duration, null);
        }
    }

    public record Shake(float intensity, int duration) {
    }
}
