/*
 * Keeps the Godly Smite skill in step with the player's race, checking at login and every 100
 * ticks on the server. A player of any race other than Arutoshu loses the skill; an Arutoshu
 * player missing it gets the race's intrinsic skills learned again, and the race then records
 * Godly Smite as an obtained intrinsic skill. Players with no race are left untouched.
 */
package com.github.dalreria.tennogamenolife.event;

import com.github.dalreria.tennogamenolife.race.Flugel.ArutoshuRace;
import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;

import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Keeps the innate Skill tied to the Arutoshu race instead of leaving player skill unlocks stale.
 */
@EventBusSubscriber(modid = "tennogamenolife")
public final class GodlySmiteRaceRestrictionHandler {
    private GodlySmiteRaceRestrictionHandler() {}

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            synchronizeSkill(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // At 20 ticks per second this rechecks about every five seconds.
        if (event.getEntity() instanceof ServerPlayer player && player.tickCount % 100 == 0) {
            synchronizeSkill(player);
        }
    }

    private static void synchronizeSkill(ServerPlayer player) {
        ManasRaceInstance race = RaceAPI.getRaceFrom(player).getRace().orElse(null);
        if (race == null) {
            return;
        }

        ManasSkill godlySmite = TenreincarnationSkill.GODLY_SMITE.get();
        if (!(race.getRace() instanceof ArutoshuRace)) {
            // Forgets the skill only when it is present.
            SkillAPI.getSkillsFrom(player).getSkill(godlySmite).ifPresent(ignored ->
                    SkillAPI.getSkillsFrom(player).forgetSkill(godlySmite)
            );
            return;
        }

        if (SkillAPI.getSkillsFrom(player).getSkill(godlySmite).isEmpty()) {
            // May add Godly Smite, so the check below reads the skill list again instead of
            // reusing this result.
            race.learnIntrinsicSkills(player);
        }

        if (SkillAPI.getSkillsFrom(player).getSkill(godlySmite).isPresent()
                && !race.getObtainedIntrinsicSkills().contains(godlySmite)) {
            race.addIntrinsicSkill(godlySmite);
            // Marks the race instance as changed after recording the skill.
            race.markDirty();
        }
    }
}
