/*
 * Holds the GeckoLib state for one pair of wings: a fixed id, an instance cache, one controller
 * that loops the idle animation, and a mutable charge progress value. A caller writes the progress
 * through the setter, and AngelWingsModel reads it when rendering to add an outward rotation to
 * the wing roots. The clock is the current render tick.
 */
package com.github.dalreria.tennogamenolife.client.model;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;
import software.bernie.geckolib.util.RenderUtil;

/**
 * Geckolib animatable for the angel wings. Loops the idle animation; the godly-smite charge progress
 * is read by {@link AngelWingsModel} to spread the wings.
 */
public final class AngelWings implements GeoAnimatable {

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.angel_wings.idle");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private final long instanceId;
    /**
     * Defaults to 0, which AngelWingsModel treats as no spread. The setter stores any float
     * without clamping, so values above 1 rotate the wings past the full spread.
     */
    private float godlySmiteChargeProgress;

    public AngelWings(long instanceId) {
        this.instanceId = instanceId;
    }

    public long getInstanceId() {
        return instanceId;
    }

    /**
     * @param progress 0 = idle, 1 = fully charged strike spread (matches {@link #getGodlySmiteChargeProgress()}).
     */
    public void setGodlySmiteChargeProgress(float progress) {
        this.godlySmiteChargeProgress = progress;
    }

    public float getGodlySmiteChargeProgress() {
        return godlySmiteChargeProgress;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition length of 0 switches with no blending. The handler sets the same looping
        // animation on every call and always continues, so the idle loop never stops.
        controllers.add(new AnimationController<>(this, "main", 0, state -> {
            state.getController().setAnimation(IDLE);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public double getTick(Object object) {
        return RenderUtil.getCurrentTick();
    }
}
