/*
 * Holds five dwarf stat profiles built like the Dragonia ones. Each nested static class extends
 * RaceConfig.Default, stores its numbers in public double fields, and returns them through getters
 * that read the field at call time. No class shares state with another or derives a value, so
 * editing an initializer changes only that class. Unlike the Dragonia file, size is negative in
 * every class here and movementSpeed stays 0.0 throughout.
 */
package com.github.dalreria.tennogamenolife.config.race;

import io.github.manasmods.tensura.config.race.RaceConfig;

public class DwarfRaceConfig {
    /**
     * This is the first of five classes whose numbers mostly rise in order of declaration; the
     * fields below trace those sequences.
     */
    public static class Dwarf extends RaceConfig.Default {
        public double minAura = 500.0;
        public double maxAura = 1000.0;
        /**
         * The magicule span of 100 (50 to 150) is the smallest in either file. NiiTiruvirugu
         * starts at 200, leaving a gap of 50.
         */
        public double minMagicule = 50.0;
        public double maxMagicule = 150.0;
        /**
         * size rises by 0.05 per class: -0.3, -0.25, -0.2, -0.15, -0.1.
         */
        public double size = -0.3;
        /**
         * 0.0 is the only zero maxHealth in either file. It goes on to 30, 80, 160 and 280 in the
         * later classes.
         */
        public double maxHealth = 0.0;
        public double maxSpiritualHealth = 60.0;
        public double attack = 1.0;
        /**
         * The attackSpeed sequence across these five classes (4.0, 4.05, 4.15, 4.2, 4.25) matches
         * the first five Dragonia classes exactly.
         */
        public double attackSpeed = 4.0;
        /**
         * knockbackResistance is 0.1 here and 0.2 in the next class, then holds at 0.3 for the
         * last three.
         */
        public double knockbackResistance = 0.1;
        public double movementSpeed = 0.0;
        /**
         * swimSpeed climbs by 0.1 per class from -0.1 to 0.3.
         */
        public double swimSpeed = -0.1;

        /**
         * Returns the field with no range check, so a max set below its min is passed through as
         * is.
         */
        public double getMinAura() {
            return this.minAura;
        }

        public double getMaxAura() {
            return this.maxAura;
        }

        public double getMinMagicule() {
            return this.minMagicule;
        }

        public double getMaxMagicule() {
            return this.maxMagicule;
        }

        @Override
        public double getSize() {
            return this.size;
        }

        @Override
        public double getMaxHealth() {
            return this.maxHealth;
        }

        @Override
        public double getMaxSpiritualHealth() {
            return this.maxSpiritualHealth;
        }

        @Override
        public double getAttack() {
            return this.attack;
        }

        @Override
        public double getAttackSpeed() {
            return this.attackSpeed;
        }

        @Override
        public double getKnockbackResistance() {
            return this.knockbackResistance;
        }

        @Override
        public double getMovementSpeed() {
            return this.movementSpeed;
        }

        @Override
        public double getSwimSpeed() {
            return this.swimSpeed;
        }
    }

    public static class NiiTiruvirugu extends RaceConfig.Default {
        /**
         * These aura bounds equal Dragonia's 1000 to 1800.
         */
        public double minAura = 1000.0;
        public double maxAura = 1800.0;
        public double minMagicule = 200.0;
        public double maxMagicule = 400.0;
        public double size = -0.25;
        public double maxHealth = 30.0;
        public double maxSpiritualHealth = 80.0;
        public double attack = 1.5;
        public double attackSpeed = 4.05;
        public double knockbackResistance = 0.2;
        public double movementSpeed = 0.0;
        /**
         * It sits between the -0.1 of the tier below and the 0.1 of the tier above.
         */
        public double swimSpeed = 0.0;

        public double getMinAura() {
            return this.minAura;
        }

        public double getMaxAura() {
            return this.maxAura;
        }

        public double getMinMagicule() {
            return this.minMagicule;
        }

        public double getMaxMagicule() {
            return this.maxMagicule;
        }

        @Override
        public double getSize() {
            return this.size;
        }

        @Override
        public double getMaxHealth() {
            return this.maxHealth;
        }

        @Override
        public double getMaxSpiritualHealth() {
            return this.maxSpiritualHealth;
        }

        @Override
        public double getAttack() {
            return this.attack;
        }

        @Override
        public double getAttackSpeed() {
            return this.attackSpeed;
        }

        @Override
        public double getKnockbackResistance() {
            return this.knockbackResistance;
        }

        @Override
        public double getMovementSpeed() {
            return this.movementSpeed;
        }

        @Override
        public double getSwimSpeed() {
            return this.swimSpeed;
        }
    }

