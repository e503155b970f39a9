/*
 * Creates a deferred register for mob effects in the tennogamenolife namespace and adds one entry,
 * weaken, built by WeakenEffect::new. The holder is typed WeakenEffect, so callers get the
 * concrete class without casting.
 */
package com.github.dalreria.tennogamenolife.registry;

import com.github.dalreria.tennogamenolife.effect.WeakenEffect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
        DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, "tennogamenolife");

    public static final DeferredHolder<MobEffect, WeakenEffect> WEAKEN =
        MOB_EFFECTS.register("weaken", WeakenEffect::new);
}
