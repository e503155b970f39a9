// Stand-in for Tensura's GearHandler: giving a piece of gear its existence (EP and maximum EP), starting at none.
package io.github.manasmods.tensura.handler;

import io.github.manasmods.tensura.registry.item.misc.TensuraDataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class GearHandler {
    private GearHandler() {
    }

    public static void initiateGearExistence(Level level, ItemStack stack) {
        if (!stack.has(TensuraDataComponents.MAX_EP.get())) {
            stack.set(TensuraDataComponents.MAX_EP.get(), 0.0D);
        }
        if (!stack.has(TensuraDataComponents.EP.get())) {
            stack.set(TensuraDataComponents.EP.get(), 0.0D);
        }
    }
}
