// Stand-in for Tensura's TensuraParticleHelper: spawning one particle from the server.
package io.github.manasmods.tensura.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;

public final class TensuraParticleHelper {
    private TensuraParticleHelper() {
    }

    public static void spawnServerParticles(ServerLevel level, ParticleOptions particle, double x, double y, double z) {
        level.sendParticles(particle, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
    }
}
