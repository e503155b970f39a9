/*
 * Implements an intrinsic toggle skill that, while on, adds attribute modifiers to chant speed,
 * magic cost, movement speed, flying speed and multilayer barrier, and builds heat each tick.
 * Heat, the burnout deadline and a player's pre-boost flight speed live in the skill instance's
 * NBT tag, which every hook reads and writes. onToggleOn applies the modifiers, onTick checks
 * energy and the barrier and adds heat, and at 100 triggerBurnout goes through disablePassive and
 * blocks toggling until the stored deadline. The single pressed mode spends the stored heat in a
 * radial blast. Death, respawn and forgetting reset both the modifiers and the heat.
 */
package com.github.dalreria.tennogamenolife.ability.skill.intrinsic;

import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.damage.TensuraDamageSource;
import io.github.manasmods.tensura.damage.TensuraDamageTypes;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class SpiritCircuitOverloadSkill extends Skill {

    /**
     * Fixed ids let addModifier replace an existing modifier instead of stacking, and let
     * removeAllModifiers find each one; the output id is reused on two attributes and the cruise
     * id on two more.
     */
    private static final ResourceLocation OUTPUT_MODIFIER = ResourceLocation.fromNamespaceAndPath("tennogamenolife", "spirit_circuit_output");
    private static final ResourceLocation CRUISE_MODIFIER = ResourceLocation.fromNamespaceAndPath("tennogamenolife", "spirit_circuit_cruise");
    private static final ResourceLocation DEFENSE_MODIFIER = ResourceLocation.fromNamespaceAndPath("tennogamenolife", "spirit_circuit_defense");

    /**
     * Keys in the skill instance tag: heat ranges 0 to 100, the burnout deadline is an absolute
     * game time, and the two fly speeds are present only while the cruise boost is applied to a
     * player.
     */
    private static final String HEAT = "SpiritCircuitHeat";
    private static final String BURNOUT_UNTIL = "SpiritCircuitBurnoutUntil";
    private static final String ORIGINAL_FLY_SPEED = "SpiritCircuitOriginalFlySpeed";
    private static final String BOOSTED_FLY_SPEED = "SpiritCircuitBoostedFlySpeed";

    /**
     * The only mode (getModes returns 1), used for key presses, the discharge cooldown and the
     * damage source.
     */
    private static final int DISCHARGE_MODE = 0;

    private static final double OUTPUT_COST_PER_SECOND = 300.0D;
    private static final double CRUISE_COST_PER_SECOND = 200.0D;
    private static final double DEFENSE_COST_PER_SECOND = 150.0D;
    /**
     * 650 in total; onTick asks isOutOfEnergy about five times this, 3250, before adding heat.
     */
    private static final double PASSIVE_COST_PER_SECOND = OUTPUT_COST_PER_SECOND + CRUISE_COST_PER_SECOND + DEFENSE_COST_PER_SECOND;
    private static final double DISCHARGE_COST = 2000.0D;

    /**
     * Game ticks added to the current game time, so 300 ticks is 15 seconds at the normal 20 ticks
     * per second.
     */
    private static final int BURNOUT_TICKS = 300;

    public SpiritCircuitOverloadSkill() {
        super(SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath(
                "tennogamenolife",
                "textures/skill/intrinsic/spirit_circuit_overload.png"
        );
    }

    @Override
    public int getModes(ManasSkillInstance instance) {
        return 1;
    }

    @Override
    public String getModeId(ManasSkillInstance instance, int mode) {
        return mode == DISCHARGE_MODE ? "spirit_circuit_overload.discharge" : super.getModeId(instance, mode);
    }

    @Override
    public double getMagiculeCost(LivingEntity entity, ManasSkillInstance instance, int mode) {
        // Only the discharge has a magicule cost here; the passive's upkeep is checked separately
        // in onTick.
        return mode == DISCHARGE_MODE ? DISCHARGE_COST : 0.0D;
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        CompoundTag tag = instance.getTag();
        // A missing tag or missing key reads as 0, so a skill that never burned out can always be
        // toggled.
        return tag == null || entity.level().getGameTime() >= tag.getLong(BURNOUT_UNTIL);
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity, int keyNumber, int mode) {
        if (entity.level().isClientSide()) {
            return;
        }

        if (mode == DISCHARGE_MODE) {
            releaseOverload(instance, entity);
        }
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        CompoundTag tag = instance.getTag();
        // Keeps ticking after toggle-off while heat remains, so onTick can cool it down.
        return instance.isToggled() || (tag != null && tag.getInt(HEAT) > 0);
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        if (entity.level().isClientSide()) {
            return;
        }

        CompoundTag tag = instance.getOrCreateTag();
        int heat = tag.getInt(HEAT);

        // Toggled off: cool by 10 per tick, so a full 100 reaches 0 after 10 ticks.
        if (!instance.isToggled()) {
            if (heat > 0) {
                tag.putInt(HEAT, Math.max(0, heat - 10));
                instance.markDirty();
            }
            return;
        }

        // If burnout is still running, strip the boosts and force the toggle off, keeping the
        // heat.
        if (entity.level().getGameTime() < tag.getLong(BURNOUT_UNTIL)) {
            disablePassive(instance, entity, false);
            return;
        }

        // The defense modifier is required while active; if it is gone from the barrier attribute,
        // or the entity has no such attribute, a shorter 100-tick burnout is forced.
        if (!hasModifier(entity, TensuraAttributes.MULTILAYER_BARRIER, DEFENSE_MODIFIER)) {
            triggerBurnout(instance, entity, 100);
            displayActionBar(entity, Component.translatable("tennogamenolife.skill.spirit_circuit_overload.barrier_broken").withStyle(ChatFormatting.RED));
            return;
        }

        if (isOutOfEnergy(entity, instance, 0.0D, PASSIVE_COST_PER_SECOND * 5.0D)) {
            disablePassive(instance, entity, false);
            return;
        }

        // Heat rises 15 per active tick and is capped at 100: from 0 it goes 15, 30 ... 90, then
        // 105 clamps to 100 on the seventh tick, which triggers burnout.
        heat = Math.min(100, heat + 15);
        tag.putInt(HEAT, heat);
        instance.addMasteryPoint(entity);

        if (heat >= 100) {
            triggerBurnout(instance, entity, BURNOUT_TICKS);
        } else {
            // triggerBurnout marks the instance dirty itself, so only the non-burnout branch needs
            // it here.
            instance.markDirty();
        }
    }

    @Override
    public boolean onDamageEntity(ManasSkillInstance instance, LivingEntity owner, LivingEntity target, DamageSource source, Changeable<Float> amount) {
        // Boosts only damage whose source carries an ability instance, by 20%: 10 becomes 12.
        if (instance.isToggled() && ((TensuraDamageSource) source).tensura$getAbilityInstance() != null) {
            amount.set(amount.get() * 1.2F);
        }
        return true;
    }

    @Override
    public boolean onTakenDamage(ManasSkillInstance instance, LivingEntity owner, DamageSource source, Changeable<Float> amount) {
        CompoundTag tag = instance.getTag();
        // Each hit taken while active adds 5 heat, capped at 100, except damage tagged as
        // bypassing invulnerability; with no tag nothing is heated.
        if (tag != null && instance.isToggled() && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) {
            tag.putInt(HEAT, Math.min(100, tag.getInt(HEAT) + 5));
            instance.markDirty();
        }
        return true;
    }

    @Override
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        CompoundTag tag = instance.getOrCreateTag();
        long burnoutUntil = tag.getLong(BURNOUT_UNTIL);
        if (entity.level().getGameTime() < burnoutUntil) {
            // Remaining ticks rounded up to whole seconds: 25 ticks left gives (25 + 19) / 20 = 2,
            // and the max keeps it at least 1.
            long seconds = Math.max(1L, (burnoutUntil - entity.level().getGameTime() + 19L) / 20L);
            instance.setToggled(false);
            displayActionBar(entity, Component.translatable("tennogamenolife.skill.spirit_circuit_overload.burnout", seconds).withStyle(ChatFormatting.RED));
            instance.markDirty();
            return;
        }

        // Clearing first avoids doubled boosts and restores a still-boosted fly speed, so
        // applyCruiseModifiers records the unboosted value as the original.
        removeAllModifiers(entity, tag);
        applyOutputModifiers(entity);
        applyCruiseModifiers(entity, tag);
        applyDefenseModifier(entity);
        instance.markDirty();

        displayActionBar(entity, Component.translatable("tennogamenolife.skill.spirit_circuit_overload.activated_all").withStyle(ChatFormatting.GOLD));
        entity.level().playSound(null, entity.blockPosition(), SoundEvents.BEACON_ACTIVATE, SoundSource.PLAYERS, 0.9F, 1.2F);
    }

    @Override
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        disablePassive(instance, entity, false);
    }

    /**
     * Shared shutdown for toggle-off, burnout, discharge, death, respawn and forgetting; only the
     * last three pass clearHeat, so otherwise heat survives and cools in onTick.
     */
    private void disablePassive(ManasSkillInstance instance, LivingEntity entity, boolean clearHeat) {
        removeAllModifiers(entity, instance.getOrCreateTag());

        CompoundTag tag = instance.getOrCreateTag();
        if (clearHeat) {
            tag.putInt(HEAT, 0);
        }

        instance.setToggled(false);
        instance.markDirty();
    }

    private void applyOutputModifiers(LivingEntity entity) {
        // Flat +0.25 chant speed and +0.20 magic cost multiplier, both under the output id.
        addModifier(entity, TensuraAttributes.CHANT_SPEED, OUTPUT_MODIFIER, 0.25D, AttributeModifier.Operation.ADD_VALUE);
        addModifier(entity, TensuraAttributes.MAGIC_COST_MULTIPLIER, OUTPUT_MODIFIER, 0.20D, AttributeModifier.Operation.ADD_VALUE);
    }

    private void applyCruiseModifiers(LivingEntity entity, CompoundTag tag) {
        // Both speeds are multiplied by 1.2 after all other modifiers.
        addModifier(entity, Attributes.MOVEMENT_SPEED, CRUISE_MODIFIER, 0.20D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        addModifier(entity, Attributes.FLYING_SPEED, CRUISE_MODIFIER, 0.20D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);

        if (entity instanceof Player player) {
            float original = player.getAbilities().getFlyingSpeed();
            // Player flight uses the abilities speed instead, for example 0.05 becomes 0.0675;
            // both values are saved so removal can tell whether the current speed is still this
            // skill's value.
            float boosted = original * 1.35F;
            tag.putFloat(ORIGINAL_FLY_SPEED, original);
            tag.putFloat(BOOSTED_FLY_SPEED, boosted);
            player.getAbilities().setFlyingSpeed(boosted);
            // Pushes the changed abilities to the client.
            player.onUpdateAbilities();
        }
    }

    private void applyDefenseModifier(LivingEntity entity) {
        // Barrier grows with max health and has a floor of 20: 20 health gives 40, 8 health gives
        // 20.
        addModifier(entity, TensuraAttributes.MULTILAYER_BARRIER, DEFENSE_MODIFIER, Math.max(20.0D, entity.getMaxHealth() * 2.0D), AttributeModifier.Operation.ADD_VALUE);
    }

    private void removeAllModifiers(LivingEntity entity, CompoundTag tag) {
        removeModifier(entity, TensuraAttributes.CHANT_SPEED, OUTPUT_MODIFIER);
        removeModifier(entity, TensuraAttributes.MAGIC_COST_MULTIPLIER, OUTPUT_MODIFIER);
        removeModifier(entity, Attributes.MOVEMENT_SPEED, CRUISE_MODIFIER);
        removeModifier(entity, Attributes.FLYING_SPEED, CRUISE_MODIFIER);
        removeModifier(entity, TensuraAttributes.MULTILAYER_BARRIER, DEFENSE_MODIFIER);

        // Only restore the flying speed if it is still the value this skill set
        if (entity instanceof Player player && tag.contains(BOOSTED_FLY_SPEED)) {
            float boosted = tag.getFloat(BOOSTED_FLY_SPEED);
            // A tolerance compare; any other change made to the speed while active leaves the
            // current value alone.
            if (Math.abs(player.getAbilities().getFlyingSpeed() - boosted) < 0.0001F) {
                player.getAbilities().setFlyingSpeed(tag.getFloat(ORIGINAL_FLY_SPEED));
                player.onUpdateAbilities();
            }
        }

        // The keys are dropped even when the speed was not restored, so a later restore cannot
        // reuse stale values.
        tag.remove(ORIGINAL_FLY_SPEED);
        tag.remove(BOOSTED_FLY_SPEED);
    }

    private void releaseOverload(ManasSkillInstance instance, LivingEntity entity) {
        CompoundTag tag = instance.getOrCreateTag();
        int heat = tag.getInt(HEAT);

        // Discharge needs stored heat; with none, nothing is spent or started.
        if (heat <= 0) {
            displayActionBar(entity, Component.translatable("tennogamenolife.skill.spirit_circuit_overload.no_heat").withStyle(ChatFormatting.RED));
            return;
        }

        if (isOutOfEnergy(entity, instance, 0.0D, DISCHARGE_COST)) {
            return;
        }

        // The discharge also ends the passive boosts; heat was already read above and is cleared
        // only after the blast.
        disablePassive(instance, entity, false);

        // Both scale with heat: at 50 the radius is 9 blocks and damage 24, at 100 they are 14 and
        // 44.
        double radius = 4.0D + (heat / 10.0D);
        float damage = 4.0F + (heat * 0.4F);
        DamageSource source = createSource(instance, entity, TensuraDamageTypes.MAGIC_GENERIC, DISCHARGE_MODE);
        // Hits every living, non-allied entity other than the user inside the user's bounding box
        // grown by the radius; knockback applies only when the hit lands.
        for (LivingEntity target : entity.level().getEntitiesOfClass(LivingEntity.class, entity.getBoundingBox().inflate(radius),
                other -> other.isAlive() && other != entity && !other.isAlliedTo(entity))) {
            if (target.hurt(source, damage)) {
                Vec3 push = target.position().subtract(entity.position());
                // Skips the push when the target sits almost exactly on the user, where the
                // direction cannot be normalised.
                if (push.lengthSqr() > 0.001D) {
                    // Horizontal unit direction away from the user plus a fixed 0.35 upward push;
                    // hurtMarked flags the velocity change so it is sent to clients.
                    target.push(push.x / push.length(), 0.35D, push.z / push.length());
                    target.hurtMarked = true;
                }
            }
        }

        // Particles are spread in proportion to the radius around the user's mid-height.
        if (entity.level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.END_ROD, entity.getX(), entity.getY() + entity.getBbHeight() / 2.0D, entity.getZ(),
                    80, radius / 4.0D, 1.0D, radius / 4.0D, 0.15D);
            serverLevel.sendParticles(ParticleTypes.ELECTRIC_SPARK, entity.getX(), entity.getY() + entity.getBbHeight() / 2.0D, entity.getZ(),
                    60, radius / 3.0D, 0.8D, radius / 3.0D, 0.25D);
        }

        entity.level().playSound(null, entity.blockPosition(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.PLAYERS, 1.5F, 1.2F);
        // Heat is reset and mastery awarded only after a completed discharge.
        tag.putInt(HEAT, 0);
        // A 200-second cooldown.
        instance.setCoolDown(200, DISCHARGE_MODE);
        instance.addMasteryPoint(entity);
        instance.markDirty();
    }

    private void triggerBurnout(ManasSkillInstance instance, LivingEntity entity, int duration) {
        // Disabling first keeps the heat, which is then pinned to 100 so it cools from full while
        // the skill is toggled off.
        disablePassive(instance, entity, false);

        CompoundTag tag = instance.getOrCreateTag();
        // The absolute game time at which canBeToggled and onToggleOn allow the skill back on.
        tag.putLong(BURNOUT_UNTIL, entity.level().getGameTime() + duration);
        tag.putInt(HEAT, 100);
        // The discharge cooldown takes the burnout length as seconds, so discharge stays locked for
        // the whole burnout.
        instance.setCoolDown(duration, DISCHARGE_MODE);

        entity.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, duration, 1, false, true, true));
        entity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, duration, 0, false, true, true));
        displayActionBar(entity, Component.translatable("tennogamenolife.skill.spirit_circuit_overload.overheated").withStyle(ChatFormatting.RED));
        entity.level().playSound(null, entity.blockPosition(), SoundEvents.FIRE_EXTINGUISH, SoundSource.PLAYERS, 1.0F, 0.7F);
        instance.markDirty();
    }

    /**
     * Replacing by id keeps repeated toggles from stacking; permanent modifiers stay on the entity
     * until removed, and entities without the attribute are skipped.
     */
    private void addModifier(LivingEntity entity, Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
        AttributeInstance instance = entity.getAttribute(attribute);
        if (instance != null) {
            instance.addOrReplacePermanentModifier(new AttributeModifier(id, amount, operation));
        }
    }

    private void removeModifier(LivingEntity entity, Holder<Attribute> attribute, ResourceLocation id) {
        AttributeInstance instance = entity.getAttribute(attribute);
        if (instance != null) {
            instance.removeModifier(id);
        }
    }

    /**
     * False when the entity lacks the attribute.
     */
    private boolean hasModifier(LivingEntity entity, Holder<Attribute> attribute, ResourceLocation id) {
        AttributeInstance instance = entity.getAttribute(attribute);
        return instance != null && instance.hasModifier(id);
    }

    private void displayActionBar(LivingEntity entity, Component message) {
        if (entity instanceof Player player) {
            // Players see the message on the action bar; other entities get a system message.
            player.displayClientMessage(message, true);
        } else {
            entity.sendSystemMessage(message);
        }
    }

    @Override
    public boolean onDeath(ManasSkillInstance instance, LivingEntity owner, DamageSource source) {
        // Death, respawn and forgetting clear heat as well as the boosts, unlike an ordinary
        // toggle-off.
        disablePassive(instance, owner, true);
        return true;
    }

    @Override
    public void onRespawn(ManasSkillInstance instance, ServerPlayer owner, boolean conqueredEnd) {
        disablePassive(instance, owner, true);
    }

    @Override
    public void onForgetSkill(ManasSkillInstance instance, LivingEntity entity) {
        disablePassive(instance, entity, true);
        super.onForgetSkill(instance, entity);
    }
}
