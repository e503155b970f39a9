// Stand-in for GeckoLib's RenderUtil.
package software.bernie.geckolib.util;

public class RenderUtil {
}
