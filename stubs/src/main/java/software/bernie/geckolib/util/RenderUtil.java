// Stand-in for GeckoLib's RenderUtil: the client's current tick and array-to-vector reading.
package software.bernie.geckolib.util;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

public final class RenderUtil {
    private RenderUtil() {
    }

    public static double getCurrentTick() {
        Minecraft minecraft = Minecraft.getInstance();
        return minecraft.level == null ? 0 : minecraft.level.getGameTime();
    }

    public static Vec3 arrayToVec(double[] array) {
        return new Vec3(array[0], array[1], array[2]);
    }
}
