/*
 * Keeps the Far Cry skill in line with the player's race, checked at login and every 100 server
 * ticks. A player whose race is not one of the three final dragon races loses Far Cry. A player of
 * one of those races who lacks it has the race learn its intrinsic skills. Far Cry is then
 * recorded in the race's obtained intrinsic skills. Players with no race are left unchanged.
 */
package com.github.dalreria.tennogamenolife.event;

import com.github.dalreria.tennogamenolife.race.Doragonia.AranreivuRace;
import com.github.dalreria.tennogamenolife.race.Doragonia.HartyleifRace;
import com.github.dalreria.tennogamenolife.race.Doragonia.ReginreivuRace;
import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;

import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "tennogamenolife")
public final class DragonRoarRaceRestrictionHandler {
    private DragonRoarRaceRestrictionHandler() {
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            synchronizeSkill(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // This runs when tickCount is 0, 100, 200 and so on. The ServerPlayer pattern also rules
        // out client-side players.
        if (player instanceof ServerPlayer serverPlayer && serverPlayer.tickCount % 100 == 0) {
            synchronizeSkill(serverPlayer);
        }
    }

    private static void synchronizeSkill(ServerPlayer player) {
        ManasRaceInstance race = RaceAPI.getRaceFrom(player).getRace().orElse(null);
        if (race == null) return;

        ManasSkill farCry = TenreincarnationSkill.FAR_CRY.get();
        // Any other race loses Far Cry. forgetSkill is only called when the skill is present.
        if (!isFinalDragonRace(race)) {
            SkillAPI.getSkillsFrom(player).getSkill(farCry)
                    .ifPresent(ignored -> SkillAPI.getSkillsFrom(player).forgetSkill(farCry));
            return;
        }

        // Grant the skill if it is missing and track it as an obtained intrinsic skill.
        if (SkillAPI.getSkillsFrom(player).getSkill(farCry).isEmpty()) {
            // The check below runs whether or not this call added Far Cry.
            race.learnIntrinsicSkills(player);
        }
        // If learning did not add Far Cry, nothing is recorded. The contains check stops a
        // duplicate entry being added every 100 ticks, so markDirty runs only when the list
        // changes.
        if (SkillAPI.getSkillsFrom(player).getSkill(farCry).isPresent()
                && !race.getObtainedIntrinsicSkills().contains(farCry)) {
            race.addIntrinsicSkill(farCry);
            race.markDirty();
        }
    }

    /**
     * The test uses instanceof, so subclasses of these three race classes also count as final
     * dragon races.
     */
    private static boolean isFinalDragonRace(ManasRaceInstance race) {
        return (race.getRace() instanceof AranreivuRace)
                || (race.getRace() instanceof HartyleifRace)
                || (race.getRace() instanceof ReginreivuRace);
    }
}
