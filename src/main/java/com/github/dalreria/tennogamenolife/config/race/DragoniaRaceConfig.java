package com.github.dalreria.tennogamenolife.config.race;

import io.github.manasmods.tensura.config.race.RaceConfig;

/**
 * Each nested class is one Dragonia tier and its own RaceConfig.Default subclass. The getters
 * return its public fields. In every tier size is 0.0 and knockbackResistance is 0.3, so the tiers
 * differ only in the other fields.
 */
public class DragoniaRaceConfig {
    public static class Dragonia extends RaceConfig.Default {
        /**
         * (double) xF widens a float literal to double. Every value written this way in this class
         * (1000, 1.5, 4.0, 0.5 and so on) has an exact float form, so it equals the plain double
         * literal. 0.1F would widen to about 0.10000000149, so write new fractional values as
         * plain doubles.
         */
        public double minAura = (double) 1000.0F;
        public double maxAura = (double) 1800.0F;
        public double minMagicule = (double) 400.0F;
        public double maxMagicule = (double) 700.0F;
        public double size = (double) 0.0F;
        public double maxHealth = (double) 20.0F;
        public double maxSpiritualHealth = (double) 60.0F;
        public double attack = (double) 1.5F;
        public double attackSpeed = (double) 4.0F;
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

        /**
         * This overrides a RaceConfig.Default method, so a caller holding the base type gets this
         * tier's field. The field is read on each call, so a later assignment to the public field
         * is seen at the next call.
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
     * Aura 1500–2500 overlaps the base tier's 1000–1800 on 1500–1800. Magicule 600–1000 overlaps
     * 400–700 on 600–700.
     */
    public static class LesserDragonia extends RaceConfig.Default {
        public double minAura = (double) 1500.0F;
        public double maxAura = (double) 2500.0F;
        public double minMagicule = (double) 600.0F;
        public double maxMagicule = (double) 1000.0F;
        public double size = (double) 0.0F;
        public double maxHealth = (double) 80.0F;
        public double maxSpiritualHealth = (double) 150.0F;
        public double attack = (double) 3.0F;
        /**
         * 4.05 is a plain double literal. (double) 4.05F would widen to a slightly different
         * value, because 4.05 has no exact float form.
         */
        public double attackSpeed = 4.05;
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
     * Aura starts at 2500 and magicule at 1000, each exactly the previous tier's maximum. This is
     * the first tier with a nonzero movementSpeed (0.11).
     */
    public static class MiddleDragonia extends RaceConfig.Default {
        public double minAura = (double) 2500.0F;
        public double maxAura = (double) 3500.0F;
        public double minMagicule = (double) 1000.0F;
        public double maxMagicule = (double) 1500.0F;
        public double size = (double) 0.0F;
        public double maxHealth = (double) 180.0F;
        public double maxSpiritualHealth = (double) 350.0F;
        public double attack = (double) 5.0F;
        public double attackSpeed = 4.15;
        public double knockbackResistance = 0.3;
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

    /**
     * This range leaves gaps below it: aura starts at 4000 against Middle's 3500 maximum, and
     * magicule at 1800 against 1500.
     */
    public static class HigherDragonia extends RaceConfig.Default {
        public double minAura = (double) 4000.0F;
        public double maxAura = (double) 5500.0F;
        public double minMagicule = (double) 1800.0F;
        public double maxMagicule = (double) 2500.0F;
        public double size = (double) 0.0F;
        public double maxHealth = (double) 330.0F;
        public double maxSpiritualHealth = (double) 700.0F;
        public double attack = (double) 7.0F;
        public double attackSpeed = 4.2;
        public double knockbackResistance = 0.3;
        public double movementSpeed = 0.12;
        /**
         * 0.5 is exact as a float, so (double) 0.5F is the same value as 0.5.
         */
        public double swimSpeed = (double) 0.5F;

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
     * Aranreivu, Reginreivu and Hartyleif rank in that order by aura minimum (6000/6500/7000),
     * magicule minimum (3000/3200/3500), maxHealth (530/630/680), attack (8/9/10) and attackSpeed
     * (4.25/4.3/4.35). Reginreivu is declared last even though it ranks in the middle.
     */
    public static class Aranreivu extends RaceConfig.Default {
        public double minAura = (double) 6000.0F;
        public double maxAura = (double) 8000.0F;
        public double minMagicule = (double) 3000.0F;
        public double maxMagicule = (double) 4000.0F;
        public double size = (double) 0.0F;
        public double maxHealth = (double) 530.0F;
        public double maxSpiritualHealth = (double) 1000.0F;
        public double attack = (double) 8.0F;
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

    public static class Hartyleif extends RaceConfig.Default {
        public double minAura = (double) 7000.0F;
        public double maxAura = (double) 9000.0F;
        public double minMagicule = (double) 3500.0F;
        public double maxMagicule = (double) 4500.0F;
        public double size = (double) 0.0F;
        public double maxHealth = (double) 680.0F;
        public double maxSpiritualHealth = (double) 1500.0F;
        public double attack = (double) 10.0F;
        public double attackSpeed = 4.35;
        public double knockbackResistance = 0.3;
        public double movementSpeed = 0.15;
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
     * Every range here lies inside the band between Aranreivu and Hartyleif. For example, aura
     * 6500–8500 sits between 6000–8000 and 7000–9000, and swimSpeed 0.8 sits between 0.6 and 0.9.
     */
    public static class Reginreivu extends RaceConfig.Default {
        public double minAura = (double) 6500.0F;
        public double maxAura = (double) 8500.0F;
        public double minMagicule = (double) 3200.0F;
        public double maxMagicule = (double) 4200.0F;
        public double size = (double) 0.0F;
        public double maxHealth = (double) 630.0F;
        public double maxSpiritualHealth = (double) 1300.0F;
        public double attack = (double) 9.0F;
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
