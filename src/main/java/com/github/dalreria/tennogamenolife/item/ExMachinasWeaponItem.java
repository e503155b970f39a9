/*
 * Implements a magicule-powered laser gun with three fire modes, with the current mode kept in the
 * stack's custom data. Sneak-use cycles the mode; any other use pays the mode's cost on the
 * server, then fires. A shot casts a ray against blocks and inflated entity boxes, spawns a
 * zero-damage solar beam projectile as the visual, and applies damage directly. Burst keeps the
 * item in use, and onUseTick fires again every few ticks until payment fails. The other two modes
 * put the item on cooldown instead.
 */
package com.github.dalreria.tennogamenolife.item;

import io.github.manasmods.tensura.damage.TensuraDamageTypes;
import io.github.manasmods.tensura.entity.magic.beam.SolarBeamProjectile;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ExMachinasWeaponItem extends Item {
    /**
     * A missing key reads as 0, which fromId maps to SEMI_AUTO.
     */
    private static final String MODE_TAG = "WeaponMode";

    // Visual laser constants
    private static final float LASER_SIZE = 0.30F;
    /**
     * Caps the ray length in blocks and also sizes the box used to gather candidate entities.
     */
    private static final float LASER_RANGE = 64.0F;
    /**
     * Passed to the projectile's setLife and has no other effect here.
     */
    private static final int LASER_LIFE = 5;

    // How much to inflate entity hitboxes when checking for laser intersection
    private static final double ENTITY_HITBOX_INFLATE = 0.75D;

    // Weapon values
    private static final int POINT_COOLDOWN_TICKS = 60; // 3 seconds
    private static final int EXPLOSIVE_COOLDOWN_TICKS = 60; // 3 seconds
    private static final int BURST_INTERVAL_TICKS = 4; // 5 shots per second ( 20 ticks = 1 second / 4 = 5 shots per second )
    /**
     * BURST's enum entry reuses this value, so the first shot in use and the repeat shots in
     * onUseTick cost the same.
     */
    private static final double BURST_COST_PER_SHOT = 40.0D; // smaller than point
    private static final double EXPLOSIVE_RADIUS = 3.0D;

    public ExMachinasWeaponItem() {
        super(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC).fireResistant());
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        FireMode mode = getMode(stack);

        // Shift + RMB: cycle mode
        if (player.isShiftKeyDown()) {
            // Only the server writes the new mode and sends the message; both sides return
            // consume, so a sneak-use never fires.
            if (!level.isClientSide) {
                FireMode next = mode.next();
                setMode(stack, next);
                player.displayClientMessage(
                        Component.translatable(
                                "item.tennogamenolife.ex_machinas_weapon.mode_switched",
                                Component.translatable(next.translationKey)
                        ).withStyle(ChatFormatting.AQUA),
                        true
                );
            }
            return InteractionResultHolder.consume(stack);
        }

        // Per-item cooldown check (point + explosive only)
        if (player.getCooldowns().isOnCooldown(stack.getItem())) {
            return InteractionResultHolder.fail(stack);
        }

        if (mode == FireMode.BURST) {
            if (!level.isClientSide) {
                // When the server cannot pay, it returns fail before startUsingItem, so the server
                // never enters the held state for that press.
                if (!consumeMagicule(player, BURST_COST_PER_SHOT)) {
                    return InteractionResultHolder.fail(stack);
                }
                fireLaserBeam(level, player, mode);
            }
            // Start continuous firing via getUseDuration + onUseTick
            player.startUsingItem(hand);
            return InteractionResultHolder.consume(stack);
        }

        // Semi-auto and Explosive: single burst of damage
        if (!level.isClientSide) {
            if (!consumeMagicule(player, mode.magiculeCost)) {
                return InteractionResultHolder.fail(stack);
            }

            fireLaserBeam(level, player, mode);

            // Burst has a cooldown of 0, so only semi-auto and explosive reach this call.
            if (mode.cooldownTicks > 0) {
                player.getCooldowns().addCooldown(stack.getItem(), mode.cooldownTicks);
            }
        }

        return InteractionResultHolder.consume(stack);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // Long "use" duration so we can fire ticks while the button is held
        return Integer.MAX_VALUE;
    }

    @Override
    public void onUseTick(Level level, LivingEntity entityLiving, ItemStack stack, int timeLeft) {
        if (!(entityLiving instanceof Player player)) return;

        FireMode mode = getMode(stack);

        // Only Burst fires continuously
        if (mode != FireMode.BURST) return;

        // Because the use duration is Integer.MAX_VALUE, this counts ticks since use began; a
        // timeLeft of MAX_VALUE - 8 gives 8, which fires. Shots fall at ticks 4, 8, 12 and so on,
        // giving five per second with the one at tick 0.
        int elapsed = getUseDuration(stack, entityLiving) - timeLeft;

        // Fire BURST shots at an interval, but only on the server
        if (elapsed > 0 && elapsed % BURST_INTERVAL_TICKS == 0) {
            if (!level.isClientSide) {
                if (!consumeMagicule(player, BURST_COST_PER_SHOT)) {
                    // Ending the use stops further ticks once magicules run out.
                    player.stopUsingItem();
                    return;
                }
                fireLaserBeam(level, player, FireMode.BURST);
            }
        }
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        // Prevent blocking/eating/etc animation; we just want the ticks
        return UseAnim.NONE;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext ctx, List<Component> tooltip, TooltipFlag flags) {
        FireMode mode = getMode(stack);

        tooltip.add(Component.translatable(
                        "item.tennogamenolife.ex_machinas_weapon.current_mode",
                        Component.translatable(mode.translationKey))
                .withStyle(ChatFormatting.AQUA));

        tooltip.add(Component.translatable("item.tennogamenolife.ex_machinas_weapon.mode_switch")
                .withStyle(ChatFormatting.GRAY));
    }

    // Laser beam firing method
    private void fireLaserBeam(Level level, Player player, FireMode mode) {
        // Partial tick 1.0 uses the current tick's eye position; the beam and the sound both start
        // here.
        Vec3 start = player.getEyePosition(1.0F);

        // Find either the first living intersecting entity along the ray, or the block hit point.
        LaserHitResult hit = findLaserTarget(level, player, start);
        Vec3 hitPos = hit.hitPos();

        // Any exception while spawning the beam, dealing damage or playing sounds is only printed,
        // and steps after the throw are skipped.
        try {
            // Use SolarBeamProjectile as the laser visual/effect
            SolarBeamProjectile laser = new SolarBeamProjectile(level, player);

            laser.setPos(start.x, start.y, start.z);
            laser.setOwner(player);
            laser.setFollowingOwner(false);
            laser.setLife(LASER_LIFE);

            // We handle damage ourselves, so make the projectile "non-damaging".
            laser.setDamage(0.0F);
            laser.setSecondaryDamage(0.0F);
            // Explosive shots draw a thicker beam: 0.30 * 1.6 = 0.48.
            laser.setSize(mode == FireMode.EXPLOSIVE ? LASER_SIZE * 1.6F : LASER_SIZE);
            // The range is set to the real hit distance, so the beam ends at the target or block
            // rather than always reaching 64 blocks.
            laser.setRange((float) start.distanceTo(hitPos));

            // If the projectile ever hits something, don't make something big explode from it.
            laser.setExplosionRadius(0.0F);

            laser.setTargetPos(hitPos.x, hitPos.y, hitPos.z);
            // Called after setTargetPos so the angle is taken from the new target.
            laser.updateAngle();

            level.addFreshEntity(laser);

            // Apply damage for this shot based on mode.
            applyModeDamage(level, player, hit, mode);

            // Fire sounds
            level.playSound(null, start.x, start.y, start.z, SoundEvents.BEACON_POWER_SELECT, SoundSource.PLAYERS,
                    mode == FireMode.BURST ? 0.2F : 0.3F,
                    mode == FireMode.EXPLOSIVE ? 1.2F : 2.0F);

            if (mode == FireMode.EXPLOSIVE) {
                level.playSound(null, hitPos.x, hitPos.y, hitPos.z, SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, 0.8F, 1.2F);
            }
        } catch (Exception e) {
            System.err.println("Failed to create laser beam: " + e.getMessage());
        }
    }

    private void applyModeDamage(Level level, Player player, LaserHitResult hit, FireMode mode) {
        DamageSource source = TensuraDamageTypes.getEntityDamageSource(level, TensuraDamageTypes.MAGIC_GENERIC, player);

        // Explosive: AoE damage around the impact point
        if (mode == FireMode.EXPLOSIVE) {
            // A zero-size box inflated by 3 becomes a 6-block cube centred on the impact point,
            // not a sphere. Entities whose boxes touch it, even near its corners, are hit.
            AABB aoe = new AABB(hit.hitPos(), hit.hitPos()).inflate(EXPLOSIVE_RADIUS);

            // The shooter and allied entities are excluded; the ray target gets only this area
            // damage, not an extra direct hit.
            for (LivingEntity living : level.getEntitiesOfClass(LivingEntity.class, aoe,
                    e -> e.isAlive() && e != player && !e.isAlliedTo(player))) {
                living.hurt(source, mode.damage);
            }
            return;
        }

        // Point / Burst: hit one thing (the ray target)
        if (hit.target() != null) {
            hit.target().hurt(source, mode.damage);
        }
    }

    // ---- Magicule / EP cost -------------------------------------------------

    private boolean consumeMagicule(Player player, double amount) {
        // Players with infinite materials fire without paying.
        if (player.hasInfiniteMaterials()) return true;

        IExistence existence = TensuraStorages.getExistenceFrom(player);
        // Entities with no existence storage can never pay.
        if (existence == null) return false;

        // The result is read as success when it is zero or less.
        return EnergyHelper.isOutOfMagiculeConsuming(player, amount) <= 0.0D;
    }

    // ---- State/Helpers ------------------------------------------------------

    private FireMode getMode(ItemStack stack) {
        CompoundTag tag = getWeaponDataTag(stack);
        return FireMode.fromId(tag.getInt(MODE_TAG));
    }

    private void setMode(ItemStack stack, FireMode mode) {
        CompoundTag tag = getWeaponDataTag(stack);
        tag.putInt(MODE_TAG, mode.id);
        setWeaponDataTag(stack, tag);
    }

    private CompoundTag getWeaponDataTag(ItemStack stack) {
        // copyTag returns a copy, so changes only stick once they are written back through
        // setWeaponDataTag.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    private void setWeaponDataTag(ItemStack stack, CompoundTag tag) {
        // An empty tag removes the component instead of storing empty data.
        if (tag.isEmpty()) {
            stack.remove(DataComponents.CUSTOM_DATA);
            return;
        }
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    // ---- Laser Ray Target Finding ----------------------------------------

    private record LaserHitResult(LivingEntity target, Vec3 hitPos) { }

    private LaserHitResult findLaserTarget(Level level, Player player, Vec3 start) {
        Vec3 look = player.getViewVector(1.0F);
        Vec3 maxEnd = start.add(look.scale(LASER_RANGE));

        // 1) Find the closest block along the ray
        BlockHitResult blockHit = level.clip(new ClipContext(
                start,
                maxEnd,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player
        ));

        // A miss puts the end point at full range along the look vector.
        Vec3 blockPos = (blockHit.getType() == HitResult.Type.MISS) ? maxEnd : blockHit.getLocation();
        double blockDist = start.distanceTo(blockPos);

        // 2) Find the closest living entity intersected by ray, and closer than the block
        AABB rayBounds = player.getBoundingBox().expandTowards(look.scale(LASER_RANGE)).inflate(ENTITY_HITBOX_INFLATE);

        List<Entity> candidates = level.getEntities(player, rayBounds,
                e -> e instanceof LivingEntity && e.isAlive() && !e.isSpectator() && e.isPickable() && e != player && !e.isAlliedTo(player));

        LivingEntity bestEntity = null;
        Vec3 bestEntityHit = null;
        // Starting at the block distance means only entities strictly nearer than the block can
        // win, so walls shield what is behind them.
        double bestEntityDist = blockDist;

        for (Entity e : candidates) {
            AABB eb = e.getBoundingBox().inflate(ENTITY_HITBOX_INFLATE);

            // The segment ends at the block point, so boxes past the wall are never reached.
            Optional<Vec3> hitOpt = eb.clip(start, blockPos);
            if (hitOpt.isEmpty()) continue;

            Vec3 hitLoc = hitOpt.get();
            double dist = start.distanceTo(hitLoc);

            // Choose the nearest valid entity hit that is closer than the nearest block
            if (dist < bestEntityDist && e instanceof LivingEntity living) {
                bestEntityDist = dist;
                bestEntity = living;
                bestEntityHit = hitLoc;
            }
        }

        if (bestEntity != null && bestEntityHit != null) {
            return new LaserHitResult(bestEntity, bestEntityHit);
        }

        return new LaserHitResult(null, blockPos);
    }

    // ---- Modes -------------------------------------------------------------

    private enum FireMode {
        /**
         * Per mode: id, damage, magicule cost, cooldown ticks and name key. Burst deals 4 per shot
         * at five shots a second, which is 20 damage for 200 magicules each second; semi-auto
         * deals 15 for 200, and explosive deals 30 in an area for 1000.
         */
        SEMI_AUTO(1, 15.0F, 200.0D, POINT_COOLDOWN_TICKS,   "item.tennogamenolife.ex_machinas_weapon.mode.semi_auto"),
        BURST(2, 4.0F, BURST_COST_PER_SHOT, 0,    "item.tennogamenolife.ex_machinas_weapon.mode.burst"),
        EXPLOSIVE(3, 30.0F, 1000.0D, EXPLOSIVE_COOLDOWN_TICKS, "item.tennogamenolife.ex_machinas_weapon.mode.explosive");

        /**
         * The value stored under MODE_TAG; ids start at 1, so a stored 0 falls back to SEMI_AUTO.
         */
        private final int id;
        private final float damage;
        private final double magiculeCost;
        private final int cooldownTicks;
        private final String translationKey;

        FireMode(int id, float damage, double magiculeCost, int cooldownTicks, String translationKey) {
            this.id = id;
            this.damage = damage;
            this.magiculeCost = magiculeCost;
            this.cooldownTicks = cooldownTicks;
            this.translationKey = translationKey;
        }

        private FireMode next() {
            // Cycles semi-auto, then burst, then explosive, then back to semi-auto.
            return switch (this) {
                case SEMI_AUTO -> BURST;
                case BURST -> EXPLOSIVE;
                case EXPLOSIVE -> SEMI_AUTO;
            };
        }

        /**
         * Any unknown id, 0 included, falls back to SEMI_AUTO.
         */
        private static FireMode fromId(int id) {
            for (FireMode mode : values()) {
                if (mode.id == id) return mode;
            }
            return SEMI_AUTO;
        }
    }
}
