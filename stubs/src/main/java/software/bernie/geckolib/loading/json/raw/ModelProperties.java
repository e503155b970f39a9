// Stand-in for GeckoLib's ModelProperties.
package software.bernie.geckolib.loading.json.raw;

public class ModelProperties {
}
