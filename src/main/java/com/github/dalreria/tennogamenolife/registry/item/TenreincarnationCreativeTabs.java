/*
 * Registers one creative tab whose title, icon and contents are all supplied lazily, and register
 * attaches the tab register to the mod event bus. The icon and item lambdas call get() on item and
 * block holders. They run only when the tab is built or shown, which is after those registries are
 * filled.
 */
package com.github.dalreria.tennogamenolife.registry.item;

import com.github.dalreria.tennogamenolife.registry.block.TenreincarnationBlocks;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class TenreincarnationCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "tennogamenolife");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TENREINCARNATION_TAB =
        CREATIVE_MODE_TABS.register("tenreincarnation_tab", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.tennogamenolife.tenreincarnation_tab"))
            .icon(() -> new ItemStack(Tenreincarnationitems.MECHANICAL_CORE.get()))
            .displayItems((parameters, output) -> {
                // The order of the accept calls is the order the entries appear in the tab; the
                // last entry is a block, so TenreincarnationBlocks must be registered as well.
                output.accept(Tenreincarnationitems.MAG.get());
                output.accept(Tenreincarnationitems.MECHANICAL_CORE.get());
                output.accept(Tenreincarnationitems.STAR_ESSENCE.get());
                output.accept(Tenreincarnationitems.MUSIC_DISC_GAME_OF_LIFE.get());
                output.accept(Tenreincarnationitems.SICKLE.get());
                output.accept(Tenreincarnationitems.EX_MACHINAS_WEAPON.get());
                output.accept(TenreincarnationBlocks.CHESS_BLOCK.get());
            })
            .build());

    public static void register(IEventBus modEventBus) {
        CREATIVE_MODE_TABS.register(modEventBus);
    }
}
