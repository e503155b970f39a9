package com.github.dalreria.tennogamenolife.client.render;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;

/**
 * Client-only subscriber. The charge state is held in static fields, so only one charge is shown
 * at a time.
 */
@EventBusSubscriber(modid = "tennogamenolife", value = Dist.CLIENT)
public class ChargeBarRenderer {
    /**
     * Starting a new charge overwrites the start time and skill of any charge already running.
     */
    private static boolean isCharging = false;
    private static long chargeStartTime = 0;
    /**
     * Any skill name other than "far_cry" gets the tengeki thresholds in onRenderGui, including
     * unknown names.
     */
    private static String chargingSkill = "tengeki"; // Default skill

    public static void startCharging() {
        startCharging("tengeki");
    }

    public static void startCharging(String skillName) {
        isCharging = true;
        chargeStartTime = System.currentTimeMillis();
        chargingSkill = skillName;
    }

    /**
     * Only clears the flag. The start time and skill keep their values until the next
     * startCharging call.
     */
    public static void stopCharging() {
        isCharging = false;
    }

    /**
     * RenderGuiLayerEvent.Post fires after each GUI layer, so while charging this runs once per
     * layer each frame.
     */
    @SubscribeEvent
    public static void onRenderGui(RenderGuiLayerEvent.Post event) {
        if (!isCharging) return;

        Minecraft mc = Minecraft.getInstance();
        // Positions below are in GUI-scaled units, not raw window pixels.
        int screenWidth = mc.getWindow().getGuiScaledWidth();
        int screenHeight = mc.getWindow().getGuiScaledHeight();

        long currentTime = System.currentTimeMillis();
        // Integer division truncates, so thresholds are only crossed on whole seconds: 4999 ms
        // gives 4, 5000 ms gives 5.
        long chargeTime = (currentTime - chargeStartTime) / 1000L; // Convert to seconds

        // Tengeki shows "charging" at 0-4 s, "complete" at 5-59 s and "max" from 60 s on.
        Component component;
        
        // Handle different skill types with their specific charge times
        if ("far_cry".equals(chargingSkill)) {
            // Far Cry has only two states: charging below 10 s, complete from 10 s on.
            long farCryChargeTime = 10; // 10 seconds for Far Cry
            
            if (chargeTime >= farCryChargeTime) {
                // Create the component based on the current charge time
                component = Component.translatable("skill.far_cry.charge_complete")
                        .withStyle(Style.EMPTY.withColor(ChatFormatting.GREEN).withBold(true));
            } else {
                // Create the component based on the current charge time
                component = Component.translatable("skill.far_cry.charging", chargeTime, farCryChargeTime)
                        .withStyle(Style.EMPTY.withColor(ChatFormatting.YELLOW).withBold(true));
            }
        } else {
            // Default Tengeki behavior (5 seconds)
            if (chargeTime >= 60) {
                // Create the component based on the current charge time
                component = Component.translatable("tennogamenolife.charging_max")
                        .withStyle(Style.EMPTY.withColor(ChatFormatting.YELLOW).withBold(true));
            } else if (chargeTime >= 5) {
                // Create the component based on the current charge time
                component = Component.translatable("tennogamenolife.charging_complete", chargeTime)
                        .withStyle(Style.EMPTY.withColor(ChatFormatting.RED).withBold(true));
            } else {
                // Create the component based on the current charge time
                component = Component.translatable("tennogamenolife.charging", chargeTime)
                        .withStyle(Style.EMPTY.withColor(ChatFormatting.RED).withBold(true));
            }
        }

        // Draw the component at the center bottom of the screen
        event.getGuiGraphics().drawString(
                mc.font,
                component,
                (screenWidth - mc.font.width(component)) / 2,
                screenHeight - 50,
                0xFFFFFF
        );
    }
}
