// Stand-in for Tensura's EnergyHelper: reading, gaining and spending an entity's aura and magicule.
package io.github.manasmods.tensura.util;

import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import net.minecraft.world.entity.LivingEntity;

public final class EnergyHelper {
    private EnergyHelper() {
    }

    public static double getMaxMagicule(LivingEntity entity) {
        return TensuraStorages.getExistenceFrom(entity).getBaseMagicule();
    }

    /** MAX raises the maximum and the current amount alike. */
    public static void gainAura(LivingEntity entity, double amount, GainType type) {
        IExistence existence = TensuraStorages.getExistenceFrom(entity);
        existence.setBaseAura(existence.getBaseAura() + amount);
        existence.setAura(existence.getAura() + amount);
    }

    public static void gainMagicule(LivingEntity entity, double amount, GainType type) {
        IExistence existence = TensuraStorages.getExistenceFrom(entity);
        existence.setBaseMagicule(existence.getBaseMagicule() + amount);
        existence.setMagicule(existence.getMagicule() + amount);
    }

    /** Takes the amount when the entity has it and returns 0; otherwise takes nothing and returns what is missing. */
    public static double isOutOfMagiculeConsuming(LivingEntity entity, double amount) {
        IExistence existence = TensuraStorages.getExistenceFrom(entity);
        double missing = amount - existence.getMagicule();
        if (missing > 0) {
            return missing;
        }
        existence.setMagicule(existence.getMagicule() - amount);
        return 0;
    }

    public enum GainType {
        MAX
    }
}
