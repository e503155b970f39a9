// Stand-in for Tensura's SkillUtils: whether a teleport is blocked, which the spatial blockade effect does.
package io.github.manasmods.tensura.ability;

import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;
import net.minecraft.world.entity.LivingEntity;

public final class SkillUtils {
    private SkillUtils() {
    }

    public static boolean shouldCancelTeleportation(LivingEntity entity) {
        return entity.hasEffect(TensuraMobEffects.SPATIAL_BLOCKADE);
    }
}
