package com.github.dalreria.tennogamenolife.event;

import com.github.dalreria.tennogamenolife.config.TenreincarnationConfig;

import dev.architectury.event.EventResult;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillEvents;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Handles skill availability checks based on config settings.
 * 
 * Listens for the UNLOCK_SKILL event which fires when a skill is being learned.
 */
public final class SkillAvailabilityHandler {
    private static boolean initialized;
    
    /**
     * Tracks which players have already received the disabled message for each skill
     * to prevent spamming. Maps entity UUID to set of skill IDs.
     */
    private static final Map<UUID, Set<ResourceLocation>> messageSent = 
            new HashMap<>();
    
    private SkillAvailabilityHandler() {
    }
    
    /**
     * Initializes the skill availability handler by registering event listeners.
     */
    public static void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        
        // interruptFalse cancels the unlock. pass lets the unlock continue.
        SkillEvents.UNLOCK_SKILL.register((instance, entity, unlockMessage) -> {
            // Check if the skill is enabled via config
            if (TenreincarnationConfig.isSkillEnabled(instance.getSkillId())) {
                return EventResult.pass();
            }
            
            // Skill is disabled - send message once and prevent unlock
            sendDisabledMessage(instance, entity);
            return EventResult.interruptFalse();
        });
    }
    
    /**
     * Sends a disabled message once per player per skill.
     *
     * @param instance The skill instance that was blocked
     * @param entity   The entity trying to learn the skill
     */
    private static void sendDisabledMessage(ManasSkillInstance instance, LivingEntity entity) {
        UUID entityId = entity.getUUID();
        ResourceLocation skillId = instance.getSkillId();
        
        // Check if this player has already received this message
        Set<ResourceLocation> sent = messageSent.computeIfAbsent(entityId, k -> new HashSet<>());
        // Repeat unlock attempts are still blocked but stay silent.
        if (sent.contains(skillId)) {
            return;
        }
        
        // Mark as sent and send custom message
        sent.add(skillId);
        entity.sendSystemMessage(
                Component.translatable(
                        "tennogamenolife.skill.disabled",
                        instance.getChatDisplayName(true)
                ).withStyle(ChatFormatting.RED)
        );
    }
}
