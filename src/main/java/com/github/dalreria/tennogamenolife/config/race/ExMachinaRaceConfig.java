/*
 * Holds eleven nested config classes. Each one extends RaceConfig.Default and pairs public double
 * fields with getters that return the field's current value. Every class sets its own defaults: a
 * minimum and maximum for aura and for magicule, then single values for size, max health, max
 * spiritual health, attack, attack speed, knockback resistance, movement speed and swim speed. No
 * field is static or final, so each instance holds its own copy, and any code that writes a field
 * changes what the matching getter returns on the next call. The getters need no call order.
 */
package com.github.dalreria.tennogamenolife.config.race;

import io.github.manasmods.tensura.config.race.RaceConfig;

/**
 * The outer class declares no members of its own. Each nested class is static, so it is built as
 * new ExMachinaRaceConfig.Machine() with no outer instance.
 */
public class ExMachinaRaceConfig {

    /**
     * Machine has the lowest ranges in this file: aura 700 to 1500 (a span of 800) and magicule
     * 100 to 200 (a span of 100). It also has the lowest max health, 40.
     */
    public static class Machine extends RaceConfig.Default {
        /**
         * Each getter sits above the field it reads. Java lets a method read a field declared
         * below it, so this getter-then-field order compiles as written.
         */
        public double getMinAura() { return minAura; }
        public double minAura = 700;

        public double getMaxAura() { return maxAura; }
        public double maxAura = 1500;

        /**
         * In every class of this file each minimum stays below its maximum, and the magicule
         * maximum stays below the aura minimum, here 200 against 700.
         */
        public double getMinMagicule() { return minMagicule; }
        public double minMagicule = 100;

        public double getMaxMagicule() { return maxMagicule; }
        public double maxMagicule = 200;

        public double getSize() { return size; }
        /**
         * size is 0 in every class of this file.
         */
        public double size = 0;

        public double getMaxHealth() { return maxHealth; }
        public double maxHealth = 40;

        public double getMaxSpiritualHealth() { return maxSpiritualHealth; }
        /**
         * Max spiritual health is higher than max health in every class of this file, here 60
         * against 40.
         */
        public double maxSpiritualHealth = 60;

        public double getAttack() { return attack; }
        public double attack = 1;

        public double getAttackSpeed() { return attackSpeed; }
        public double attackSpeed = 4;

        public double getKnockbackResistance() { return knockbackResistance; }
        public double knockbackResistance = 0.1;

        public double getMovementSpeed() { return movementSpeed; }
        /**
         * Movement speed is 0 in every class of this file except Horou, which sets 0.15.
         */
        public double movementSpeed = 0;

        public double getSwimSpeed() { return swimSpeed; }
        public double swimSpeed = 0.1;
    }

    /**
     * Befehler, Kampf, Zeichen, Pruefer and Seher each span 800 aura and 200 magicule. Befehler's
     * ranges are 1200 to 2000 and 300 to 500, with max health 100 and max spiritual health 150.
     */
    public static class Befehler extends RaceConfig.Default {
        public double getMinAura() { return minAura; }
        public double minAura = 1200;

        public double getMaxAura() { return maxAura; }
        public double maxAura = 2000;

        public double getMinMagicule() { return minMagicule; }
        public double minMagicule = 300;

        public double getMaxMagicule() { return maxMagicule; }
        public double maxMagicule = 500;

        public double getSize() { return size; }
        public double size = 0;

        public double getMaxHealth() { return maxHealth; }
        public double maxHealth = 100;

        public double getMaxSpiritualHealth() { return maxSpiritualHealth; }
        public double maxSpiritualHealth = 150;

        public double getAttack() { return attack; }
        public double attack = 1.5;

        public double getAttackSpeed() { return attackSpeed; }
        /**
         * Befehler, Zeichen, Pruefer and Seher all use attack speed 4.05, while Kampf sets 4.1.
         */
        public double attackSpeed = 4.05;

        public double getKnockbackResistance() { return knockbackResistance; }
        public double knockbackResistance = 0.2;

        public double getMovementSpeed() { return movementSpeed; }
        public double movementSpeed = 0;

