/*
 * Gathers the two configuration switches for destructive skills and turns them into cast decisions
 * and explosion settings, so skills ask one place whether to abort a cast or spare terrain.
 */
package com.github.dalreria.tennogamenolife.ability.skill.ultimate;

import com.github.dalreria.tennogamenolife.config.TenreincarnationConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class DestructiveSkillSafety {
    private DestructiveSkillSafety() {
    }

    public static boolean isDisabled() {
        return TenreincarnationConfig.isDestructiveSkillsDisabled();
    }

    public static boolean shouldPreventTerrainDamage() {
        return TenreincarnationConfig.shouldPreventTerrainDamage();
    }

    /**
     * Blocks the cast if destructive skills are disabled, notifying the player.
     *
     * @return true if the skill use should be aborted
     */
    public static boolean blockIfDisabled(LivingEntity caster, String skillNameKey) {
        // Returns true while the config flag is set, whatever the caster is; only a Player gets
        // the red chat notice naming the skill, and other casters are blocked without a message.
        if (!isDisabled()) {
            return false;
        }
        if (caster instanceof Player player) {
            player.sendSystemMessage(
                    Component.translatable("tennogamenolife.skill.destructive_disabled",
                            Component.translatable(skillNameKey)).withStyle(ChatFormatting.RED));
        }
        return true;
    }

    /**
     * Example: passing BLOCK returns NONE while terrain protection is on and BLOCK otherwise, so
     * callers pass their normal mode as the default.
     */
    public static Level.ExplosionInteraction interaction(Level.ExplosionInteraction defaultMode) {
        return shouldPreventTerrainDamage() ? Level.ExplosionInteraction.NONE : defaultMode;
    }
}
