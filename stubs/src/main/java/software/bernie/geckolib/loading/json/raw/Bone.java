// Stand-in for GeckoLib's Bone.
package software.bernie.geckolib.loading.json.raw;

public class Bone {
}
