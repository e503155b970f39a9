// Stand-in for GeckoLib's PolyMesh.
package software.bernie.geckolib.loading.json.raw;

public class PolyMesh {
}
