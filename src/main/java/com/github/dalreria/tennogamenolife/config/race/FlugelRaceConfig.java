/*
 * Holds six nested config classes that extend RaceConfig.Default. Each pairs public non-final
 * double fields with getters that return the field's current value, so every instance keeps its
 * own values and a write to a field shows in the next getter call. Each class sets aura and
 * magicule ranges plus single values for size, health, spiritual health, attack, attack speed,
 * knockback resistance, movement speed and swim speed. The classes share no state, and their
 * getters need no call order.
 */
package com.github.dalreria.tennogamenolife.config.race;

import io.github.manasmods.tensura.config.race.RaceConfig;

/**
 * The outer class has no members of its own. Each nested class is static and can be built without
 * an outer instance.
 */
public class FlugelRaceConfig {

    /**
     * Flugel has the lowest max health in the document, 20, against a max spiritual health of 80.
     * Its aura range of 800 to 1600 starts 100 above Machine's in the Ex Machina config.
     */
    public static class Flugel extends RaceConfig.Default {
        public double getMinAura() { return minAura; }
        public double minAura = 800;

        public double getMaxAura() { return maxAura; }
        public double maxAura = 1600;

        public double getMinMagicule() { return minMagicule; }
        public double minMagicule = 350;

        public double getMaxMagicule() { return maxMagicule; }
        public double maxMagicule = 600;

        public double getSize() { return size; }
        public double size = 0;

        public double getMaxHealth() { return maxHealth; }
        public double maxHealth = 20;

        public double getMaxSpiritualHealth() { return maxSpiritualHealth; }
        public double maxSpiritualHealth = 80;

        public double getAttack() { return attack; }
        public double attack = 1;

        public double getAttackSpeed() { return attackSpeed; }
        public double attackSpeed = 4;

        public double getKnockbackResistance() { return knockbackResistance; }
        public double knockbackResistance = 0.1;

        /**
         * Movement speed is 0 only in Flugel among the six classes. The rest rise by 0.01 per
         * class in declaration order, from HigherFlugel's 0.11 to Arutoshu's 0.15.
         */
        public double getMovementSpeed() { return movementSpeed; }
        public double movementSpeed = 0;

        public double getSwimSpeed() { return swimSpeed; }
        public double swimSpeed = 0.2;
    }

    /**
     * HigherFlugel's aura of 1800 to 2600 starts above Flugel's maximum of 1600, and its magicule
     * of 800 to 1200 starts above Flugel's 600, so neither range overlaps Flugel's.
     */
    public static class HigherFlugel extends RaceConfig.Default {
        public double getMinAura() { return minAura; }
        public double minAura = 1800;

        public double getMaxAura() { return maxAura; }
        public double maxAura = 2600;

        public double getMinMagicule() { return minMagicule; }
        public double minMagicule = 800;

        public double getMaxMagicule() { return maxMagicule; }
        public double maxMagicule = 1200;

        public double getSize() { return size; }
        public double size = 0;

        public double getMaxHealth() { return maxHealth; }
        public double maxHealth = 180;

        public double getMaxSpiritualHealth() { return maxSpiritualHealth; }
        public double maxSpiritualHealth = 400;

        public double getAttack() { return attack; }
        public double attack = 2.5;

        public double getAttackSpeed() { return attackSpeed; }
        public double attackSpeed = 4.1;

        public double getKnockbackResistance() { return knockbackResistance; }
        public double knockbackResistance = 0.2;

        public double getMovementSpeed() { return movementSpeed; }
        public double movementSpeed = 0.11;

        public double getSwimSpeed() { return swimSpeed; }
        public double swimSpeed = 0.3;
    }

    /**
     * Jibril is the only class in this document whose magicule range is not wholly below its aura
     * range: magicule 1300 to 1800 overlaps aura 1200 to 2000, and minMagicule 1300 exceeds
     * minAura 1200. Its aura range is lower than HigherFlugel's, yet its max health of 430,
     * spiritual health of 1000 and attack of 4.5 are all higher.
     */
    public static class Jibril extends RaceConfig.Default {
        public double getMinAura() { return minAura; }
        public double minAura = 1200;

        public double getMaxAura() { return maxAura; }
        public double maxAura = 2000;

        public double getMinMagicule() { return minMagicule; }
        public double minMagicule = 1300;

        public double getMaxMagicule() { return maxMagicule; }
        public double maxMagicule = 1800;

        public double getSize() { return size; }
        public double size = 0;

        public double getMaxHealth() { return maxHealth; }
        public double maxHealth = 430;

        public double getMaxSpiritualHealth() { return maxSpiritualHealth; }
        public double maxSpiritualHealth = 1000;

        public double getAttack() { return attack; }
        public double attack = 4.5;