        public double getSwimSpeed() { return swimSpeed; }
        public double swimSpeed = 0.2;
    }

    /**
     * Among the five 800-span classes, Kampf has the highest or tied-highest value on every stat:
     * aura 1300 to 2100, magicule 350 to 550, max health 130, max spiritual health 180, attack
     * 2.5, attack speed 4.1, knockback resistance 0.3 and swim speed 0.3.
     */
    public static class Kampf extends RaceConfig.Default {
        public double getMinAura() { return minAura; }
        public double minAura = 1300;

        public double getMaxAura() { return maxAura; }
        public double maxAura = 2100;

        public double getMinMagicule() { return minMagicule; }
        public double minMagicule = 350;

        public double getMaxMagicule() { return maxMagicule; }
        public double maxMagicule = 550;

        public double getSize() { return size; }
        public double size = 0;

        public double getMaxHealth() { return maxHealth; }
        public double maxHealth = 130;

        public double getMaxSpiritualHealth() { return maxSpiritualHealth; }
        public double maxSpiritualHealth = 180;

        public double getAttack() { return attack; }
        public double attack = 2.5;

        public double getAttackSpeed() { return attackSpeed; }
        public double attackSpeed = 4.1;

        public double getKnockbackResistance() { return knockbackResistance; }
        public double knockbackResistance = 0.3;

        public double getMovementSpeed() { return movementSpeed; }
        public double movementSpeed = 0;

        public double getSwimSpeed() { return swimSpeed; }
        public double swimSpeed = 0.3;
    }

    /**
     * Zeichen and Seher match on every value after the ranges. Only the ranges differ: Seher's sit
     * 50 higher at both aura ends and 10 higher at both magicule ends than Zeichen's 1100 to 1900
     * and 280 to 480.
     */
    public static class Zeichen extends RaceConfig.Default {
        public double getMinAura() { return minAura; }
        public double minAura = 1100;

        public double getMaxAura() { return maxAura; }
        public double maxAura = 1900;

        public double getMinMagicule() { return minMagicule; }
        public double minMagicule = 280;

        public double getMaxMagicule() { return maxMagicule; }
        public double maxMagicule = 480;

        public double getSize() { return size; }
        public double size = 0;

        public double getMaxHealth() { return maxHealth; }
        public double maxHealth = 80;

        public double getMaxSpiritualHealth() { return maxSpiritualHealth; }
        public double maxSpiritualHealth = 100;

        public double getAttack() { return attack; }
        public double attack = 1;

        public double getAttackSpeed() { return attackSpeed; }
        public double attackSpeed = 4.05;

        public double getKnockbackResistance() { return knockbackResistance; }
        public double knockbackResistance = 0.15;

        public double getMovementSpeed() { return movementSpeed; }
        public double movementSpeed = 0;

        public double getSwimSpeed() { return swimSpeed; }
        public double swimSpeed = 0.2;
    }

    /**
     * Pruefer's ranges fall between Befehler's and Kampf's. Its aura of 1250 to 2050 starts 50
     * above Befehler's 1200 and 50 below Kampf's 1300, and its magicule of 320 to 520 starts
     * between 300 and 350. Its max health of 90 and attack of 1.2 are still below Befehler's 100
     * and 1.5.
     */
    public static class Pruefer extends RaceConfig.Default {
        public double getMinAura() { return minAura; }
        public double minAura = 1250;

        public double getMaxAura() { return maxAura; }
        public double maxAura = 2050;

        public double getMinMagicule() { return minMagicule; }
        public double minMagicule = 320;

        public double getMaxMagicule() { return maxMagicule; }
        public double maxMagicule = 520;

        public double getSize() { return size; }
        public double size = 0;

        public double getMaxHealth() { return maxHealth; }
        public double maxHealth = 90;

        public double getMaxSpiritualHealth() { return maxSpiritualHealth; }
        public double maxSpiritualHealth = 120;

        public double getAttack() { return attack; }
        public double attack = 1.2;

        public double getAttackSpeed() { return attackSpeed; }
        public double attackSpeed = 4.05;

        public double getKnockbackResistance() { return knockbackResistance; }
        public double knockbackResistance = 0.15;

