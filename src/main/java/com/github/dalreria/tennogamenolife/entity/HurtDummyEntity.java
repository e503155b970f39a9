package com.github.dalreria.tennogamenolife.entity;

import com.github.dalreria.tennogamenolife.registry.item.Tenreincarnationitems;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class HurtDummyEntity extends Mob {
    // Animation state tracking
    private int animationTicks = 0;
    private boolean isPlayingAnimation = false;
    /**
     * Progress is animationTicks / 4, so a hit shows 0.0, 0.25, 0.5 and then 0.75 on successive
     * ticks.
     */
    private static final int ANIMATION_DURATION = 4; // Duration in ticks

    public HurtDummyEntity(EntityType<? extends Mob> entityType, Level level) {
        super(entityType, level);
        this.m_21557_(true);
        this.m_20331_(true);
        // Set health to prevent death
        this.m_21153_(this.m_21233_());
        // CRITICAL: Override hurtTime to prevent red flashing entirely
        this.f_20916_ = 0;
        this.f_20917_ = 0;
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        // Reset hurt time after the base tick to prevent red rendering
        this.f_20916_ = 0;
        this.f_20917_ = 0;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.0);
    }

    /**
     * Check if the dummy is currently playing hurt animation
     */
    public boolean isPlayingAnimation() {
        return isPlayingAnimation;
    }

    /**
     * Get normalized animation progress (0.0 to 1.0)
     * 0.0 = animation start, 1.0 = animation end
     */
    public float getAnimationProgress() {
        if (!isPlayingAnimation) {
            return 0.0f;
        }
        // Never reaches 1.0: once animationTicks hits 4 the tick clears the flag and callers get
        // 0.0 instead.
        return (float) animationTicks / ANIMATION_DURATION;
    }

    /**
     * Trigger the hurt animation with stagger effect
     */
    public void triggerAnimation() {
        this.isPlayingAnimation = true;
        // A new hit during a running animation restarts it from zero rather than extending it.
        this.animationTicks = 0;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected void m_6138_() {
    }

    @Override
    public boolean m_5829_() {
        return true;
    }

    @Override
    public void m_8119_() {
        // Reset hurt time to prevent red flashing on the model
        this.f_20916_ = 0;
        // Cleared before the base tick; m_6075_ clears them again afterwards.
        this.f_20917_ = 0;

        super.m_8119_();

        // Update animation state
        if (isPlayingAnimation) {
            animationTicks++;
            // The counter advances after the base tick, and the flag drops on the fourth tick
            // after a trigger.
            if (animationTicks >= ANIMATION_DURATION) {
                isPlayingAnimation = false;
                animationTicks = 0;
            }
        }

        // Break and drop the dummy if there's no solid block within 0.01 blocks below
        if (!this.m_9236_().m_5776_()) {
            // Sampling 0.01 below the feet hits the block the dummy stands on even when it sits
            // exactly on that block's top face.
            BlockPos checkPos = new BlockPos(this.m_20185_(), this.m_20186_() - 0.01, this.m_20189_());
            BlockState belowBlock = this.m_9236_().m_8055_(checkPos);

            // Air or a non-solid block below breaks the dummy, on the server only, so one item
            // drops per break.
            if (belowBlock.m_60795_() || !belowBlock.m_60767_().m_76333_()) {
                this.m_9236_().m_5594_(null, this.m_20183_(),
                        SoundEvents.f_11681_,
                        SoundSource.BLOCKS, 0.75F, 0.8F);

                this.m_19998_(Tenreincarnationitems.HURT_DUMMY_ITEM.get());
                this.m_146870_();
                return;
            }
        }
    }

    @Override
    public InteractionResult m_7111_(Player player, Vec3 vec, InteractionHand hand) {
        // Can only be broken when sneaking for players
        if (player.m_6144_() && hand == InteractionHand.MAIN_HAND) {
            if (!this.m_9236_().m_5776_()) {
                // Play the break sound
                this.m_9236_().m_5594_(null, this.m_20183_(),
                        SoundEvents.f_11681_,
                        SoundSource.BLOCKS, 0.75F, 0.8F);

                // Drop the dummy item
                if (!player.m_150110_().f_35937_) {
                    this.m_19998_(Tenreincarnationitems.HURT_DUMMY_ITEM.get());
                }
                this.m_146870_();
                return InteractionResult.SUCCESS;
            }
            // The client returns SUCCESS without acting, so both sides report the same result for
            // the click.
            return InteractionResult.SUCCESS;
        }
        return super.m_7111_(player, vec, hand);
    }

    /**
     * Spawn enchanted hit particles on the dummy's body
     */
    private void spawnEnchantedHitParticles() {
        // Particles are sent only from the server; on the client this method does nothing.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            double x = this.m_20185_();
            double y = this.m_20186_() + this.m_20206_() * 0.5; // Spawn at middle height
            double z = this.m_20189_();

            // Spawn 12 enchanted hit particles around the dummy
            for (int i = 0; i < 12; i++) {
                // Each offset falls in [-0.25, 0.25), keeping particles within a quarter block of
                // mid-height.
                double offsetX = (this.f_19796_.m_188500_() - 0.5) * 0.5;
                double offsetY = (this.f_19796_.m_188500_() - 0.5) * 0.5;
                double offsetZ = (this.f_19796_.m_188500_() - 0.5) * 0.5;

                serverLevel.m_8767_(
                    ParticleTypes.f_123808_,
                    x + offsetX,
                    y + offsetY,
                    z + offsetZ,
                    1,
                    0, 0, 0,
                    0.1
                );
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource damageSource, float amount) {
        // Only damage caused by a player gives feedback; any other source is ignored, and the
        // result is still false.
        if (damageSource.m_7639_() instanceof Player player) {
            // Trigger hurt animation regardless of client/server
            this.f_20916_ = 0;
            this.f_20917_ = 0;
            // Runs on both sides so the animation plays on the client without a sync.
            this.triggerAnimation();

            // Only send messages on server side
            if (!this.f_19853_.m_5776_()) {
                // Round damage to 1 decimal place
                double roundedDamage = new BigDecimal(amount)
                    .setScale(1, RoundingMode.HALF_UP)
                    .doubleValue();

                player.m_213846_(Component.m_237110_("message.tennogamenolife.damage_dealt",
                    String.format("%.1f", roundedDamage)));
            }

            // Play hit sound on both sides
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11683_,
                    SoundSource.NEUTRAL, 0.5F, 1.0F);

            // Spawn enchanted hit particles on the dummy's body on server side
            this.spawnEnchantedHitParticles();
        }

        // Perfect dummy: NEVER take health damage at all
        this.f_20916_ = 0;
        this.f_20917_ = 0;
        return false; // Always return false - no health damage, no damage sounds, no hurt animations
    }

    @Override
    public boolean m_142038_() {
        return false;
    }

    @Override
    public boolean m_7313_(Entity attacker) {
        return false;
    }

    @Override
    protected float m_5632_(float yRot, float animSpeed) {
        this.f_20883_ = this.m_146908_();
        // Stop hurt animation by resetting hurtTime
        this.f_20916_ = 0;
        this.f_20917_ = 0;
        return animSpeed;
    }

    @Override
    public boolean m_20147_() {
        return true;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        return true;
    }

    @Override
    public boolean m_21224_() {
        return false;
    }

    @Override
    protected float m_6431_(Pose pose, EntityDimensions dimensions) {
        // Fixed eye height, whatever the pose or dimensions.
        return 1.296F;
    }

    @Override
    public boolean m_142065_() {
        return true;
    }

    @Override
    public boolean m_6573_(Player player) {
        return false;
    }

    @Override
    protected boolean m_8028_() {
        return false;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public Iterable<ItemStack> m_6168_() {
        return Collections.emptyList();
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot equipmentSlot) {
        return ItemStack.f_41583_;
    }

    @Override
    public void m_8061_(EquipmentSlot equipmentSlot, ItemStack itemStack) {
    }
}
