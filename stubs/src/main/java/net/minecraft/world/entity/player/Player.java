// Stand-in for Minecraft's Player: inventory, abilities, item cooldowns, chat messages received, and NeoForge's player tick events.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class Player extends LivingEntity {
    private static final EntityType<Player> TYPE = new EntityType<>((type, level) -> null, 0.6F, 1.8F);
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final List<Component> messages = new ArrayList<>();
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, String name) {
        super(TYPE, level);
        this.name = name;
    }

    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        cooldowns.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public void onUpdateAbilities() {
    }

    /**
     * Creative here only means the instabuild flag, while Minecraft's players go by their game
     * mode.
     */
    public boolean isCreative() {
        return abilities.instabuild;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public boolean hasInfiniteMaterials() {
        return abilities.instabuild;
    }

    @Override
    public ItemStack getMainHandItem() {
        return inventory.getSelected();
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.setItem(inventory.selected, stack);
        } else {
            super.setItemInHand(hand, stack);
        }
    }

    public boolean addItem(ItemStack stack) {
        return inventory.add(stack);
    }

    /**
     * The throwRandomly argument is ignored, and the item gets no motion or pickup delay.
     * Minecraft gives both and returns null for an empty stack.
     */
    public ItemEntity drop(ItemStack stack, boolean throwRandomly) {
        ItemEntity item = new ItemEntity(level(), getX(), getEyePosition().y - 0.3, getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }

    /** Chat and action-bar text the player was shown, oldest first. */
    public List<Component> getReceivedMessages() {
        return messages;
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        // The actionBar flag is ignored, and the text is only kept in the list, not sent anywhere.
        messages.add(message);
    }

    @Override
    public void sendSystemMessage(Component message) {
        messages.add(message);
    }

    @Override
    protected List<ItemStack> collectDrops() {
        // Every slot is dropped as it is, empty ones included, while Minecraft destroys items with
        // Curse of Vanishing instead of dropping them.
        if (level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) {
            return new ArrayList<>();
        }
        List<ItemStack> drops = super.collectDrops();
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            drops.add(inventory.getItem(slot));
            inventory.setItem(slot, ItemStack.EMPTY);
        }
        return drops;
    }
}
