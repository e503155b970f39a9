/*
 * Declares the mod's items on a deferred item register and attaches it to the mod event bus in
 * register. Each entry is a supplier, so the item object is built when registration runs, not when
 * this class loads. Every field is typed DeferredItem<Item>, so using a subclass's own methods
 * needs a cast.
 */
package com.github.dalreria.tennogamenolife.registry.item;

import com.github.dalreria.tennogamenolife.item.ExMachinasWeaponItem;
import com.github.dalreria.tennogamenolife.item.MagItem;
import com.github.dalreria.tennogamenolife.item.MechanicalCoreItem;
import com.github.dalreria.tennogamenolife.item.SickleItem;
import com.github.dalreria.tennogamenolife.item.StarEssence;
import com.github.dalreria.tennogamenolife.registry.sound.TenreincarnationJukeboxSongs;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class Tenreincarnationitems {
    public static final DeferredRegister.Items ITEMS =
        DeferredRegister.createItems("tennogamenolife");

    public static final DeferredItem<Item> MAG = ITEMS.register("mag",
        () -> new MagItem(new Item.Properties()
            .rarity(Rarity.EPIC))
    );

    public static final DeferredItem<Item> MECHANICAL_CORE = ITEMS.register("mechanical_core",
        () -> new MechanicalCoreItem(new Item.Properties()
            .rarity(Rarity.EPIC))
    );

    public static final DeferredItem<Item> STAR_ESSENCE = ITEMS.register("star_essence",
        () -> new StarEssence(new Item.Properties()
            .rarity(Rarity.EPIC))
    );

    /**
     * A plain Item made playable through a jukebox song key; stacksTo(1) allows one per slot.
     */
    public static final DeferredItem<Item> MUSIC_DISC_GAME_OF_LIFE = ITEMS.register(
            "music_disc_game_of_life",
            () -> new Item(new Item.Properties()
                    .stacksTo(1)
                    .rarity(Rarity.RARE)
                    .jukeboxPlayable(TenreincarnationJukeboxSongs.GAME_OF_LIFE))
    );

    /**
     * SickleItem::new and the ExMachinasWeaponItem lambda use no-argument constructors, so those
     * classes set their own properties.
     */
    public static final DeferredItem<Item> SICKLE = ITEMS.register("sickle",
            SickleItem::new);

    public static final DeferredItem<Item> EX_MACHINAS_WEAPON = ITEMS.register("ex_machinas_weapon",
            () -> new ExMachinasWeaponItem());

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
