/*
 * Invisible projectile whose update counts its age, checks for a hit, then moves itself by its
 * velocity, adding a manual downward pull once it is over 70 blocks from where its shooter stood.
 * Entity hits deal a fixed 15 damage, skip the shooter, and name the bullet and shooter in the
 * damage source. The server removes the bullet on any hit, and trail particles are drawn only on
 * the client. Only the shooter constructor sets startPos; a bullet built from just type and level
 * keeps it null, reads a distance of 0 and never falls.
 */
package com.github.dalreria.tennogamenolife.entity.projectile;

import com.github.dalreria.tennogamenolife.registry.entity.TenreincarnationEntities;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.IndirectEntityDamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/**
 * Bullet fired by Ex Machina
 * Flies without gravity for the first 70 blocks
 */
public class ExMachinaBulletEntity extends Projectile {
    /**
     * Compared with straight-line distance from startPos, not with the length of the path flown.
     */
    private static final double MAX_NO_GRAVITY_DISTANCE = 70.0;
    private static final float DAMAGE = 15.0F;
    private Vec3 startPos;
    private int life = 0;
    /**
     * Since life is raised before the `>` test, removal happens on the 201st update.
     */
    private static final int MAX_LIFE = 200; // 10 seconds max

    public ExMachinaBulletEntity(EntityType<? extends ExMachinaBulletEntity> type, Level level) {
        super(type, level);
    }

    public ExMachinaBulletEntity(Level level, LivingEntity shooter) {
        super(TenreincarnationEntities.EX_MACHINA_BULLET.get(), level);
        this.m_5602_(shooter);
        // The shooter's own position, not the eye-level spawn point, so the measured distance
        // starts at roughly the shooter's eye height.
        this.startPos = shooter.m_20182_();

        // Position at shooter's eye level
        this.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());

        // The bullet entity itself is invisible
        this.m_6842_(true);
    }

    @Override
    protected void m_8097_() {
        // No synched data needed
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        life++;

        // Despawn after max life
        if (life > MAX_LIFE) {
            this.m_146870_();
            return;
        }

        // Check for hits
        HitResult hitResult = ProjectileUtil.m_37294_(this, this::m_5603_);
        // Hits are checked before moving, so the bullet does not move on the update it hits, and
        // the return also skips the trail particles.
        if (hitResult.m_6662_() != HitResult.Type.MISS) {
            this.m_6532_(hitResult);
            return;
        }

        // Check distance from start
        double distanceFromStart = startPos != null ? this.m_20182_().m_82554_(startPos) : 0;

        // Once beyond 70 blocks, gravity takes effect
        if (distanceFromStart > MAX_NO_GRAVITY_DISTANCE) {
            // Past the limit each update takes 0.05 off vertical velocity; ten updates past 70
            // blocks lower it by 0.5.
            this.m_20242_(false);
            Vec3 motion = this.m_20184_();
            motion = new Vec3(motion.f_82479_, motion.f_82480_ - 0.05, motion.f_82481_); // Manual gravity
            this.m_20256_(motion);
        } else {
            // No gravity within the first 70 blocks
            this.m_20242_(true);
        }

        // Move the bullet
        Vec3 motion = this.m_20184_();
        // The position is set directly, with no block collision during the move; a hit is found
        // only by the check at the start of the next update.
        this.m_6034_(this.m_20185_() + motion.f_82479_, this.m_20186_() + motion.f_82480_, this.m_20189_() + motion.f_82481_);

        // Trail particles
        if (this.f_19853_.f_46443_) {
            // Main bullet wisp
            this.f_19853_.m_7106_(ParticleTypes.f_123745_,
                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                0, 0, 0);

            // Trail behind the bullet
            for (int i = 0; i < 5; i++) {
                // Each trail particle drifts backward at 20% of the bullet's velocity, spread
                // randomly over a 0.3-block box.
                this.f_19853_.m_7106_(ParticleTypes.f_175830_,
                    this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.3,
                    this.m_20186_() + (this.f_19796_.m_188500_() - 0.5) * 0.3,
                    this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.3,
                    -motion.f_82479_ * 0.2,
                    -motion.f_82480_ * 0.2,
                    -motion.f_82481_ * 0.2);
            }

            // Additional smoke wisps
            for (int i = 0; i < 2; i++) {
                // Smoke moves backward more slowly, at 5% of velocity, in a tighter 0.1-block box.
                this.f_19853_.m_7106_(ParticleTypes.f_123785_,
                    this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.1,
                    this.m_20186_() + (this.f_19796_.m_188500_() - 0.5) * 0.1,
                    this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.1,
                    -motion.f_82479_ * 0.05,
                    -motion.f_82480_ * 0.05,
                    -motion.f_82481_ * 0.05);
            }
        }
    }

    @Override
    protected void m_5790_(EntityHitResult hitResult) {
        Entity target = hitResult.m_82443_();
        Entity owner = this.m_37282_();

        // Don't damage the owner
        if (target == owner) {
            // The shooter takes no damage here, but the hit handler still removes the bullet on
            // the server.
            return;
        }

        // Apply damage tagged as "tennogamenolife.ex_machina_bullet"
        DamageSource damageSource;
        if (owner instanceof LivingEntity livingOwner) {
            // The bullet is the direct source and the living shooter is the cause.
            damageSource = new IndirectEntityDamageSource("tennogamenolife.ex_machina_bullet", this, livingOwner).m_19366_();
        } else {
            // A bullet with no living owner still deals damage, through this generic source.
            damageSource = DamageSource.f_19319_;
        }

        target.m_6469_(damageSource, DAMAGE);

        // Remove the bullet
        this.m_146870_();
    }

    @Override
    protected void m_6532_(HitResult hitResult) {
        super.m_6532_(hitResult);

        // Removal is left to the server side.
        if (!this.f_19853_.f_46443_) {
            this.m_146870_();
        }
    }

    @Override
    public boolean m_6087_() {
        // Returns false, so other entities cannot pick or hit the bullet.
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource damageSource, float amount) {
        // All incoming damage is ignored and reported as not applied.
        return false;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses the Forge spawn packet so clients create this custom entity.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
