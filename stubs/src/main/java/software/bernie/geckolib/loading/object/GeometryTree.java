// Stand-in for GeckoLib's GeometryTree.
package software.bernie.geckolib.loading.object;

public class GeometryTree {
}
