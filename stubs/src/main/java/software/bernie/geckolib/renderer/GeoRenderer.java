// Stand-in for GeckoLib's GeoRenderer.
package software.bernie.geckolib.renderer;

public class GeoRenderer {
}
