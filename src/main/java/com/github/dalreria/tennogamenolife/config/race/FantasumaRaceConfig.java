/*
 * Defines one config class, Fantasuma, which extends RaceConfig.Default with public non-final
 * double fields and getters that return each field's current value, so writing a field changes
 * what its getter reports.
 */
package com.github.dalreria.tennogamenolife.config.race;

import io.github.manasmods.tensura.config.race.RaceConfig;

public class FantasumaRaceConfig {

    /**
     * Each magicule bound is exactly half the matching aura bound: 4000 of 8000 and 6000 of 12000.
     * Max spiritual health of 3000 is about 3.4 times max health of 880.
     */
    public static class Fantasuma extends RaceConfig.Default {
        public double getMinAura() { return minAura; }
        public double minAura = 8000;

        public double getMaxAura() { return maxAura; }
        public double maxAura = 12000;

        public double getMinMagicule() { return minMagicule; }
        public double minMagicule = 4000;

        public double getMaxMagicule() { return maxMagicule; }
        public double maxMagicule = 6000;

        public double getSize() { return size; }
        public double size = 0;

        public double getMaxHealth() { return maxHealth; }
        public double maxHealth = 880;

        public double getMaxSpiritualHealth() { return maxSpiritualHealth; }
        public double maxSpiritualHealth = 3000;

        public double getAttack() { return attack; }
        public double attack = 8;

        public double getAttackSpeed() { return attackSpeed; }
        public double attackSpeed = 4.3;

        public double getKnockbackResistance() { return knockbackResistance; }
        public double knockbackResistance = 0.3;

        public double getMovementSpeed() { return movementSpeed; }
        public double movementSpeed = 0;

        public double getSwimSpeed() { return swimSpeed; }
        public double swimSpeed = 0.8;
    }
}
