// Stand-in for GeckoLib's PolyMesh: a bone's free-form mesh, positions, normals and UVs flattened.
package software.bernie.geckolib.loading.json.raw;

public record PolyMesh(Boolean normalizedUVs, double[] normals, PolysUnion polysUnion, double[] positions, double[] uvs) {
}