        public double getAttackSpeed() { return attackSpeed; }
        public double attackSpeed = 4.2;

        public double getKnockbackResistance() { return knockbackResistance; }
        public double knockbackResistance = 0.3;

        public double getMovementSpeed() { return movementSpeed; }
        public double movementSpeed = 0.12;

        public double getSwimSpeed() { return swimSpeed; }
        public double swimSpeed = 0.5;
    }

    /**
     * Raphael's aura of 2800 to 4200 lies above Jibril's 1200 to 2000. Its magicule of 1200 to
     * 1700, max health of 330, spiritual health of 800, attack of 4 and knockback resistance of
     * 0.25 are all lower than Jibril's, so these classes are not ordered by aura.
     */
    public static class Raphael extends RaceConfig.Default {
        public double getMinAura() { return minAura; }
        public double minAura = 2800;

        public double getMaxAura() { return maxAura; }
        public double maxAura = 4200;

        public double getMinMagicule() { return minMagicule; }
        public double minMagicule = 1200;

        public double getMaxMagicule() { return maxMagicule; }
        public double maxMagicule = 1700;

        public double getSize() { return size; }
        public double size = 0;

        public double getMaxHealth() { return maxHealth; }
        public double maxHealth = 330;

        public double getMaxSpiritualHealth() { return maxSpiritualHealth; }
        public double maxSpiritualHealth = 800;

        public double getAttack() { return attack; }
        public double attack = 4;

        public double getAttackSpeed() { return attackSpeed; }
        public double attackSpeed = 4.25;

        public double getKnockbackResistance() { return knockbackResistance; }
        public double knockbackResistance = 0.25;

        public double getMovementSpeed() { return movementSpeed; }
        public double movementSpeed = 0.13;

        public double getSwimSpeed() { return swimSpeed; }
        public double swimSpeed = 0.4;
    }

    /**
     * Azril spans 2000 aura (5000 to 7000) and 1000 magicule (2500 to 3500), and each magicule
     * bound is half the matching aura bound. Its max health of 580 and spiritual health of 1800
     * are second in this file only to Arutoshu's.
     */
    public static class Azril extends RaceConfig.Default {
        public double getMinAura() { return minAura; }
        public double minAura = 5000;

        public double getMaxAura() { return maxAura; }
        public double maxAura = 7000;

        public double getMinMagicule() { return minMagicule; }
        public double minMagicule = 2500;

        public double getMaxMagicule() { return maxMagicule; }
        public double maxMagicule = 3500;

        public double getSize() { return size; }
        public double size = 0;

        public double getMaxHealth() { return maxHealth; }
        public double maxHealth = 580;

        public double getMaxSpiritualHealth() { return maxSpiritualHealth; }
        public double maxSpiritualHealth = 1800;

        public double getAttack() { return attack; }
        public double attack = 6;

        public double getAttackSpeed() { return attackSpeed; }
        public double attackSpeed = 4.4;

        public double getKnockbackResistance() { return knockbackResistance; }
        public double knockbackResistance = 0.3;

        public double getMovementSpeed() { return movementSpeed; }
        public double movementSpeed = 0.14;

        public double getSwimSpeed() { return swimSpeed; }
        public double swimSpeed = 0.7;
    }

    /**
     * Arutoshu spans 5000 aura (10000 to 15000) and 3000 magicule (5000 to 8000). Its aura maximum
     * of 15000 equals Horou's aura minimum, and its attack of 10, attack speed of 4.5 and movement
     * speed of 0.15 match Horou's.
     */
    public static class Arutoshu extends RaceConfig.Default {
        public double getMinAura() { return minAura; }
        public double minAura = 10000;

        public double getMaxAura() { return maxAura; }
        public double maxAura = 15000;

        public double getMinMagicule() { return minMagicule; }
        public double minMagicule = 5000;

        public double getMaxMagicule() { return maxMagicule; }
        public double maxMagicule = 8000;

        public double getSize() { return size; }
        public double size = 0;

        public double getMaxHealth() { return maxHealth; }
        public double maxHealth = 980;

        public double getMaxSpiritualHealth() { return maxSpiritualHealth; }
        public double maxSpiritualHealth = 4000;

        public double getAttack() { return attack; }
        public double attack = 10;

        public double getAttackSpeed() { return attackSpeed; }
        public double attackSpeed = 4.5;

        public double getKnockbackResistance() { return knockbackResistance; }
        public double knockbackResistance = 0.3;

        public double getMovementSpeed() { return movementSpeed; }
        public double movementSpeed = 0.15;

        public double getSwimSpeed() { return swimSpeed; }
        /**
         * Swim speed 1.2 is the highest in the document, above Horou's 1.0 and Fantasuma's 0.8.
         */
        public double swimSpeed = 1.2;
    }
}
