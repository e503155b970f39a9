// Stand-in for GeckoLib's BakedModelFactory.
package software.bernie.geckolib.loading.object;

public class BakedModelFactory {
}
