/*
 * Holds the GeckoLib state for one halo: an id fixed at construction, an animatable instance cache
 * built from this object, and an animation clock read from the current render tick. It registers
 * no animation controllers, so the halo plays no animation of its own.
 */
package com.github.dalreria.tennogamenolife.client.model;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;
import software.bernie.geckolib.util.RenderUtil;

/**
 * Geckolib animatable for the head halo, identified by its {@link #instanceId}.
 */
public final class AngelHalo implements GeoAnimatable {

    /**
     * Built in the field initializer from this, so each halo gets its own cache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private final long instanceId;

    public AngelHalo(long instanceId) {
        this.instanceId = instanceId;
    }

    public long getInstanceId() {
        return instanceId;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // No animation controllers.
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
