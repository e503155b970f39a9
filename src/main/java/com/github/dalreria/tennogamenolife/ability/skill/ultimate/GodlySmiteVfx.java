/*
 * Builds and configures DragonRoarCircle entities for the smite: a charge circle that follows the
 * caster, a strike circle anchored at the impact point with its origin offset high above, and the
 * burst of camera shake and particles at impact. It also finds the release origin above the caster
 * and the ground point below by a downward ray. The skill uses the charge length as its counter
 * cap and the impact delay as its detonation delay, so the strike animation stays timed to the
 * real hit.
 */
package com.github.dalreria.tennogamenolife.ability.skill.ultimate;

import com.github.dalreria.tennogamenolife.entity.DragonRoarCircle;
import com.github.dalreria.tennogamenolife.registry.entity.TenreincarnationEntities;

import io.github.manasmods.tensura.particle.TensuraParticleHelper;
import io.github.manasmods.tensura.particle.TensuraParticleUtils;
import io.github.manasmods.tensura.storage.effect.EffectStorage;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class GodlySmiteVfx {
    /**
     * Ticks of holding for a full charge; the skill caps its counter at this value.
     */
    public static final int CHARGE_DURATION_TICKS = 1_200;
    public static final int STRIKE_COMPRESSION_TICKS = 12;
    public static final int BEAM_DESCENT_TICKS = 10;
    public static final int RELEASE_WHITEOUT_DURATION_TICKS = 20;
    public static final int FIREBALL_FALL_DURATION_TICKS = 100;
    public static final int IMPACT_DELAY_TICKS = 120;
    public static final int IMPACT_AFTERMATH_TICKS = 64;
    /**
     * 120 + 64 = 184 ticks, the whole strike animation including the aftermath.
     */
    public static final int STRIKE_DURATION_TICKS = IMPACT_DELAY_TICKS + IMPACT_AFTERMATH_TICKS;
    public static final float DEFAULT_VISUAL_RADIUS = 96.0F;
    public static final float DEFAULT_SKY_HEIGHT = 100.0F;
    public static final float FIREBALL_RADIUS = 60.0F;
    public static final float IMPACT_HEIGHT = 0.08F;

    private GodlySmiteVfx() {
    }

    /**
     * The circle starts at the caster's box centre, follows the caster by id, matches its yaw and
     * lives 20 ticks past the charge length; the skill adds one tick per held tick.
     */
    public static DragonRoarCircle spawnCharge(ServerLevel level, Entity caster) {
        DragonRoarCircle vfx = create(level, caster.getBoundingBox().getCenter());
        vfx.setFollowTargetId(caster.getId());
        vfx.setYRot(caster.getYRot());
        vfx.yRotO = caster.getYRot();
        vfx.setGodlySmiteChargeVfx();
        vfx.setVfxDuration(CHARGE_DURATION_TICKS);
        vfx.setLife(CHARGE_DURATION_TICKS + 20);
        level.addFreshEntity(vfx);
        return vfx;
    }

    /**
     * Fallback used when the charge circle can no longer be found at release.
     */
    public static DragonRoarCircle spawnStrike(ServerLevel level, Vec3 center, Vec3 origin) {
        DragonRoarCircle vfx = create(level, center);
        beginStrike(level, vfx, center, origin);
        level.addFreshEntity(vfx);
        return vfx;
    }

    public static void beginStrike(ServerLevel level, DragonRoarCircle vfx, Vec3 center, Vec3 origin) {
        // -1 detaches the circle from the caster before it is moved to the impact point.
        vfx.setFollowTargetId(-1);
        vfx.setPos(center);
        // The origin is stored relative to the impact point, e.g. 100 blocks above a caster who
        // stands on flat ground gives roughly (0, 100 + height, 0).
        vfx.setVfxOriginOffset(origin.subtract(center));
        vfx.setVfxStartGameTime(level.getGameTime());
        vfx.setVfxDuration(STRIKE_DURATION_TICKS);
        // Life is 187 ticks, three beyond the animation.
        vfx.setLife(STRIKE_DURATION_TICKS + 3);
        vfx.setGodlySmiteStrikeVfx();

        // Camera shake lasting until the impact at 120 ticks
        EffectStorage.setCameraShake(level, center, 192.0, 0.02F, IMPACT_DELAY_TICKS, null);
    }

    public static Vec3 getReleaseOrigin(Entity caster) {
        // The origin is 100 blocks above the top of the caster's bounding box.
        return new Vec3(caster.getX(), caster.getY() + caster.getBbHeight() + DEFAULT_SKY_HEIGHT,
                caster.getZ());
    }

    public static Vec3 getReleaseImpactSurface(Entity caster) {
        Vec3 releasePosition = caster.position();
        // The ray runs from half a block above the caster's feet to below the minimum build
        // height, hitting collidable blocks and ignoring fluids.
        BlockHitResult ground = caster.level().clip(new ClipContext(
                new Vec3(releasePosition.x, caster.getBoundingBox().minY + 0.5D, releasePosition.z),
                new Vec3(releasePosition.x, caster.level().getMinBuildHeight() - 1.0D, releasePosition.z),
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                caster));

        // When nothing is hit, as over the void, the caster's own position is used.
        return ground.getType() == HitResult.Type.MISS ? releasePosition : ground.getLocation();
    }

    public static void spawnImpactParticles(ServerLevel level, Vec3 center) {
        // Large camera shake when the explosion hits
        EffectStorage.setCameraShake(level, center, 192.0, 0.05F, 28, null);

        TensuraParticleHelper.spawnServerParticles(level,
                TensuraParticleUtils.getColorlessWave(0.90F, 82.0F),
                center.x, center.y + 0.20D, center.z);

        TensuraParticleHelper.spawnServerParticles(level,
                TensuraParticleUtils.getGoldWave(0.72F, 68.0F, 0.12F, true),
                center.x, center.y + 0.24D, center.z);

        level.sendParticles(ParticleTypes.FLASH, center.x, center.y + 1.0D, center.z, 2,
                1.5D, 1.0D, 1.5D, 0.0D);
        level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, center.x, center.y + 0.25D, center.z, 3,
                3.5D, 1.8D, 3.5D, 0.0D);
        level.sendParticles(ParticleTypes.FLAME, center.x, center.y + 1.0D, center.z, 180,
                14.0D, 6.0D, 14.0D, 0.32D);
        level.sendParticles(ParticleTypes.LAVA, center.x, center.y + 0.75D, center.z, 64,
                10.0D, 4.0D, 10.0D, 0.24D);
    }

    /**
     * Shared defaults for both circle kinds: size 96, a random seed and an origin 100 blocks
     * straight up.
     */
    private static DragonRoarCircle create(ServerLevel level, Vec3 center) {
        DragonRoarCircle vfx = new DragonRoarCircle(TenreincarnationEntities.DRAGON_ROAR_CIRCLE.get(), level);
        vfx.setPos(center);
        vfx.setSize(DEFAULT_VISUAL_RADIUS);
        vfx.setVfxSeed(level.random.nextInt());
        vfx.setVfxStartHeight(DEFAULT_SKY_HEIGHT);
        vfx.setVfxOriginOffset(new Vec3(0.0D, DEFAULT_SKY_HEIGHT, 0.0D));
        vfx.setVfxStartGameTime(level.getGameTime());
        return vfx;
    }
}
