// Stand-in for GeckoLib's GeckoLibUtil.
package software.bernie.geckolib.util;

public class GeckoLibUtil {
}
