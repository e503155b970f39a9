// Stand-in for Tensura's TensuraParticleUtils.
package io.github.manasmods.tensura.particle;

public class TensuraParticleUtils {
}
