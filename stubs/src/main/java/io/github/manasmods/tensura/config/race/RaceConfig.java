// Stand-in for Tensura's RaceConfig: the stat block each race's config entry fills in.
package io.github.manasmods.tensura.config.race;

public class RaceConfig {
    public abstract static class Default {
        public abstract double getMinAura();

        public abstract double getMaxAura();

        public abstract double getMinMagicule();

        public abstract double getMaxMagicule();

        public abstract double getSize();

        public abstract double getMaxHealth();

        public abstract double getMaxSpiritualHealth();

        public abstract double getAttack();

        public abstract double getAttackSpeed();

        public abstract double getKnockbackResistance();

        public abstract double getMovementSpeed();

        public abstract double getSwimSpeed();
    }
}
