// Stand-in for Minecraft's LivingEntity: health and absorption, attributes, effects, hands, damage and death.
package net.minecraft.world.entity;

import net.minecraft.core.Holder;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatTracker;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Health, absorption, attributes, effects and hands are plain fields; tick runs effects, removing
 * expired ones with their modifiers, then the item in use. Damage goes through hurt to die,
 * posting NeoForge's events.
 */
public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final CombatTracker combatTracker = new CombatTracker();
    private final RandomSource random = RandomSource.create();
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offhand = ItemStack.EMPTY;
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;
    private float health;
    private float absorption;
    private boolean dead;
    public float yBodyRot;
    public float yBodyRotO;
    public float yHeadRot;
    public float yHeadRotO;
    public float xxa;
    public float zza;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.health = getMaxHealth();
    }

    @Override
    public void tick() {
        super.tick();
        yBodyRotO = yBodyRot;
        yHeadRotO = yHeadRot;
        activeEffects.values().removeIf(effect -> {
            if (effect.tick(this)) {
                return false;
            }
            effect.getEffect().value().removeAttributeModifiers(this);
            return true;
        });
        updateUsingItem();
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        // Creates any attribute on first use at its default; Minecraft returns null for one the
        // entity's type lacks.
        return attributes.computeIfAbsent(attribute, a -> new AttributeInstance(a.value()));
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) getAttribute(Attributes.MAX_HEALTH).getValue();
    }

    public float getAbsorptionAmount() {
        return absorption;
    }

    /**
     * Floored at 0 but not capped; Minecraft also caps it at the max absorption attribute.
     */
    public void setAbsorptionAmount(float absorption) {
        this.absorption = Math.max(0.0F, absorption);
    }

    @Override
    public float getScale() {
        return (float) getAttribute(Attributes.SCALE).getValue();
    }

    public RandomSource getRandom() {
        return random;
    }

    public CombatTracker getCombatTracker() {
        return combatTracker;
    }

    @Override
    public float getYHeadRot() {
        return yHeadRot;
    }

    @Override
    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    public void setYBodyRot(float yBodyRot) {
        this.yBodyRot = yBodyRot;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && health > 0.0F;
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    public boolean addEffect(MobEffectInstance effect) {
        // Replaces any old instance outright and always returns true; Minecraft merges them and
        // can refuse.
        MobEffectInstance old = activeEffects.put(effect.getEffect().value(), effect);
        if (old != null) {
            old.getEffect().value().removeAttributeModifiers(this);
        }
        effect.getEffect().value().addAttributeModifiers(this, effect.getAmplifier());
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect.value());
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect.value());
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : offhand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            mainHand = stack;
        } else {
            offhand = stack;
        }
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public ItemStack getOffhandItem() {
        return offhand;
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && !isUsingItem()) {
            useItem = stack;
            usedHand = hand;
            useItemRemaining = stack.getItem().getUseDuration(stack, this);
        }
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    /** The item's use tick while it stays in hand; when the use time runs out the item finishes (eating) and its result goes in the hand. */
    private void updateUsingItem() {
        // Compares by identity, so an equal replacement stack ends the use; Minecraft compares the
        // item.
        if (!isUsingItem() || getItemInHand(usedHand) != useItem) {
            stopUsingItem();
            return;
        }
        useItem.getItem().onUseTick(level(), this, useItem, useItemRemaining);
        if (--useItemRemaining == 0 && !level().isClientSide()) {
            ItemStack result = useItem.getItem().finishUsingItem(useItem, level(), this);
            setItemInHand(usedHand, result.isEmpty() ? ItemStack.EMPTY : result);
            stopUsingItem();
        }
    }

    /**
     * The host's damage path: invulnerability frames, NeoForge's incoming-damage event (which may cancel or change the
     * amount), absorption, then health; death when health runs out.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide() || isDeadOrDying()) {
            return false;
        }
        // Unlike Minecraft, a stronger hit inside the frames is refused rather than dealing the
        // difference, and armour, resistance, blocking and knockback play no part.
        if (invulnerableTime > 10 && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) {
            return false;
        }
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled()) {
            return false;
        }
        amount = incoming.getAmount();
        invulnerableTime = 20;
        hurtMarked = true;
        float absorbed = Math.min(absorption, amount);
        absorption -= absorbed;
        float damage = amount - absorbed;
        combatTracker.recordDamage(source, damage);
        setHealth(health - damage);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, damage));
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    /** Death: NeoForge's death event, then the drops event over what the entity drops; the dead stay until removed. */
    public void die(DamageSource source) {
        if (dead || NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            return;
        }
        dead = true;
        List<ItemEntity> drops = new ArrayList<>();
        for (ItemStack stack : collectDrops()) {
            if (!stack.isEmpty()) {
                drops.add(new ItemEntity(level(), getX(), getY(), getZ(), stack));
            }
        }
        if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops)).isCanceled()) {
            drops.forEach(level()::addFreshEntity);
        }
        if (!(this instanceof net.minecraft.world.entity.player.Player)) {
            // Non-players are removed at once; Minecraft leaves them for a death animation first.
            remove(RemovalReason.KILLED);
        }
    }

    /** What this entity drops on death; hands only here, a player adds its inventory. */
    protected List<ItemStack> collectDrops() {
        List<ItemStack> drops = new ArrayList<>(List.of(mainHand, offhand));
        mainHand = ItemStack.EMPTY;
        offhand = ItemStack.EMPTY;
        return drops;
    }
}
