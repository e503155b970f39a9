/*
 * Changes races through RacesTest's race and set helpers on the shared server, then ticks the
 * server and checks which items and skills the race handlers grant or take away. The ticks between
 * steps let per-tick handlers run, and count and clear inspect or empty every inventory slot, so a
 * repeat grant shows up as a new item. The cases are the sickle and skills along the flugel line,
 * the ex machina weapon, the disc for a first evolution into a final race, a skill switched off in
 * config, and skills kept only by their own races.
 */
package com.github.dalreria.tennogamenolife.race;

import static com.github.dalreria.tennogamenolife.TestHost.*;
import static com.github.dalreria.tennogamenolife.race.RacesTest.race;
import static com.github.dalreria.tennogamenolife.race.RacesTest.set;
import static org.junit.jupiter.api.Assertions.*;

import com.github.dalreria.tennogamenolife.config.TenreincarnationConfig;
import com.github.dalreria.tennogamenolife.registry.item.Tenreincarnationitems;
import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;

import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.api.Skills;
import io.github.manasmods.tensura.ability.SkillHelper;
import io.github.manasmods.tensura.storage.TensuraStorages;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class RaceHandlersTest {
    /**
     * Counts slots holding the item, not the total number of items, so a stack of two counts once.
     */
    private static int count(ServerPlayer player, Item item) {
        int count = 0;
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            count += player.getInventory().getItem(slot).is(item) ? 1 : 0;
        }
        return count;
    }

    /**
     * Empties every slot, so any later count above 0 comes from a fresh grant.
     */
    private static void clear(ServerPlayer player) {
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            player.getInventory().setItem(slot, ItemStack.EMPTY);
        }
    }

    private static boolean has(ServerPlayer player, ManasSkill skill) {
        // True when the player holds the skill in any form at all.
        return SkillAPI.getSkillsFrom(player).getSkill(skill).isPresent();
    }

    @Test
    void flugelGetsTheSickleOnceTengekiPastPlainFlugelAndHeavenlyShiftPastItsThreshold() {
        ServerPlayer player = SERVER.getPlayerList().placeNewPlayer("Angel");
        set(player, "flugel");
        // Plain flugel gets exactly one sickle but no Tengeki.
        assertEquals(1, count(player, Tenreincarnationitems.SICKLE.get()));
        assertFalse(has(player, TenreincarnationSkill.TENGEKI.get()));
        // The inventory is cleared before evolving, so the later count shows whether evolution
        // hands out a second sickle.
        clear(player);
        // evolveRace returns true here because higher_flugel is offered after flugel.
        assertTrue(RaceAPI.getRaceFrom(player).evolveRace(race("higher_flugel")));
        assertTrue(has(player, TenreincarnationSkill.TENGEKI.get()));

        // 5,000 base magicule is not past the threshold, so Heavenly Shift is withheld; 5,001 is
        // past it, and the following ticks grant the skill.
        TensuraStorages.getExistenceFrom(player).setBaseMagicule(5_000);
        SERVER.tickServer(100);
        // No second sickle after evolving: the sickle is handed out once.
        assertEquals(0, count(player, Tenreincarnationitems.SICKLE.get()));
        assertFalse(has(player, TenreincarnationSkill.HEAVENLY_SHIFT.get()));
        TensuraStorages.getExistenceFrom(player).setBaseMagicule(5_001);
        SERVER.tickServer(100);
        assertTrue(has(player, TenreincarnationSkill.HEAVENLY_SHIFT.get()));
    }

    @Test
    void exMachinaGetsTheWeaponOnceWhileItStaysTheRace() {
        ServerPlayer player = SERVER.getPlayerList().placeNewPlayer("Machina");
        set(player, "machine");
        // Ticks run before counting, giving a tick handler the chance to hand out the weapon.
        SERVER.tickServer(20);
        assertEquals(1, count(player, Tenreincarnationitems.EX_MACHINAS_WEAPON.get()));
        clear(player);
        // Emptied and ticked again: no new weapon while the player stays machine.
        SERVER.tickServer(20);
        assertEquals(0, count(player, Tenreincarnationitems.EX_MACHINAS_WEAPON.get()));
        set(player, "dwarf");
        SERVER.tickServer(20);
        set(player, "puraiya");
        SERVER.tickServer(20);
        assertEquals(1, count(player, Tenreincarnationitems.EX_MACHINAS_WEAPON.get()));
    }

    @Test
    void theFirstEvolutionIntoAFinalRaceGivesTheDiscOnce() {
        ServerPlayer player = SERVER.getPlayerList().placeNewPlayer("Finisher");
        set(player, "ocain");
        SERVER.tickServer(1);
        assertEquals(0, count(player, Tenreincarnationitems.MUSIC_DISC_GAME_OF_LIFE.get()));
        set(player, "higher_dragonia");
        // hartyleif is offered by higher_dragonia, so this is the first evolution into a final
        // race and yields one disc.
        RaceAPI.getRaceFrom(player).evolveRace(race("hartyleif"));
        SERVER.tickServer(1);
        assertEquals(1, count(player, Tenreincarnationitems.MUSIC_DISC_GAME_OF_LIFE.get()));
        set(player, "roni_dorauvuniru");
        // A second evolution into a final race, ocain, leaves the count at 1 because the earlier
        // disc was not cleared and no new one is added.
        RaceAPI.getRaceFrom(player).evolveRace(race("ocain"));
        SERVER.tickServer(1);
        assertEquals(1, count(player, Tenreincarnationitems.MUSIC_DISC_GAME_OF_LIFE.get()));
    }

    @Test
    void aSwitchedOffSkillIsRefusedWithOneMessage() {
        ServerPlayer player = SERVER.getPlayerList().placeNewPlayer("Refused");
        // The config flag is shared static state, so the finally block restores it for the other
        // tests.
        TenreincarnationConfig.COMMON.farCryEnabled.set(false);
        try {
            set(player, "aranreivu");
            SERVER.tickServer(100);
            assertFalse(has(player, TenreincarnationSkill.FAR_CRY.get()));
            // Over 100 ticks the refusal is sent exactly once, not once per tick.
            assertEquals(1, player.getReceivedMessages().stream().filter(message -> message.getString().endsWith(" is disabled in this server's config")).count());
        } finally {
            TenreincarnationConfig.COMMON.farCryEnabled.set(true);
        }
    }

    @Test
    void farCryAndGodlySmiteStayOnlyWithTheirRaces() {
        ManasSkill farCry = TenreincarnationSkill.FAR_CRY.get();
        ManasSkill godlySmite = TenreincarnationSkill.GODLY_SMITE.get();
        ServerPlayer other = SERVER.getPlayerList().placeNewPlayer("Usurper");
        set(other, "jibril");
        // A jibril is handed both skills directly; the handlers are expected to take them back.
        SkillHelper.learnSkill(other, farCry);
        SkillHelper.learnSkill(other, godlySmite);
        ServerPlayer arutoshu = SERVER.getPlayerList().placeNewPlayer("Arutoshu");
        set(arutoshu, "arutoshu");
        Skills skills = SkillAPI.getSkillsFrom(arutoshu);
        // arutoshu loses Godly Smite by hand and is expected to get it back over the ticks.
        skills.forgetSkill(godlySmite);
        ServerPlayer dragon = SERVER.getPlayerList().placeNewPlayer("Dragon");
        set(dragon, "reginreivu");
        SERVER.tickServer(100);
        // After ticking, each skill stays only with its own race: arutoshu holds Godly Smite,
        // reginreivu holds Far Cry, and jibril holds neither.
        assertFalse(has(other, farCry) || has(other, godlySmite));
        assertTrue(has(arutoshu, godlySmite));
        assertFalse(has(arutoshu, farCry));
        assertTrue(has(dragon, farCry));
        assertFalse(has(dragon, godlySmite));
    }
}
