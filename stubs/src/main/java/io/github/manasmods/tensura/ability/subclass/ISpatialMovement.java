// Stand-in for Tensura's ISpatialMovement: skills that move entities through space, and the warp they use.
package io.github.manasmods.tensura.ability.subclass;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import java.util.List;
import java.util.Set;

public interface ISpatialMovement {
    default boolean canDimensionTravel(ManasSkillInstance instance, LivingEntity entity) {
        return false;
    }

    /** The dimensions no spatial movement may reach. */
    default List<String> getBlacklistDimensions() {
        return List.of("tensura:labyrinth");
    }

    static void warp(LivingEntity entity, double x, double y, double z) {
        entity.teleportTo(x, y, z);
    }

    /** Moves the target to the position in the given dimension, changing level when it is another one. */
    static void warp(LivingEntity user, Entity target, double x, double y, double z, ResourceKey<Level> dimension) {
        ServerLevel level = target.getServer() == null ? null : target.getServer().getLevel(dimension);
        if (level != null && !target.level().dimension().equals(dimension)) {
            target.teleportTo(level, x, y, z, Set.of(), target.getYRot(), target.getXRot());
        } else {
            target.teleportTo(x, y, z);
        }
    }
}
