/*
 * A neutral grey mob effect that shrinks the affected entity's scale attribute for as long as the
 * effect is active.
 */
package com.github.dalreria.tennogamenolife.effect;

import io.github.manasmods.tensura.effect.template.TensuraMobEffect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class WeakenEffect extends TensuraMobEffect {
    /**
     * Fixed identifier for the scale modifier, so applying the effect again replaces its modifier
     * instead of stacking a second one.
     */
    private static final ResourceLocation WEAKEN_SIZE_ID =
            ResourceLocation.fromNamespaceAndPath("tennogamenolife", "weaken_size");

    public WeakenEffect() {
        super(MobEffectCategory.NEUTRAL, 0x808080);

        // Reduce scale by 40% while effect is active
        addAttributeModifier(
                Attributes.SCALE,
                WEAKEN_SIZE_ID,
                -0.40D,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        );
    }
}
