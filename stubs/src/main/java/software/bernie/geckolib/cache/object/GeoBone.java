// Stand-in for GeckoLib's GeoBone: a baked bone with cubes, child bones, pivot and rotation (radians).
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class GeoBone {
    private final String name;
    private final Double inflate;
    private final boolean hidden;
    private final List<GeoCube> cubes = new ArrayList<>();
    private final List<GeoBone> children = new ArrayList<>();
    private final float[] bindRotation = new float[3];
    private float pivotX, pivotY, pivotZ, rotX, rotY, rotZ;

    /**
     * Drops parent, mirror and reset in this stub; GeckoLib's GeoBone keeps them.
     */
    public GeoBone(@Nullable GeoBone parent, String name, Boolean mirror, @Nullable Double inflate, @Nullable Boolean dontRender, @Nullable Boolean reset) {
        this.name = name;
        this.inflate = inflate;
        this.hidden = Boolean.TRUE.equals(dontRender);
    }

    public String getName() {
        return name;
    }

    @Nullable
    public Double getInflate() {
        return inflate;
    }

    public boolean isHidden() {
        return hidden;
    }

    public List<GeoCube> getCubes() {
        return cubes;
    }

    public List<GeoBone> getChildBones() {
        return children;
    }

    /**
     * Also saves the rotation as the bind pose here; GeckoLib's updateRotation sets only the
     * current rotation.
     */
    public void updateRotation(float x, float y, float z) {
        rotX = bindRotation[0] = x;
        rotY = bindRotation[1] = y;
        rotZ = bindRotation[2] = z;
    }

    // Back to the baked rotation, as each render starts before the animations apply.
    public void resetToBindPose() {
        rotX = bindRotation[0];
        rotY = bindRotation[1];
        rotZ = bindRotation[2];
        children.forEach(GeoBone::resetToBindPose);
    }

    public void updatePivot(float x, float y, float z) {
        pivotX = x;
        pivotY = y;
        pivotZ = z;
    }

    public float getPivotX() {
        return pivotX;
    }

    public float getPivotY() {
        return pivotY;
    }

    public float getPivotZ() {
        return pivotZ;
    }

    public float getRotX() {
        return rotX;
    }

    public float getRotY() {
        return rotY;
    }

    public float getRotZ() {
        return rotZ;
    }

    public void setRotZ(float rotZ) {
        this.rotZ = rotZ;
    }
}
