/*
 * A Flugel-only skill that launches a black rod projectile from in front of the caster's eyes at
 * speed 4 with no spread. It can be acquired for free once the player's race is a Flugel race and
 * their maximum magicule is at least 10,000. Each cast costs 2,000. A cast counter and a window
 * start tick are stored in the skill instance's tag, which allows five casts per 100-tick window.
 * A sixth press inside the window forces a 5-second cooldown instead of firing.
 */
package com.github.dalreria.tennogamenolife.ability.skill.extra;

import com.github.dalreria.tennogamenolife.Tenreincarnation;
import com.github.dalreria.tennogamenolife.entity.projectile.BlackRodProjectile;
import com.github.dalreria.tennogamenolife.race.Flugel.IFlugelRace;
import com.github.dalreria.tennogamenolife.registry.entity.TenreincarnationEntities;

import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.util.EnergyHelper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Black Arrow: Flugel-only extra skill. Fires a black rod projectile along the look direction,
 * limited to a number of casts per time window.
 */
public class BlackArrowSkill extends Skill {

    private static final double UNLOCK_MAGICULE = 10_000D;
    private static final double CAST_COST = 2_000D;
    private static final int RATE_WINDOW_TICKS = 100; // 5 seconds
    private static final int MAX_CASTS_PER_WINDOW = 5;
    private static final int OVERUSE_COOLDOWN_SECONDS = 5;
    private static final float PROJECTILE_SPEED = 4.0F;
    /**
     * Tag keys that persist the rate-limit window on the skill instance. Changes are saved through
     * markDirty.
     */
    private static final String WINDOW_START = "BlackArrowWindowStart";
    private static final String WINDOW_CASTS = "BlackArrowWindowCasts";

    public BlackArrowSkill() {
        super(SkillType.EXTRA);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath(Tenreincarnation.MODID, "textures/skill/extra/black_arrow.png");
    }

    @Override
    public boolean checkAcquiringRequirement(Player entity, double v) {
        return meetsUnlockRequirement(entity);
    }

    /**
     * Public and static, so it can be checked without a skill instance. A player with no race
     * fails the check.
     */
    public static boolean meetsUnlockRequirement(Player player) {
        boolean isFlugel = RaceAPI.getRaceFrom(player)
                .getRace()
                .map(instance -> instance.getRace() instanceof IFlugelRace)
                .orElse(false);
        return isFlugel && EnergyHelper.getMaxMagicule(player) >= UNLOCK_MAGICULE;
    }

    @Override
    public double getDefaultAcquiringMagiculeCost() {
        return 0D;
    }

    @Override
    public double getMagiculeCost(LivingEntity entity, ManasSkillInstance instance, int modeCode) {
        return CAST_COST;
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity, int keyNumber, int mode) {
        // All window bookkeeping and spawning happen on the server, and client calls return
        // without effect.
        if (!(entity.level() instanceof ServerLevel level)) {
            return;
        }

        CompoundTag tag = instance.getOrCreateTag();
        long now = level.getGameTime();
        // Missing keys read as 0, so a first cast always opens a new window.
        long windowStart = tag.getLong(WINDOW_START);
        int castsThisWindow = tag.getInt(WINDOW_CASTS);

        // Example: a window started at tick 1000 resets at tick 1100, because 100 is at least
        // RATE_WINDOW_TICKS.
        if (windowStart <= 0L || (now - windowStart) >= RATE_WINDOW_TICKS) {
            windowStart = now;
            castsThisWindow = 0;
        }
        // Example: five casts at ticks 1000 to 1040, then a press at 1050, sets the cooldown and
        // restarts the window at 1050 with a count of 0. No energy is checked and nothing is
        // fired.
        if (castsThisWindow >= MAX_CASTS_PER_WINDOW) {
            instance.setCoolDown(OVERUSE_COOLDOWN_SECONDS, mode);
            tag.putLong(WINDOW_START, now);
            tag.putInt(WINDOW_CASTS, 0);
            instance.markDirty();
            return;
        }
        // Returning here leaves the tag unwritten, so a press that fails the energy check neither
        // counts nor saves a reset window.
        if (isOutOfEnergy(entity, instance, mode, 1.0F)) {
            return;
        }

        Vec3 direction = entity.getLookAngle().normalize();
        BlackRodProjectile projectile = new BlackRodProjectile(TenreincarnationEntities.BLACK_ROD.get(), level);
        projectile.setOwner(entity);
        projectile.setSkillInstance(instance);
        // Spawns 2.25 blocks ahead of the eyes along the look direction.
        projectile.setPos(entity.getEyePosition().add(direction.scale(2.25)));
        // An inaccuracy of 0 sends the rod exactly along the normalized look vector.
        projectile.shoot(direction.x, direction.y, direction.z, PROJECTILE_SPEED, 0F);
        projectile.alignRotationToMovement();
        level.addFreshEntity(projectile);

        // The window and the incremented count are stored only after a projectile has been added
        // to the level.
        tag.putLong(WINDOW_START, windowStart);
        tag.putInt(WINDOW_CASTS, castsThisWindow + 1);
        instance.addMasteryPoint(entity);
        instance.markDirty();

        level.playSound(null, entity.blockPosition(), SoundEvents.TRIDENT_THROW.value(), SoundSource.PLAYERS, 1.0F, 0.7F);
    }

}
