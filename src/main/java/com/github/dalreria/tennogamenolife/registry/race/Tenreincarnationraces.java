/*
 * Registers every custom race with the race framework's shared registry, each under the
 * tennogamenolife namespace. The fields run their initializers in textual order when the class is
 * first initialized, and each passes a constructor reference through the private helper into
 * RaceRegistry.RACES. Both register and init have empty bodies; calling either only forces that
 * initialization, so it must happen before the race registry is finalized for these entries to be
 * included. Other code, such as the race classes' evolution getters, reads these holders with
 * get() later, so their order here does not change which race they return.
 */
package com.github.dalreria.tennogamenolife.registry.race;

import com.github.dalreria.tennogamenolife.race.Doragonia.AranreivuRace;
import com.github.dalreria.tennogamenolife.race.Doragonia.DragoniaRace;
import com.github.dalreria.tennogamenolife.race.Doragonia.HartyleifRace;
import com.github.dalreria.tennogamenolife.race.Doragonia.HigherDragoniaRace;
import com.github.dalreria.tennogamenolife.race.Doragonia.LesserDragoniaRace;
import com.github.dalreria.tennogamenolife.race.Doragonia.MiddleDragoniaRace;
import com.github.dalreria.tennogamenolife.race.Doragonia.ReginreivuRace;
import com.github.dalreria.tennogamenolife.race.Dwarf.DwarfRace;
import com.github.dalreria.tennogamenolife.race.Dwarf.NiiTiruviruguRace;
import com.github.dalreria.tennogamenolife.race.Dwarf.OcainRace;
import com.github.dalreria.tennogamenolife.race.Dwarf.RoniDorauvuniruRace;
import com.github.dalreria.tennogamenolife.race.Dwarf.VeiguDorauvuniruRace;
import com.github.dalreria.tennogamenolife.race.ExMachina.BefehlerRace;
import com.github.dalreria.tennogamenolife.race.ExMachina.EinzeigRace;
import com.github.dalreria.tennogamenolife.race.ExMachina.EmirEinsRace;
import com.github.dalreria.tennogamenolife.race.ExMachina.HorouRace;
import com.github.dalreria.tennogamenolife.race.ExMachina.HubieDoraRace;
import com.github.dalreria.tennogamenolife.race.ExMachina.KampfRace;
import com.github.dalreria.tennogamenolife.race.ExMachina.MachineRace;
import com.github.dalreria.tennogamenolife.race.ExMachina.PrueferRace;
import com.github.dalreria.tennogamenolife.race.ExMachina.PuraiyaRace;
import com.github.dalreria.tennogamenolife.race.ExMachina.SeherRace;
import com.github.dalreria.tennogamenolife.race.ExMachina.ZeichenRace;
import com.github.dalreria.tennogamenolife.race.Fantasuma.FantasumaRace;
import com.github.dalreria.tennogamenolife.race.Flugel.ArutoshuRace;
import com.github.dalreria.tennogamenolife.race.Flugel.AzrilRace;
import com.github.dalreria.tennogamenolife.race.Flugel.FlugelRace;
import com.github.dalreria.tennogamenolife.race.Flugel.HigherFlugelRace;
import com.github.dalreria.tennogamenolife.race.Flugel.JibrilRace;
import com.github.dalreria.tennogamenolife.race.Flugel.RaphaelRace;

