package com.github.dalreria.tennogamenolife.config.race;

import io.github.manasmods.tensura.config.race.RaceConfig;

/**
 * Each nested class is one Dwarf tier. From tier to tier, size rises by 0.05 from -0.3 to -0.1,
 * and swimSpeed rises by 0.1 from -0.1 to 0.3.
 */
public class DwarfRaceConfig {
    /**
     * This is the only tier in the file with maxHealth 0.0 and a negative swimSpeed. Aura runs
     * 500–1000 and magicule 50–150; each min stays at or below its max, as in every tier.
     */
    public static class Dwarf extends RaceConfig.Default {
        public double minAura = (double) 500.0F;
        public double maxAura = (double) 1000.0F;
        public double minMagicule = (double) 50.0F;
        public double maxMagicule = (double) 150.0F;
        /**
         * Negative and fractional values here are plain double literals. Written as -0.3F and
         * widened, this value would become about -0.30000001192 instead of the double nearest
         * -0.3.
         */
        public double size = -0.3;
        public double maxHealth = (double) 0.0F;
        public double maxSpiritualHealth = (double) 60.0F;
        public double attack = (double) 1.0F;
        public double attackSpeed = (double) 4.0F;
        public double knockbackResistance = 0.1;
        public double movementSpeed = (double) 0.0F;
        public double swimSpeed = -0.1;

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
         * This overrides a RaceConfig.Default method, so a caller through the base type gets this
         * tier's field, read fresh on each call.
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

    public static class NiiTiruvirugu extends RaceConfig.Default {
        public double minAura = (double) 1000.0F;
        public double maxAura = (double) 1800.0F;
        public double minMagicule = (double) 200.0F;
        public double maxMagicule = (double) 400.0F;
        public double size = -0.25;
        public double maxHealth = (double) 30.0F;
        public double maxSpiritualHealth = (double) 80.0F;
        /**
         * 1.5 is exact in both float and double, so this plain literal equals the (double) 1.5F
         * form used elsewhere.
         */
        public double attack = 1.5;
        public double attackSpeed = 4.05;
        public double knockbackResistance = 0.2;
        public double movementSpeed = (double) 0.0F;
        /**
         * 0.0 equals (double) 0.0F. It sits between the -0.1 of the tier below and the 0.1 of the
         * tier above.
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
     * Aura starts at 1800 and magicule at 400, each the previous tier's maximum.
     */
    public static class VeiguDorauvuniru extends RaceConfig.Default {
        public double minAura = (double) 1800.0F;
        public double maxAura = (double) 2800.0F;
        public double minMagicule = (double) 400.0F;
        public double maxMagicule = (double) 700.0F;
        public double size = -0.2;
        public double maxHealth = (double) 80.0F;
        public double maxSpiritualHealth = (double) 200.0F;
        public double attack = (double) 3.0F;
        public double attackSpeed = 4.15;
        public double knockbackResistance = 0.3;
        public double movementSpeed = (double) 0.0F;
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
     * Aura overlaps the tier below on 2500–2800 and magicule on 600–700. knockbackResistance stays
     * at 0.3 from the previous tier on.
     */
    public static class RoniDorauvuniru extends RaceConfig.Default {
        public double minAura = (double) 2500.0F;
        public double maxAura = (double) 3500.0F;
        public double minMagicule = (double) 600.0F;
        public double maxMagicule = (double) 1000.0F;
        public double size = -0.15;
        public double maxHealth = (double) 160.0F;
        public double maxSpiritualHealth = (double) 450.0F;
        public double attack = (double) 5.0F;
        public double attackSpeed = 4.2;
        public double knockbackResistance = 0.3;
        public double movementSpeed = (double) 0.0F;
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
     * Aura 4000–5500 leaves a gap above the previous tier's 3500 maximum, and magicule 1200–1800
     * leaves a gap above 1000.
     */
    public static class Ocain extends RaceConfig.Default {
        public double minAura = (double) 4000.0F;
        public double maxAura = (double) 5500.0F;
        public double minMagicule = (double) 1200.0F;
        public double maxMagicule = (double) 1800.0F;
        public double size = -0.1;
        public double maxHealth = (double) 280.0F;
        public double maxSpiritualHealth = (double) 900.0F;
        public double attack = (double) 7.0F;
        public double attackSpeed = 4.25;
        public double knockbackResistance = 0.3;
        public double movementSpeed = (double) 0.0F;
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
