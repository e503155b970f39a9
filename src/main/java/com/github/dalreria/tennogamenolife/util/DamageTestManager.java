package com.github.dalreria.tennogamenolife.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Manager for damage test mode
 */
public class DamageTestManager {
    
    // Track which players are in damage test mode
    private static final Map<UUID, Boolean> playerDamageTestModes = new HashMap<>();
    
    /**
     * Set damage test mode for a player
     */
    public static void setDamageTestMode(UUID playerUUID, boolean enabled) {
        // Disabling stores false rather than removing the entry; both read as off.
        playerDamageTestModes.put(playerUUID, enabled);
    }
    
    /**
     * Check if a player is in damage test mode
     */
    public static boolean isDamageTestModeEnabled(UUID playerUUID) {
        // Players never set here count as not in test mode.
        return playerDamageTestModes.getOrDefault(playerUUID, false);
    }
}
