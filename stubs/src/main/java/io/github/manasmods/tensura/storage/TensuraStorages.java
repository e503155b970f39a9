// Stand-in for Tensura's TensuraStorages: each living entity's existence (aura and magicule) storage.
package io.github.manasmods.tensura.storage;

import io.github.manasmods.tensura.storage.ep.IExistence;
import net.minecraft.world.entity.LivingEntity;

import java.util.Map;
import java.util.WeakHashMap;

public final class TensuraStorages {
    private static final Map<LivingEntity, IExistence> EXISTENCES = new WeakHashMap<>();

    private TensuraStorages() {
    }

    public static IExistence getExistenceFrom(LivingEntity entity) {
        return EXISTENCES.computeIfAbsent(entity, e -> new Existence());
    }

    private static final class Existence implements IExistence {
        private double aura;
        private double magicule;
        private double baseAura;
        private double baseMagicule;
        private boolean trueDemonLord;
        private boolean trueHero;

        public double getAura() {
            return aura;
        }

        public void setAura(double aura) {
            this.aura = aura;
        }

        public double getMagicule() {
            return magicule;
        }

        public void setMagicule(double magicule) {
            this.magicule = magicule;
        }

        public double getBaseAura() {
            return baseAura;
        }

        public void setBaseAura(double aura) {
            this.baseAura = aura;
        }

        public double getBaseMagicule() {
            return baseMagicule;
        }

        public void setBaseMagicule(double magicule) {
            this.baseMagicule = magicule;
        }

        public boolean isTrueDemonLord() {
            return trueDemonLord;
        }

        public void setTrueDemonLord(boolean trueDemonLord) {
            this.trueDemonLord = trueDemonLord;
        }

        public boolean isTrueHero() {
            return trueHero;
        }

        public void setTrueHero(boolean trueHero) {
            this.trueHero = trueHero;
        }
    }
}
