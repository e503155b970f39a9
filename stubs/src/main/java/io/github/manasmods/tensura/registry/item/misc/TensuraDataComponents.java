// Stand-in for Tensura's item data components the mod reads: a gear's EP and maximum EP, and its random engraving level.
package io.github.manasmods.tensura.registry.item.misc;

import io.github.manasmods.tensura.TensuraHost;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponentType.TagCodec;
import net.neoforged.neoforge.registries.DeferredHolder;

public final class TensuraDataComponents {
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Double>> EP = register("ep", TagCodec.DOUBLE);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Double>> MAX_EP = register("max_ep", TagCodec.DOUBLE);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> RANDOM_ENGRAVING_LEVEL = register("random_engraving_level", TagCodec.INT);

    private TensuraDataComponents() {
    }

    private static <T> DeferredHolder<DataComponentType<?>, DataComponentType<T>> register(String name, TagCodec<T> codec) {
        return TensuraHost.DATA_COMPONENTS.register(name, () -> new DataComponentType<>(codec));
    }
}
