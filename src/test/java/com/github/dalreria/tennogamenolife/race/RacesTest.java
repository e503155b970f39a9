/*
 * Covers the mod's races through the manascore race API on the shared server. NEXT maps each of
 * the 30 race ids to its offered next evolutions as space-joined ids, with an empty string for a
 * final race. race looks a race up by id, and set makes it the player's current race;
 * RaceHandlersTest uses both helpers too. The tests check starting stats and intrinsic skills,
 * every evolution list, that evolving takes only an offered race, the machine and horou abilities,
 * and the evolution percentages for hubie_dora and horou.
 */
package com.github.dalreria.tennogamenolife.race;

import static com.github.dalreria.tennogamenolife.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.dalreria.tennogamenolife.config.race.DragoniaRaceConfig;
import com.github.dalreria.tennogamenolife.config.race.DwarfRaceConfig;
import com.github.dalreria.tennogamenolife.config.race.FlugelRaceConfig;
import com.github.dalreria.tennogamenolife.registry.item.Tenreincarnationitems;
import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.race.api.Races;
import io.github.manasmods.manascore.race.impl.RaceRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.config.race.RaceConfig;
import io.github.manasmods.tensura.race.TensuraRace;
import io.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import io.github.manasmods.tensura.registry.skill.ResistanceSkills;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.effect.MobEffects;

import org.junit.jupiter.api.Test;

class RacesTest {
    /**
     * Ids within each value appear in the order getNextEvolutions returns them, because the test
     * joins the returned ids in sequence.
     */
    private static final Map<String, String> NEXT = Map.ofEntries(
            Map.entry("flugel", "higher_flugel"), Map.entry("higher_flugel", "jibril"), Map.entry("jibril", "raphael"),
            Map.entry("raphael", "azril"), Map.entry("azril", "arutoshu"), Map.entry("arutoshu", ""),
            Map.entry("machine", "befehler kampf zeichen pruefer seher"), Map.entry("befehler", "einzeig emir_eins"),
            Map.entry("kampf", ""), Map.entry("zeichen", ""), Map.entry("pruefer", "hubie_dora"), Map.entry("seher", ""),
            Map.entry("einzeig", "horou"), Map.entry("emir_eins", "horou"), Map.entry("hubie_dora", "horou"),
            Map.entry("horou", ""), Map.entry("puraiya", ""), Map.entry("fantasuma", ""),
            Map.entry("dwarf", "nii_tiruvirugu"), Map.entry("nii_tiruvirugu", "veigu_dorauvuniru"),
            Map.entry("veigu_dorauvuniru", "roni_dorauvuniru"), Map.entry("roni_dorauvuniru", "ocain"), Map.entry("ocain", ""),
            Map.entry("dragonia", "lesser_dragonia"), Map.entry("lesser_dragonia", "middle_dragonia"),
            Map.entry("middle_dragonia", "higher_dragonia"), Map.entry("higher_dragonia", "aranreivu hartyleif reginreivu"),
            Map.entry("aranreivu", ""), Map.entry("hartyleif", ""), Map.entry("reginreivu", ""));

    static ManasRace race(String id) {
        // Every id is looked up in the tennogamenolife namespace of the manascore race registry.
        return BuiltInRegistries.registry(RaceRegistry.KEY).get(ResourceLocation.fromNamespaceAndPath("tennogamenolife", id));
    }

    static ManasRaceInstance set(ServerPlayer player, String id) {
        // After setting the race, reads back the current instance and throws if no race ended up
        // set.
        RaceAPI.getRaceFrom(player).setRace(race(id), false);
        return RaceAPI.getRaceFrom(player).getRace().orElseThrow();
    }

    @Test
    void startingRacesRollTheirConfigRangesAndLearnTheirIntrinsicSkills() {
        // Each starting race is paired with its config defaults, which give the stat ranges, and
        // with one intrinsic skill it should learn.
        starts("flugel", new FlugelRaceConfig.Flugel(), TenreincarnationSkill.ETERNAL_FOURTH_PROTECTION.get());
        starts("lesser_dragonia", new DragoniaRaceConfig.LesserDragonia(), IntrinsicSkills.BODY_ARMOR.get());
        starts("dwarf", new DwarfRaceConfig.Dwarf(), ResistanceSkills.EARTH_ATTACK_RESISTANCE.get());
    }

    private static void starts(String id, RaceConfig.Default config, ManasSkill intrinsic) {
        // A fresh player for each race, named after it, so rolls and skills from one race cannot
        // leak into another.
        ServerPlayer player = SERVER.getPlayerList().placeNewPlayer("Start_" + id);
        ManasRaceInstance instance = set(player, id);
        IExistence existence = TensuraStorages.getExistenceFrom(player);
        // Base aura and magicule must fall within the config's min and max, inclusive at both
        // ends; the id serves as the failure message.
        assertTrue(existence.getBaseAura() >= config.getMinAura() && existence.getBaseAura() <= config.getMaxAura(), id);
        assertTrue(existence.getBaseMagicule() >= config.getMinMagicule() && existence.getBaseMagicule() <= config.getMaxMagicule(), id);
        assertTrue(SkillAPI.getSkillsFrom(player).getSkill(intrinsic).isPresent(), id);
        // The skill must be both learned by the player and recorded as obtained on the race
        // instance.
        assertTrue(instance.getObtainedIntrinsicSkills().contains(intrinsic), id);
    }

