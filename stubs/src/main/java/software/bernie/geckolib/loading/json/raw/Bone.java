// Stand-in for GeckoLib's raw Bone: a bone as read from a Bedrock geometry file.
package software.bernie.geckolib.loading.json.raw;

import com.google.gson.annotations.SerializedName;

public record Bone(String name, String parent, double[] pivot, double[] rotation, Boolean mirror, Double inflate,
                   @SerializedName("never_render") Boolean neverRender, Boolean reset, Cube[] cubes,
                   @SerializedName("poly_mesh") PolyMesh polyMesh) {
    public Bone {
        pivot = pivot == null ? new double[3] : pivot;
        rotation = rotation == null ? new double[3] : rotation;
        cubes = cubes == null ? new Cube[0] : cubes;
    }
}
