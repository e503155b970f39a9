// Stand-in for Minecraft's Inventory: a player's 36 main slots, 4 armor slots and the offhand; the selected main slot is the main hand.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

import java.util.Arrays;
import java.util.List;

public class Inventory {
    public final List<ItemStack> items = slots(36);
    public final List<ItemStack> armor = slots(4);
    public final List<ItemStack> offhand = slots(1);
    private final List<List<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;

    /**
     * The player argument is ignored in this stub, unlike Minecraft's Inventory, which keeps it.
     */
    public Inventory(Player player) {
    }

    private static List<ItemStack> slots(int size) {
        ItemStack[] stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.EMPTY);
        return Arrays.asList(stacks);
    }

    public ItemStack getSelected() {
        return items.get(selected);
    }

    public int getContainerSize() {
        return 41;
    }

    public ItemStack getItem(int slot) {
        for (List<ItemStack> compartment : compartments) {
            if (slot < compartment.size()) {
                return compartment.get(slot);
            }
            slot -= compartment.size();
        }
        return ItemStack.EMPTY;
    }

    public void setItem(int slot, ItemStack stack) {
        for (List<ItemStack> compartment : compartments) {
            if (slot < compartment.size()) {
                compartment.set(slot, stack);
                return;
            }
            slot -= compartment.size();
        }
    }

    /** Fills matching main slots, then free ones; the stack keeps what did not fit. True when anything was taken. */
    public boolean add(ItemStack stack) {
        int before = stack.getCount();
        // Matching stacks are filled here in plain slot order, while Minecraft first tries the
        // selected slot and the offhand, and puts damaged items straight into a free slot.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
                ItemStack held = items.get(i);
                if (pass == 0 ? !ItemStack.isSameItemSameComponents(held, stack) : !held.isEmpty()) {
                    continue;
                }
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize() - (held.isEmpty() ? 0 : held.getCount()));
                if (held.isEmpty()) {
                    items.set(i, stack.copyWithCount(moved));
                } else {
                    held.grow(moved);
                }
                stack.shrink(moved);
            }
        }
        return stack.getCount() < before;
    }

    /**
     * Nothing changes here, while Minecraft's Inventory counts each change.
     */
    public void setChanged() {
    }
}
