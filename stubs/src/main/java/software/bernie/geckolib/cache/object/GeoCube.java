// Stand-in for GeckoLib's GeoCube: baked quads with the cube's pivot (pixels) and rotation (radians).
package software.bernie.geckolib.cache.object;

import net.minecraft.world.phys.Vec3;

public record GeoCube(GeoQuad[] quads, Vec3 pivot, Vec3 rotation, Vec3 size, double inflate, boolean mirror) {
}
