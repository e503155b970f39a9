// Stand-in for GeckoLib's PolysUnion: a poly mesh's polygons, each a list of (position, normal, uv) indices.
package software.bernie.geckolib.loading.json.raw;

public record PolysUnion(double[][][] union) {
}
