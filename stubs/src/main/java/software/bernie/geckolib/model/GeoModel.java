// Stand-in for GeckoLib's GeoModel.
package software.bernie.geckolib.model;

public class GeoModel {
}