    /**
     * The magicule pair of 400 to 700 equals Dragonia's pair, and the aura minimum of 1800 equals
     * NiiTiruvirugu's maximum, so those ranges touch.
     */
    public static class VeiguDorauvuniru extends RaceConfig.Default {
        public double minAura = 1800.0;
        public double maxAura = 2800.0;
        public double minMagicule = 400.0;
        public double maxMagicule = 700.0;
        public double size = -0.2;
        public double maxHealth = 80.0;
        /**
         * maxSpiritualHealth runs 60, 80, 200, 450, 900, growing faster than maxHealth in the
         * later classes.
         */
        public double maxSpiritualHealth = 200.0;
        public double attack = 3.0;
        public double attackSpeed = 4.15;
        public double knockbackResistance = 0.3;
        public double movementSpeed = 0.0;
        public double swimSpeed = 0.1;

        public double getMinAura() {
            return this.minAura;
        }

        public double getMaxAura() {
            return this.maxAura;
        }

        public double getMinMagicule() {
            return this.minMagicule;
        }

        public double getMaxMagicule() {
            return this.maxMagicule;
        }

        @Override
        public double getSize() {
            return this.size;
        }

        @Override
        public double getMaxHealth() {
            return this.maxHealth;
        }

        @Override
        public double getMaxSpiritualHealth() {
            return this.maxSpiritualHealth;
        }

        @Override
        public double getAttack() {
            return this.attack;
        }

        @Override
        public double getAttackSpeed() {
            return this.attackSpeed;
        }

        @Override
        public double getKnockbackResistance() {
            return this.knockbackResistance;
        }

        @Override
        public double getMovementSpeed() {
            return this.movementSpeed;
        }

        @Override
        public double getSwimSpeed() {
            return this.swimSpeed;
        }
    }

    /**
     * The aura range matches MiddleDragonia (2500 to 3500), and the magicule range matches
     * LesserDragonia (600 to 1000).
     */
    public static class RoniDorauvuniru extends RaceConfig.Default {
        public double minAura = 2500.0;
        public double maxAura = 3500.0;
        public double minMagicule = 600.0;
        public double maxMagicule = 1000.0;
        public double size = -0.15;
        public double maxHealth = 160.0;
        /**
         * 450 is 2.8 times maxHealth's 160 here; in Ocain the ratio reaches about 3.2 (900 over
         * 280).
         */
        public double maxSpiritualHealth = 450.0;
        public double attack = 5.0;
        public double attackSpeed = 4.2;
        public double knockbackResistance = 0.3;
        public double movementSpeed = 0.0;
        public double swimSpeed = 0.2;

        public double getMinAura() {
            return this.minAura;
        }

        public double getMaxAura() {
            return this.maxAura;
        }

        public double getMinMagicule() {
            return this.minMagicule;
        }

        public double getMaxMagicule() {
            return this.maxMagicule;
        }

        @Override
        public double getSize() {
            return this.size;
        }

        @Override
        public double getMaxHealth() {
            return this.maxHealth;
        }

        @Override
        public double getMaxSpiritualHealth() {
            return this.maxSpiritualHealth;
        }

        @Override
        public double getAttack() {
            return this.attack;
        }

        @Override
        public double getAttackSpeed() {
            return this.attackSpeed;
        }

        @Override
        public double getKnockbackResistance() {
            return this.knockbackResistance;
        }

        @Override
        public double getMovementSpeed() {
            return this.movementSpeed;
        }

        @Override
        public double getSwimSpeed() {
            return this.swimSpeed;
        }
    }

    /**
     * Aura 4000 to 5500 matches HigherDragonia. maxSpiritualHealth of 900 exceeds that class's
     * 700, while maxHealth of 280 is below its 330.
     */
    public static class Ocain extends RaceConfig.Default {
        public double minAura = 4000.0;
        public double maxAura = 5500.0;
        public double minMagicule = 1200.0;
        public double maxMagicule = 1800.0;
        public double size = -0.1;
        public double maxHealth = 280.0;
        public double maxSpiritualHealth = 900.0;
        public double attack = 7.0;
        public double attackSpeed = 4.25;
        public double knockbackResistance = 0.3;
        /**
         * movementSpeed is still 0.0 in this last class, while the Dragonia classes from
         * MiddleDragonia on are above zero.
         */
        public double movementSpeed = 0.0;
        public double swimSpeed = 0.3;

        public double getMinAura() {
            return this.minAura;
        }

        public double getMaxAura() {
            return this.maxAura;
        }

        public double getMinMagicule() {
            return this.minMagicule;
        }

        public double getMaxMagicule() {
            return this.maxMagicule;
        }

        @Override
        public double getSize() {
            return this.size;
        }

        @Override
        public double getMaxHealth() {
            return this.maxHealth;
        }

        @Override
        public double getMaxSpiritualHealth() {
            return this.maxSpiritualHealth;
        }

        @Override
        public double getAttack() {
            return this.attack;
        }

        @Override
        public double getAttackSpeed() {
            return this.attackSpeed;
        }

        @Override
        public double getKnockbackResistance() {
            return this.knockbackResistance;
        }

        @Override
        public double getMovementSpeed() {
            return this.movementSpeed;
        }

        @Override
        public double getSwimSpeed() {
            return this.swimSpeed;
        }
    }
}
