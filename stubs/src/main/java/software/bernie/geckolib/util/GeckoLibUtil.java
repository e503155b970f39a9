// Stand-in for GeckoLib's GeckoLibUtil: instance caches and per-namespace baked-model factories.
package software.bernie.geckolib.util;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.loading.object.BakedModelFactory;

public final class GeckoLibUtil {
    private GeckoLibUtil() {
    }

    /**
     * GeckoLib gives only entities and block entities instanced caches; this stub doesn't.
     */
    public static AnimatableInstanceCache createInstanceCache(GeoAnimatable animatable) {
        return new AnimatableInstanceCache(animatable);
    }

    public static void addCustomBakedModelFactory(String namespace, BakedModelFactory factory) {
        BakedModelFactory.register(namespace, factory);
    }
}
