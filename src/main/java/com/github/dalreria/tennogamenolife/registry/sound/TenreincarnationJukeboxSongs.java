/*
 * Holds resource keys for jukebox songs in the tennogamenolife namespace; a key only names a
 * registry entry and creates no song itself.
 */
package com.github.dalreria.tennogamenolife.registry.sound;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.JukeboxSong;

public final class TenreincarnationJukeboxSongs {

    public static final ResourceKey<JukeboxSong> GAME_OF_LIFE = create("game_of_life");

    private TenreincarnationJukeboxSongs() {
    }

    /**
     * For example, "game_of_life" becomes tennogamenolife:game_of_life in the jukebox song
     * registry.
     */
    private static ResourceKey<JukeboxSong> create(String name) {
        return ResourceKey.create(Registries.JUKEBOX_SONG, ResourceLocation.fromNamespaceAndPath("tennogamenolife", name));
    }
}