        public double getMovementSpeed() { return movementSpeed; }
        public double movementSpeed = 0;

        public double getSwimSpeed() { return swimSpeed; }
        public double swimSpeed = 0.2;
    }

    /**
     * Seher repeats Zeichen's stat values (80, 100, 1, 4.05, 0.15, 0, 0.2), so a change meant for
     * both classes has to be made in each of them.
     */
    public static class Seher extends RaceConfig.Default {
        public double getMinAura() { return minAura; }
        public double minAura = 1150;

        public double getMaxAura() { return maxAura; }
        public double maxAura = 1950;

        public double getMinMagicule() { return minMagicule; }
        public double minMagicule = 290;

        public double getMaxMagicule() { return maxMagicule; }
        public double maxMagicule = 490;

        public double getSize() { return size; }
        public double size = 0;

        public double getMaxHealth() { return maxHealth; }
        public double maxHealth = 80;

        public double getMaxSpiritualHealth() { return maxSpiritualHealth; }
        public double maxSpiritualHealth = 100;

        public double getAttack() { return attack; }
        public double attack = 1;

        public double getAttackSpeed() { return attackSpeed; }
        public double attackSpeed = 4.05;

        public double getKnockbackResistance() { return knockbackResistance; }
        public double knockbackResistance = 0.15;

        public double getMovementSpeed() { return movementSpeed; }
        public double movementSpeed = 0;

        public double getSwimSpeed() { return swimSpeed; }
        public double swimSpeed = 0.2;
    }

    /**
     * HubieDora's aura minimum of 3000 is above every aura maximum of the six classes before it.
     * It spans 1500 aura (3000 to 4500) and 500 magicule (1000 to 1500).
     */
    public static class HubieDora extends RaceConfig.Default {
        public double getMinAura() { return minAura; }
        public double minAura = 3000;

        public double getMaxAura() { return maxAura; }
        public double maxAura = 4500;

        public double getMinMagicule() { return minMagicule; }
        public double minMagicule = 1000;

        public double getMaxMagicule() { return maxMagicule; }
        public double maxMagicule = 1500;

        public double getSize() { return size; }
        public double size = 0;

        public double getMaxHealth() { return maxHealth; }
        public double maxHealth = 330;

        public double getMaxSpiritualHealth() { return maxSpiritualHealth; }
        /**
         * Max health 330 and max spiritual health 700 are more than double Kampf's 130 and 180,
         * which are the highest among the six classes declared before this one.
         */
        public double maxSpiritualHealth = 700;

        public double getAttack() { return attack; }
        public double attack = 3.5;

        public double getAttackSpeed() { return attackSpeed; }
        public double attackSpeed = 4.2;

        public double getKnockbackResistance() { return knockbackResistance; }
        public double knockbackResistance = 0.3;

        public double getMovementSpeed() { return movementSpeed; }
        public double movementSpeed = 0;

        public double getSwimSpeed() { return swimSpeed; }
        public double swimSpeed = 0.4;
    }

    /**
     * Einzeig's aura range of 4000 to 6000 overlaps those of HubieDora, EmirEins and Puraiya. An
     * aura of 4200, for example, lies between the minimum and maximum of all four classes.
     */
    public static class Einzeig extends RaceConfig.Default {
        public double getMinAura() { return minAura; }
        public double minAura = 4000;

        public double getMaxAura() { return maxAura; }
        public double maxAura = 6000;

        public double getMinMagicule() { return minMagicule; }
        public double minMagicule = 1500;

        public double getMaxMagicule() { return maxMagicule; }
        public double maxMagicule = 2500;

        public double getSize() { return size; }
        public double size = 0;

        public double getMaxHealth() { return maxHealth; }
        public double maxHealth = 480;

        public double getMaxSpiritualHealth() { return maxSpiritualHealth; }
        public double maxSpiritualHealth = 1000;

        public double getAttack() { return attack; }
        public double attack = 5;

        public double getAttackSpeed() { return attackSpeed; }
        public double attackSpeed = 4.3;

        public double getKnockbackResistance() { return knockbackResistance; }
        public double knockbackResistance = 0.3;

        public double getMovementSpeed() { return movementSpeed; }
        public double movementSpeed = 0;

