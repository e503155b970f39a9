// Stand-in for GeckoLib's GeoRenderProvider: gives the item renderer a GeoItem registered for itself.
package software.bernie.geckolib.animatable.client;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.ItemStack;
import software.bernie.geckolib.animatable.GeoItem;

public interface GeoRenderProvider {
    GeoRenderProvider DEFAULT = new GeoRenderProvider() {
    };

    static GeoRenderProvider of(ItemStack stack) {
        GeoRenderProvider[] provider = {DEFAULT};
        if (stack.getItem() instanceof GeoItem item) {
            item.createGeoRenderer(created -> provider[0] = created);
        }
        return provider[0];
    }

    default BlockEntityWithoutLevelRenderer getGeoItemRenderer() {
        return null;
    }
}
