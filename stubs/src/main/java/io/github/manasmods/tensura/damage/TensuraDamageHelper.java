// Stand-in for Tensura's TensuraDamageHelper: dealing two damages in one hit.
package io.github.manasmods.tensura.damage;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public final class TensuraDamageHelper {
    private TensuraDamageHelper() {
    }

    /** Both parts land: the hurt frames left by the first are cleared before the second. */
    public static void hurtDouble(LivingEntity target, DamageSource first, float firstAmount, DamageSource second, float secondAmount) {
        target.hurt(first, firstAmount);
        target.invulnerableTime = 0;
        target.hurt(second, secondAmount);
    }
}
