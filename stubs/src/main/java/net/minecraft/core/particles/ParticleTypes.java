// Stand-in for Minecraft's ParticleTypes: the particle kinds the mod sends (nothing is drawn).
package net.minecraft.core.particles;

/**
 * These are plain unregistered objects here, while the real ones are registered particle types.
 */
public class ParticleTypes {
    public static final SimpleParticleType ELECTRIC_SPARK = new SimpleParticleType();
    public static final SimpleParticleType END_ROD = new SimpleParticleType();
    public static final SimpleParticleType EXPLOSION = new SimpleParticleType();
    public static final SimpleParticleType EXPLOSION_EMITTER = new SimpleParticleType();
    public static final SimpleParticleType FLAME = new SimpleParticleType();
    public static final SimpleParticleType FLASH = new SimpleParticleType();
    public static final SimpleParticleType LAVA = new SimpleParticleType();
}