import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.impl.RaceRegistry;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public class Tenreincarnationraces {

    /**
     * The bus parameter is unused; race entries go to RaceRegistry.RACES, not to a register
     * attached to this bus.
     */
    public static void register(IEventBus modEventBus) {
    }

    /**
     * Turns a bare name into a namespaced id, so "higher_flugel" becomes
     * tennogamenolife:higher_flugel; the supplier is passed on unchanged, so no race object is
     * constructed here.
     */
    private static <E extends ManasRace> RegistrySupplier<E> register(String name, Supplier<E> supplier) {
        return RaceRegistry.RACES.register(ResourceLocation.fromNamespaceAndPath("tennogamenolife", name), supplier);
    }

    /**
     * Flugel entries start the list, but HIGHER_FLUGEL is declared at the end; its position
     * changes only when its initializer runs, not its id.
     */
    public static final RegistrySupplier<ManasRace> FLUGEL = register("flugel", FlugelRace::new);
    /**
     * HigherFlugelRace returns this holder from its evolution list and from its default and
     * awakening getters.
     */
    public static final RegistrySupplier<ManasRace> JIBRIL = register("jibril", JibrilRace::new);
    /**
     * Machine through Puraiya are classes imported from the ExMachina package; Raphael, Azril and
     * Arutoshu between them come from the Flugel package.
     */
    public static final RegistrySupplier<ManasRace> MACHINE = register("machine", MachineRace::new);
    public static final RegistrySupplier<ManasRace> BEFEHLER = register("befehler", BefehlerRace::new);
    public static final RegistrySupplier<ManasRace> KAMPF = register("kampf", KampfRace::new);
    public static final RegistrySupplier<ManasRace> ZEICHEN = register("zeichen", ZeichenRace::new);
    public static final RegistrySupplier<ManasRace> PRUEFER = register("pruefer", PrueferRace::new);
    public static final RegistrySupplier<ManasRace> SEHER = register("seher", SeherRace::new);
    public static final RegistrySupplier<ManasRace> HUBIE_DORA = register("hubie_dora", HubieDoraRace::new);
    public static final RegistrySupplier<ManasRace> EINZEIG = register("einzeig", EinzeigRace::new);
    public static final RegistrySupplier<ManasRace> EMIR_EINS = register("emir_eins", EmirEinsRace::new);
    public static final RegistrySupplier<ManasRace> HOROU = register("horou", HorouRace::new);
    public static final RegistrySupplier<ManasRace> RAPHAEL = register("raphael", RaphaelRace::new);
    public static final RegistrySupplier<ManasRace> AZRIL = register("azril", AzrilRace::new);
    public static final RegistrySupplier<ManasRace> ARUTOSHU = register("arutoshu", ArutoshuRace::new);
    public static final RegistrySupplier<ManasRace> PURAIYA = register("puraiya", PuraiyaRace::new);
    /**
     * The only entry from the Fantasuma package.
     */
    public static final RegistrySupplier<ManasRace> FANTASUMA = register("fantasuma", FantasumaRace::new);


    /**
     * Five entries from the Dwarf package, registered after the Flugel and machine groups.
     */
    public static final RegistrySupplier<ManasRace> DWARF = register("dwarf", DwarfRace::new);
    public static final RegistrySupplier<ManasRace> NII_TIRUVIRUGU = register("nii_tiruvirugu", NiiTiruviruguRace::new);
    public static final RegistrySupplier<ManasRace> VEIGU_DORAUVUNIRU = register("veigu_dorauvuniru", VeiguDorauvuniruRace::new);
    public static final RegistrySupplier<ManasRace> RONI_DORAUVUNIRU = register("roni_dorauvuniru", RoniDorauvuniruRace::new);
    public static final RegistrySupplier<ManasRace> OCAIN = register("ocain", OcainRace::new);

    //Dragons
    public static final RegistrySupplier<ManasRace> DRAGONIA = register("dragonia", DragoniaRace::new);
    /**
     * Ids use underscores for word breaks, because resource location paths allow only lowercase
     * letters, digits and a few symbols.
     */
    public static final RegistrySupplier<ManasRace> LESSER_DRAGONIA = register("lesser_dragonia", LesserDragoniaRace::new);
    public static final RegistrySupplier<ManasRace> MIDDLE_DRAGONIA = register("middle_dragonia", MiddleDragoniaRace::new);
    public static final RegistrySupplier<ManasRace> HIGHER_DRAGONIA = register("higher_dragonia", HigherDragoniaRace::new);
    /**
     * Aranreivu, Hartyleif and Reginreivu also come from the Doragonia package, following the
     * three sized Dragonia tiers.
     */
    public static final RegistrySupplier<ManasRace> ARANREIVU = register("aranreivu",AranreivuRace::new);
    public static final RegistrySupplier<ManasRace> HARTYLEIF = register("hartyleif",HartyleifRace::new);
    public static final RegistrySupplier<ManasRace> REGINREIVU = register("reginreivu",ReginreivuRace::new);

    //Flugel
    public static final RegistrySupplier<ManasRace> HIGHER_FLUGEL = register("higher_flugel",HigherFlugelRace::new);

    /**
     * Like register, an empty hook whose call only ensures the static registrations above have
     * run.
     */
    public static void init() {}

}
