// Stand-in for GeckoLib's raw Cube: a box as read from a Bedrock geometry file (pixels, degrees).
package software.bernie.geckolib.loading.json.raw;

public record Cube(double[] origin, double[] size, double[] pivot, double[] rotation, Double inflate, Boolean mirror) {
    public Cube {
        pivot = pivot == null ? new double[3] : pivot;
        rotation = rotation == null ? new double[3] : rotation;
    }
}
