/*
 * Creates a mob effect register in the tennogamenolife namespace with the same weaken entry as the
 * other ModEffects, but its holder is typed plain MobEffect. Code that needs WeakenEffect members
 * must cast the result of get().
 */
package com.github.dalreria.tennogamenolife.registry.effect;

import com.github.dalreria.tennogamenolife.effect.WeakenEffect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
        DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, "tennogamenolife");

    public static final DeferredHolder<MobEffect, MobEffect> WEAKEN =
        MOB_EFFECTS.register("weaken", WeakenEffect::new);
}
