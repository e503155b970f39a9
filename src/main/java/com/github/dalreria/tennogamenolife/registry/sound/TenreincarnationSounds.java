/*
 * Registers the mod's sound events in the built-in sound event registry through a NeoForge
 * DeferredRegister. Each holder field passes one name to registerSoundEvent, which uses it as both
 * the registry path and the sound id. register must be given the mod event bus so the entries are
 * created.
 */
package com.github.dalreria.tennogamenolife.registry.sound;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class TenreincarnationSounds {

    /**
     * This field must stay above the holders, since their initializers call registerSoundEvent,
     * which uses it.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "tennogamenolife");

    public static final DeferredHolder<SoundEvent, SoundEvent> XIUBI_AMBIENT =
            registerSoundEvent("entity.xiubi.ambient");

    public static final DeferredHolder<SoundEvent, SoundEvent> XIUBI_HURT =
            registerSoundEvent("entity.xiubi.hurt");

    public static final DeferredHolder<SoundEvent, SoundEvent> DRAGON_ROAR_EXPLOSION =
            registerSoundEvent("skill.dragon_roar_explosion");

    public static final DeferredHolder<SoundEvent, SoundEvent> MUSIC_DISC_GAME_OF_LIFE =
            registerSoundEvent("music_disc.game_of_life");

    private static DeferredHolder<SoundEvent, SoundEvent> registerSoundEvent(String name) {
        // "entity.xiubi.hurt" yields tennogamenolife:entity.xiubi.hurt, the same id the register
        // assigns from that name.
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("tennogamenolife", name);
        // A variable-range event has a hearing distance that grows with playback volume rather
        // than a fixed one.
        return SOUND_EVENTS.register(name, () -> SoundEvent.createVariableRangeEvent(id));
    }

    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
