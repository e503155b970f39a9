/*
 * Holds seven stat profiles. Each is a nested static class that extends RaceConfig.Default, keeps
 * its numbers in public double fields, and hands them back through getters that read the field at
 * call time. No value is computed and no state is shared between classes, since each instance gets
 * its own copy of the initializers. A field written after construction is what the next getter
 * call returns. Aura and magicule come as min/max pairs, and every class here keeps the min below
 * the max.
 */
package com.github.dalreria.tennogamenolife.config.race;

import io.github.manasmods.tensura.config.race.RaceConfig;

/**
 * The outer class is only a namespace with no members of its own; the nested classes are static,
 * so each can be created without an outer instance.
 */
public class DragoniaRaceConfig {
    /**
     * This is the lowest set of numbers in the file. Every stat other than size,
     * knockbackResistance and movementSpeed is strictly below the matching value in each other
     * class here, and those three tie with at least one other class.
     */
    public static class Dragonia extends RaceConfig.Default {
        /**
         * The aura bounds span 800, from 1000 to 1800. LesserDragonia starts at 1500, so the two
         * ranges overlap by 300.
         */
        public double minAura = 1000.0;
        public double maxAura = 1800.0;
        public double minMagicule = 400.0;
        public double maxMagicule = 700.0;
        /**
         * size is 0.0 in all seven classes of this file, while the dwarf classes use negative
         * sizes.
         */
        public double size = 0.0;
        /**
         * maxHealth climbs 20, 80, 180, 330, 530 across the first five classes, in steps of 60,
         * 100, 150 and 200.
         */
        public double maxHealth = 20.0;
        public double maxSpiritualHealth = 60.0;
        public double attack = 1.5;
        public double attackSpeed = 4.0;
        /**
         * knockbackResistance is 0.3 in every class of this file, so changing it here affects only
         * this class.
         */
        public double knockbackResistance = 0.3;
        /**
         * This ties LesserDragonia at 0.0; movementSpeed only becomes non-zero from MiddleDragonia
         * on.
         */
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

        /**
         * Returns the live field value, so a reassigned field is seen without rebuilding the
         * object.
         */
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
     * This class rises above Dragonia on every stat except size, knockbackResistance and
     * movementSpeed, which stay the same.
     */
    public static class LesserDragonia extends RaceConfig.Default {
        /**
         * The aura range of 1500 to 2500 overlaps Dragonia's 1000 to 1800 by 300 and meets
         * MiddleDragonia's lower bound of 2500 exactly.
         */
        public double minAura = 1500.0;
        public double maxAura = 2500.0;
        public double minMagicule = 600.0;
        public double maxMagicule = 1000.0;
        public double size = 0.0;
        public double maxHealth = 80.0;
        public double maxSpiritualHealth = 150.0;
        public double attack = 3.0;
        /**
         * attackSpeed moves in small fractions, 4.0, 4.05, 4.15, 4.2, 4.25, across the first five
         * classes.
         */
        public double attackSpeed = 4.05;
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
     * This is the first class here with a non-zero movementSpeed.
     */
    public static class MiddleDragonia extends RaceConfig.Default {
        /**
         * Both lower bounds equal LesserDragonia's upper bounds (aura 2500, magicule 1000), so
         * adjacent ranges touch without overlap.
         */
        public double minAura = 2500.0;
        public double maxAura = 3500.0;
        public double minMagicule = 1000.0;
        public double maxMagicule = 1500.0;
        public double size = 0.0;
        public double maxHealth = 180.0;
        public double maxSpiritualHealth = 350.0;
        public double attack = 5.0;
        public double attackSpeed = 4.15;
        public double knockbackResistance = 0.3;
        /**
         * movementSpeed then steps 0.11, 0.12, 0.13 through this class and the next two.
         */
        public double movementSpeed = 0.11;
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

    public static class HigherDragonia extends RaceConfig.Default {
        /**
         * Aura starts 500 above MiddleDragonia's max of 3500, and magicule starts 300 above its
         * 1500, which leaves gaps between these ranges.
         */
        public double minAura = 4000.0;
        public double maxAura = 5500.0;
        public double minMagicule = 1800.0;
        public double maxMagicule = 2500.0;
        public double size = 0.0;
        /**
         * 330 is 150 above MiddleDragonia's 180, which matches the step pattern noted on
         * Dragonia's maxHealth.
         */
        public double maxHealth = 330.0;
        public double maxSpiritualHealth = 700.0;
        public double attack = 7.0;
        public double attackSpeed = 4.2;
        public double knockbackResistance = 0.3;
        public double movementSpeed = 0.12;
        public double swimSpeed = 0.5;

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
     * This class has the fifth-highest value on every changing stat, with maxHealth at 530 and
     * maxSpiritualHealth at 1000.
     */
    public static class Aranreivu extends RaceConfig.Default {
        /**
         * The aura span of 2000 (6000 to 8000) overlaps Reginreivu's 6500 to 8500 by 1500.
         */
        public double minAura = 6000.0;
        public double maxAura = 8000.0;
        public double minMagicule = 3000.0;
        public double maxMagicule = 4000.0;
        public double size = 0.0;
        public double maxHealth = 530.0;
        public double maxSpiritualHealth = 1000.0;
        public double attack = 8.0;
        public double attackSpeed = 4.25;
        public double knockbackResistance = 0.3;
        public double movementSpeed = 0.13;
        public double swimSpeed = 0.6;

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
     * This class holds the highest value in the file for every stat that varies: aura 7000 to
     * 9000, magicule 3500 to 4500, maxHealth 680, attack 10, attackSpeed 4.35, movementSpeed 0.15
     * and swimSpeed 0.9.
     */
    public static class Hartyleif extends RaceConfig.Default {
        public double minAura = 7000.0;
        public double maxAura = 9000.0;
        public double minMagicule = 3500.0;
        public double maxMagicule = 4500.0;
        public double size = 0.0;
        public double maxHealth = 680.0;
        public double maxSpiritualHealth = 1500.0;
        public double attack = 10.0;
        public double attackSpeed = 4.35;
        public double knockbackResistance = 0.3;
        public double movementSpeed = 0.15;
        /**
         * 0.9 is the largest swimSpeed in either file.
         */
        public double swimSpeed = 0.9;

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
     * Declared last, yet every changing number here lies strictly between Aranreivu and Hartyleif.
     * For example, maxHealth 630 sits between 530 and 680, and attack 9 between 8 and 10.
     */
    public static class Reginreivu extends RaceConfig.Default {
        /**
         * 6500 to 8500 overlaps Aranreivu's 6000 to 8000 over 6500 to 8000 and Hartyleif's 7000 to
         * 9000 over 7000 to 8500, which is 1500 each.
         */
        public double minAura = 6500.0;
        public double maxAura = 8500.0;
        public double minMagicule = 3200.0;
        public double maxMagicule = 4200.0;
        public double size = 0.0;
        public double maxHealth = 630.0;
        public double maxSpiritualHealth = 1300.0;
        public double attack = 9.0;
        /**
         * 4.3 falls between Aranreivu's 4.25 and Hartyleif's 4.35; keep it there if the neighbours
         * change.
         */
        public double attackSpeed = 4.3;
        public double knockbackResistance = 0.3;
        public double movementSpeed = 0.14;
        public double swimSpeed = 0.8;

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
