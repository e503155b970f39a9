// Stand-in for Tensura's effect registry: the spatial blockade that stops teleports, and burden.
package io.github.manasmods.tensura.registry.effect;

import io.github.manasmods.tensura.TensuraHost;
import io.github.manasmods.tensura.effect.template.TensuraMobEffect;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.neoforge.registries.DeferredHolder;

public final class TensuraMobEffects {
    public static final DeferredHolder<MobEffect, MobEffect> SPATIAL_BLOCKADE =
            TensuraHost.EFFECTS.register("spatial_blockade", () -> new TensuraMobEffect(MobEffectCategory.HARMFUL, 0x4B0082));
    public static final DeferredHolder<MobEffect, MobEffect> BURDEN =
            TensuraHost.EFFECTS.register("burden", () -> new TensuraMobEffect(MobEffectCategory.HARMFUL, 0x5A5A5A));

    private TensuraMobEffects() {
    }
}