    @Test
    void everyRaceOffersItsLineAndEvolvingTakesOnlyAnOfferedRace() {
        // Keeps the map at 30 entries, one per race, so a race added without an entry fails here.
        assertEquals(30, NEXT.size());
        ServerPlayer player = SERVER.getPlayerList().placeNewPlayer("Evolver");
        // One player is reused, with set replacing the race on each entry.
        NEXT.forEach((id, next) -> {
            ManasRaceInstance instance = set(player, id);
            assertEquals(next, instance.getRace().getNextEvolutions(instance, player).stream()
                    .map(race -> race.getRegistryName().getPath()).collect(Collectors.joining(" ")), id);
        });
        Races races = RaceAPI.getRaceFrom(player);
        set(player, "dwarf");
        // veigu_dorauvuniru is two steps beyond dwarf, so it is refused and the player stays
        // dwarf; nii_tiruvirugu is offered and taken.
        assertFalse(races.evolveRace(race("veigu_dorauvuniru")));
        assertTrue(races.evolveRace(race("nii_tiruvirugu")));
        assertEquals(race("nii_tiruvirugu"), races.getRace().orElseThrow().getRace());
    }

    @Test
    void machineAbilityTogglesFlightOutsideCreativeAndHorouAlsoBuffs() {
        ServerPlayer player = SERVER.getPlayerList().placeNewPlayer("Pilot");
        ManasRaceInstance instance = set(player, "machine");
        TensuraRace machine = (TensuraRace) instance.getRace();
        // The first use turns on both mayfly and flying; the second turns both off.
        machine.raceAbility(instance, player);
        assertTrue(player.getAbilities().mayfly && player.getAbilities().flying);
        machine.raceAbility(instance, player);
        assertFalse(player.getAbilities().mayfly || player.getAbilities().flying);
        // With instabuild on, a third use leaves mayfly off; instabuild is reset afterwards so the
        // horou checks run without it.
        player.getAbilities().instabuild = true;
        machine.raceAbility(instance, player);
        assertFalse(player.getAbilities().mayfly);
        player.getAbilities().instabuild = false;

        instance = set(player, "horou");
        ((TensuraRace) instance.getRace()).raceAbility(instance, player);
        ((TensuraRace) instance.getRace()).raceAbility(instance, player);
        // After two uses horou still has mayfly, unlike machine's on-off toggle, and carries
        // Resistance at amplifier 3, which is level IV, plus Night Vision for 400 ticks.
        assertTrue(player.getAbilities().mayfly);
        assertEquals(3, player.getEffect(MobEffects.DAMAGE_RESISTANCE).getAmplifier());
        assertEquals(400, player.getEffect(MobEffects.NIGHT_VISION).getDuration());
    }

    @Test
    void hubieDoraProgressCountsCoresOnlyOnceEpFillsItsHalf() {
        ServerPlayer player = SERVER.getPlayerList().placeNewPlayer("Progress");
        ManasRaceInstance instance = set(player, "hubie_dora");
        TensuraRace hubieDora = (TensuraRace) instance.getRace();
        IExistence existence = TensuraStorages.getExistenceFrom(player);
        // With 3 mechanical cores used and 100,000 aura, magicule 0 gives 25 and magicule 300,000
        // gives 80; the 1e-9 delta demands these exact values.
        player.getStats().setValue(player, Stats.ITEM_USED.get(Tenreincarnationitems.MECHANICAL_CORE.get()), 3);
        existence.setBaseAura(100_000);
        existence.setBaseMagicule(0);
        assertEquals(25, hubieDora.getEvolutionPercentage(instance, player), 1e-9);
        existence.setBaseMagicule(300_000);
        assertEquals(80, hubieDora.getEvolutionPercentage(instance, player), 1e-9);
    }

    @Test
    void horouProgressCountsDragonEssencesUpToAQuarter() {
        ServerPlayer player = SERVER.getPlayerList().placeNewPlayer("Essence");
        ManasRaceInstance instance = set(player, "horou");
        TensuraRace horou = (TensuraRace) instance.getRace();
        IExistence existence = TensuraStorages.getExistenceFrom(player);
        existence.setBaseAura(400_000);
        existence.setBaseMagicule(0);
        // The Stat for using the item registered as tensura:dragon_essence, read from the item
        // registry.
        var essence = Stats.ITEM_USED.get(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("tensura", "dragon_essence")));
        player.getStats().setValue(player, essence, 4);
        assertEquals(20, horou.getEvolutionPercentage(instance, player), 1e-9);
        player.getStats().setValue(player, essence, 12);
        // Raising the essence count from 4 to 12 lifts the result from 20 to 35 while aura and
        // magicule stay unchanged, so the extra 15 comes from the essences alone.
        assertEquals(35, horou.getEvolutionPercentage(instance, player), 1e-9);
    }
}
