// Stand-in for Tensura's TensuraParticleHelper.
package io.github.manasmods.tensura.particle;

public class TensuraParticleHelper {
}
