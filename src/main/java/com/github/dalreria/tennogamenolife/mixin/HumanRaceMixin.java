/*
 * Declares an empty mixin on HumanRace that adds and changes nothing.
 */
package com.github.dalreria.tennogamenolife.mixin;

import io.github.manasmods.tensura.race.human.HumanRace;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(HumanRace.class)
public abstract class HumanRaceMixin {
}
