package com.github.dalreria.tennogamenolife.event;

import com.github.dalreria.tennogamenolife.util.DamageTestManager;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

/**
 * A player in damage test mode is told in chat the damage each hit of theirs dealt.
 */
@EventBusSubscriber(modid = "tennogamenolife")
public class DamageTestEvents {
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent.Post event) {
        if (event.getSource().getEntity() instanceof Player player && DamageTestManager.isDamageTestModeEnabled(player.getUUID())) {
            player.sendSystemMessage(Component.translatable("message.tennogamenolife.damage_dealt", String.format("%.1f", event.getNewDamage())));
        }
    }
}
