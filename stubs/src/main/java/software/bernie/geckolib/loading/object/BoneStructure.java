// Stand-in for GeckoLib's BoneStructure.
package software.bernie.geckolib.loading.object;

public class BoneStructure {
}
