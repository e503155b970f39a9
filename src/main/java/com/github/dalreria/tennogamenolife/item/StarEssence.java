package com.github.dalreria.tennogamenolife.item;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;

/**
 * A food item that can always be eaten and always gives 30 seconds of Weakness.
 */
public class StarEssence extends Item {

    public StarEssence (Properties pProperties) {
        // Eating is allowed even on a full hunger bar; the 600-tick Weakness I (30 seconds at 20
        // ticks per second) is always applied, since the chance is 1.0.
        super(pProperties.food(new FoodProperties.Builder()
        .nutrition(1)
        .alwaysEdible()
        .effect(()-> new MobEffectInstance(MobEffects.WEAKNESS,
        600, //持续时间
        0), //等级
        1.0f) //1 = 100%效果给予

        .build()));

    }
}
