// Stand-in for GeckoLib's Cube.
package software.bernie.geckolib.loading.json.raw;

public class Cube {
}