        public double getSwimSpeed() { return swimSpeed; }
        public double swimSpeed = 0.6;
    }

    /**
     * EmirEins is above Einzeig on every value that differs. Its aura ends are 200 higher and its
     * magicule ends 100 higher; max health is 530 against 480, spiritual 1200 against 1000, attack
     * 5.5 against 5, attack speed 4.4 against 4.3 and swim speed 0.7 against 0.6. Knockback
     * resistance, movement speed and size are equal.
     */
    public static class EmirEins extends RaceConfig.Default {
        public double getMinAura() { return minAura; }
        public double minAura = 4200;

        public double getMaxAura() { return maxAura; }
        public double maxAura = 6200;

        public double getMinMagicule() { return minMagicule; }
        public double minMagicule = 1600;

        public double getMaxMagicule() { return maxMagicule; }
        public double maxMagicule = 2600;

        public double getSize() { return size; }
        public double size = 0;

        public double getMaxHealth() { return maxHealth; }
        public double maxHealth = 530;

        public double getMaxSpiritualHealth() { return maxSpiritualHealth; }
        public double maxSpiritualHealth = 1200;

        public double getAttack() { return attack; }
        public double attack = 5.5;

        public double getAttackSpeed() { return attackSpeed; }
        public double attackSpeed = 4.4;

        public double getKnockbackResistance() { return knockbackResistance; }
        public double knockbackResistance = 0.3;

        public double getMovementSpeed() { return movementSpeed; }
        public double movementSpeed = 0;

        public double getSwimSpeed() { return swimSpeed; }
        public double swimSpeed = 0.7;
    }

    /**
     * Puraiya is declared after EmirEins, yet its aura of 3500 to 5000, magicule of 1200 to 1800,
     * max health of 380 and attack of 4 lie between HubieDora's and Einzeig's values, so the
     * classes in this file are not sorted by these numbers. Its knockback resistance of 0.35 is
     * the highest in the document.
     */
    public static class Puraiya extends RaceConfig.Default {
        public double getMinAura() { return minAura; }
        public double minAura = 3500;

        public double getMaxAura() { return maxAura; }
        public double maxAura = 5000;

        public double getMinMagicule() { return minMagicule; }
        public double minMagicule = 1200;

        public double getMaxMagicule() { return maxMagicule; }
        public double maxMagicule = 1800;

        public double getSize() { return size; }
        public double size = 0;

        public double getMaxHealth() { return maxHealth; }
        public double maxHealth = 380;

        public double getMaxSpiritualHealth() { return maxSpiritualHealth; }
        public double maxSpiritualHealth = 850;

        public double getAttack() { return attack; }
        public double attack = 4;

        public double getAttackSpeed() { return attackSpeed; }
        public double attackSpeed = 4.2;

        public double getKnockbackResistance() { return knockbackResistance; }
        public double knockbackResistance = 0.35;

        public double getMovementSpeed() { return movementSpeed; }
        public double movementSpeed = 0;

        public double getSwimSpeed() { return swimSpeed; }
        public double swimSpeed = 0.5;
    }

    /**
     * Horou's aura minimum of 15000 is more than twice 6200, the highest aura maximum among the
     * other ten classes. It also has the highest max health (1180), spiritual health (5000),
     * attack (10) and attack speed (4.5) in this file.
     */
    public static class Horou extends RaceConfig.Default {
        public double getMinAura() { return minAura; }
        public double minAura = 15000;

        public double getMaxAura() { return maxAura; }
        public double maxAura = 20000;

        public double getMinMagicule() { return minMagicule; }
        public double minMagicule = 8000;

        public double getMaxMagicule() { return maxMagicule; }
        public double maxMagicule = 12000;

        public double getSize() { return size; }
        public double size = 0;

        public double getMaxHealth() { return maxHealth; }
        public double maxHealth = 1180;

        public double getMaxSpiritualHealth() { return maxSpiritualHealth; }
        public double maxSpiritualHealth = 5000;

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
         * Swim speed 1.0 is the highest in this file, ten times Machine's 0.1.
         */
        public double swimSpeed = 1.0;
    }
}
