/*
 * Feeds each food to a fresh player by starting its use and ticking the shared server, then checks
 * the effects applied and that the single-item stack was used up. The mechanical core gives
 * Burden; the star essence gives Weakness at amplifier 0 and no Burden.
 */
package com.github.dalreria.tennogamenolife.item;

import static com.github.dalreria.tennogamenolife.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.dalreria.tennogamenolife.registry.item.Tenreincarnationitems;

import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class FoodItemsTest {
    @Test
    void eatingTheCoreGivesBurdenAndTheEssenceWeakness() {
        ServerPlayer core = eat("CoreEater", started(Tenreincarnationitems.MECHANICAL_CORE));
        assertTrue(core.hasEffect(TensuraMobEffects.BURDEN));
        assertTrue(core.getMainHandItem().isEmpty());

        ServerPlayer essence = eat("EssenceEater", Tenreincarnationitems.STAR_ESSENCE.get());
        // Amplifier 0 is Weakness at its first level; getEffect gives null when the effect is
        // absent, so the test fails here in that case.
        assertEquals(0, essence.getEffect(MobEffects.WEAKNESS).getAmplifier());
        assertFalse(essence.hasEffect(TensuraMobEffects.BURDEN));
        assertTrue(essence.getMainHandItem().isEmpty());
    }

    private static ServerPlayer eat(String name, Item food) {
        ServerPlayer player = player(name, 0, 0.5, 0, 0.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(food));
        // use only starts eating; the effects and the consumed stack come when the use completes
        // during the ticks below.
        food.use(player.level(), player, InteractionHand.MAIN_HAND);
        // 32 ticks is the default food eating time, so the use finishes before this helper
        // returns.
        SERVER.tickServer(32);
        return player;
    }
}
