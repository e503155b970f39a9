// Stand-in for Tensura's TensuraParticleUtils: the shock-wave particle options the mod spawns.
package io.github.manasmods.tensura.particle;

import net.minecraft.core.particles.ParticleOptions;

public final class TensuraParticleUtils {
    private TensuraParticleUtils() {
    }

    public static ParticleOptions getColorlessWave(float alpha, float size) {
        return new Wave(0xFFFFFF, alpha, size, 0.0F, false);
    }

    public static ParticleOptions getGoldWave(float alpha, float size, float growth, boolean glow) {
        return new Wave(0xFFD700, alpha, size, growth, glow);
    }

    public record Wave(int color, float alpha, float size, float growth, boolean glow) implements ParticleOptions {
    }
}
