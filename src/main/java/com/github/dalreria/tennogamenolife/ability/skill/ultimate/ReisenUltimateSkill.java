/*
 * Implements an ultimate skill with two modes. Mode 0 copies a random ultimate skill from a player
 * in the caster's line of sight for a limited time. Mode 1 is a press, hold and release strike
 * that needs an ExMachinasWeaponItem in the main hand. In mode 1, onPressed locks an aimed point
 * into the instance's CompoundTag, onHeld counts charge ticks and keeps a DragonRoarCircle alive,
 * and onRelease either cancels below the charge threshold or hands the point to
 * DragonRoarStrikeSequence, whose callback detonateDragonRoar deals area damage and starts terrain
 * destruction. The tag keys are shared by these methods and cleared by resetDragonRoarData, copied
 * skills are tracked per player in a static map, and further helpers build beams, waved
 * explosions, launched block items and batched terrain conversion on scheduled server tick tasks.
 */
package com.github.dalreria.tennogamenolife.ability.skill.ultimate;

import com.github.dalreria.tennogamenolife.entity.DragonRoarCircle;
import com.github.dalreria.tennogamenolife.item.ExMachinasWeaponItem;
import com.github.dalreria.tennogamenolife.registry.entity.TenreincarnationEntities;
import com.github.dalreria.tennogamenolife.registry.sound.TenreincarnationSounds;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.SkillHelper;
import io.github.manasmods.tensura.ability.TensuraSkillInstance;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.damage.TensuraDamageSource;
import io.github.manasmods.tensura.damage.TensuraDamageTypes;
import io.github.manasmods.tensura.entity.magic.beam.SolarBeamProjectile;
import io.github.manasmods.tensura.entity.magic.field.MagicExplosion;
import io.github.manasmods.tensura.storage.effect.EffectStorage;
import io.github.manasmods.tensura.world.TensuraGameRules;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Reisen Ultimate Skill
 * Toggle-able skill system with two modes:
 * 1. Copy Skill Mode: Copy ultimate skills from other players
 * 2. Dragon Roar Mode: Unleash destructive power (requires EX Machina's weapon)
 */
public class ReisenUltimateSkill extends Skill {
    
    // Magicule costs
    private final double skillCastCost = 100000.0; // 100k magicule for copy mode
    /**
     * Returned by getDefaultAcquiringMagiculeCost as the cost of acquiring the skill; the copy
     * cost above is what getMagiculeCost returns for every mode other than 1.
     */
    private final double learnCost = 16.0;
    
    /**
     * Used both as the ray length and as the half-width of the cube searched for candidates in
     * getTargetEntity, so only entities whose inflated box the 15-block eye ray crosses can be
     * picked.
     */
    private static final double TARGET_RANGE = 15.0; // 15 blocks
    /**
     * Given to the copied instance as its remove time (30 * 20 = 600), and the same raw number is
     * passed as the duration argument of the success message.
     */
    private static final int SKILL_DURATION = 30 * 20; // 30 seconds for copy mode
    private static final int COOLDOWN = 250 * 20; // 5000 seconds cooldown for copy mode
    /**
     * Shared by all instances; it only chooses which of the target's ultimate skills is copied.
     */
    private static final Random RANDOM = new Random();
    
    // Dragon Roar constants
    private static final int DRAGON_ROAR_CHARGE_TIME = 600; // 600 ticks = 30 seconds
    /**
     * Passed unchanged to setCoolDown for the released mode, and only after a full charge; a
     * cancelled charge sets no cooldown.
     */
    private static final int DRAGON_ROAR_COOLDOWN = 1800; // 1800 seconds = 30 minutes
    /**
     * Radius of the damage sphere in damageDragonRoarTargets and the effect radius handed to
     * TengekiProgressiveDestruction; squared it is 7140.25.
     */
    private static final float DRAGON_ROAR_EFFECT_RADIUS = 84.5F;
    /**
     * Upper bound for the terrain radius; detonateDragonRoar lowers it to half the
     * MAXIMUM_MAGIC_EXPLOSION game rule when that is smaller, e.g. a rule of 40 gives min(32.5,
     * 20) = 20.
     */
    private static final float DRAGON_ROAR_TERRAIN_RADIUS = 32.5F;
    /**
     * Applied once per target per detonation, after that target's invulnerability frames are
     * cleared.
     */
    private static final float DRAGON_ROAR_DAMAGE = 1300.0F;
    /**
     * Size of both the SkyStrikeVfx expansion and the visual-only MagicExplosion.
     */
    private static final float DRAGON_ROAR_VFX_RADIUS = 80.0F;
    /**
     * Returned by getMagiculeCost for mode 1 only.
     */
    private static final double DRAGON_ROAR_COST = 700000.0;

    // Explosion sizes
    private static final float SMALL_EXPLOSION_RADIUS = 5.0F;
    /**
     * Full size of the waved blast, each wave adding a quarter of it, and of the single blast and
     * conversion radius in triggerLargeExplosion.
     */
    private static final float LARGE_EXPLOSION_RADIUS = 256.0F;
    /**
     * Secondary damage of the first wave and of the single large blast; later waves scale it down
     * linearly.
     */
    private static final float EXPLOSION_DAMAGE = 500.0F;
    
    // Track copied skills for cleanup; an entry goes with its player object once that is dropped
    private static final Map<Player, TensuraSkillInstance> COPIED_SKILLS = new WeakHashMap<>();
    
    /**
     * Registers the skill as ULTIMATE, the same type the copy filter looks for among other
     * players' skills.
     */
    public ReisenUltimateSkill() {
        super(Skill.SkillType.ULTIMATE);
    }
    
    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath("tennogamenolife", "textures/skill/ultimate/reisen.png");
    }
    
    @Override
    public double getMagiculeCost(LivingEntity entity, ManasSkillInstance instance, int mode) {
        // Any mode other than 1 is priced as copy mode.
        if (mode == 1) {
            return DRAGON_ROAR_COST; // Dragon Roar mode costs more
        }
        return skillCastCost; // Copy mode cost
    }
    
    @Override
    public int getModes(ManasSkillInstance instance) {
        return 2; // Two modes: Copy Skill and Dragon Roar
    }
    
    /**
     * Flips between 0 and 1 and ignores reverse, since with two modes either direction reaches the
     * other one.
     */
    @Override
    public int nextMode(LivingEntity entity, ManasSkillInstance instance, int mode, boolean reverse) {
        // Simple toggle between modes
        return mode == 0 ? 1 : 0;
    }
    
    @Override
    public String getModeId(ManasSkillInstance instance, int mode) {
        if (mode == 1) {
            return "reisen.dragon_roar";
        }
        return "reisen.copy";
    }

    @Override
    public double getDefaultAcquiringMagiculeCost() {
        return learnCost;
    }
    
    /**
     * Gets the target entity the player is looking at
     */
    private LivingEntity getTargetEntity(LivingEntity sourceEntity, double maxDistance) {
        // If called on the client the null result sends handleCopySkillMode down its no-target
        // branch.
        if (sourceEntity.level().isClientSide) return null;
        
        Vec3 eyePos = sourceEntity.getEyePosition();
        Vec3 lookVec = sourceEntity.getLookAngle();
        // End of the look ray: maxDistance blocks along the unit look vector from the eyes.
        Vec3 targetPos = eyePos.add(lookVec.x * maxDistance, lookVec.y * maxDistance, lookVec.z * maxDistance);
        
        // Only living, non-spectator entities other than the caster
        Predicate<Entity> filter = entity -> entity instanceof LivingEntity && entity != sourceEntity && !entity.isSpectator();
        
        // Simple raycast approach - find closest entity in look direction
        EntityHitResult entityHit = getEntityHitResult(sourceEntity, eyePos, targetPos, 
            new AABB(eyePos.x - maxDistance, eyePos.y - maxDistance, eyePos.z - maxDistance, 
                     eyePos.x + maxDistance, eyePos.y + maxDistance, eyePos.z + maxDistance), 
            filter, maxDistance * maxDistance);
            
        // The filter already admits only living entities; the check also narrows the type for the
        // cast.
        if (entityHit != null && entityHit.getEntity() instanceof LivingEntity) {
            return (LivingEntity) entityHit.getEntity();
        }
        
        return null;
    }

    /**
     * Simple entity raycast implementation
     */
    private EntityHitResult getEntityHitResult(Entity source, Vec3 startPos, Vec3 endPos, AABB boundingBox, Predicate<Entity> filter, double distanceSq) {
        // Starts at the squared range so only hits nearer than maxDistance count; each closer hit
        // tightens the bound, e.g. range 15 gives 225, and after a hit 4 blocks away later hits
        // must be under 16, leaving the nearest one.
        double closestDistSq = distanceSq;
        Entity closestEntity = null;
        Vec3 closestHitVec = null;
        
        for (Entity entity : source.level().getEntities(source, boundingBox, filter)) {
            // Inflating by 0.3 on each side lets a ray passing just beside an entity's box still
            // count as a hit.
            AABB entityBox = entity.getBoundingBox().inflate(0.3);
            // Empty when the eye-to-end segment misses the box, otherwise the point where it meets
            // the box.
            Optional<Vec3> hitVector = entityBox.clip(startPos, endPos);
            
            if (hitVector.isPresent()) {
                double hitDistSq = startPos.distanceToSqr(hitVector.get());
                if (hitDistSq < closestDistSq) {
                    closestEntity = entity;
                    closestHitVec = hitVector.get();
                    closestDistSq = hitDistSq;
                }
            }
        }
        
        // No hit yields null, which getTargetEntity passes on as no target.
        return closestEntity != null ? new EntityHitResult(closestEntity, closestHitVec) : null;
    }
    
    /**
     * Removes previously copied skill if exists
     */
    private void removePreviousCopiedSkill(Player player) {
        TensuraSkillInstance previousSkill = COPIED_SKILLS.get(player);
        if (previousSkill != null) {
            // The skill is forgotten by its type, and only while the tracked copy is the instance
            // the player still holds, so a skill learned after the copy expired stays.
            if (SkillAPI.getSkillsFrom(player).getSkill(previousSkill.getSkill()).orElse(null) == previousSkill) {
                SkillAPI.getSkillsFrom(player).forgetSkill(previousSkill.getSkill());
            }
            // The tracking entry is dropped even when the player no longer holds the copy, so a
            // stale entry is never checked again.
            COPIED_SKILLS.remove(player);
        }
    }
    
    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity, int keyNumber, int mode) {
        // Runs before the player test and the mode split, so when it blocks neither mode does
        // anything.
        if (DestructiveSkillSafety.blockIfDisabled(entity, "tennogamenolife.skill.reisen")) {
            return;
        }

        if (!(entity instanceof Player player)) return;
        
        // Check for Dragon Roar mode requirements
        if (mode == 1 && !(player.getMainHandItem().getItem() instanceof ExMachinasWeaponItem)) {
            // The weapon check precedes the energy check, so without the weapon the energy check
            // is never reached.
            player.sendSystemMessage(Component.translatable("tennogamenolife.skill.reisen.dragon_roar.need_weapon")
                    .withStyle(Style.EMPTY.withColor(ChatFormatting.RED)));
            return;
        }
        
        // Check magicule cost
        if (this.isOutOfEnergy(entity, instance, mode, 1.0F)) return;
        
        if (mode == 1) {
            // Dragon Roar mode
            handleDragonRoarMode(instance, player);
        } else {
            // Copy Skill mode
            handleCopySkillMode(instance, player);
        }
    }
    
    /**
     * Starts Dragon Roar charging at the aimed position
     */
    private void handleDragonRoarMode(ManasSkillInstance instance, Player player) {
        // Get target position
        Vec3 targetPos = this.getTargetPosition(player, 64.0); // Get target position regardless of block

        // Initialize charging
        CompoundTag tag = instance.getOrCreateTag();
        // The aimed point is fixed at press time; onHeld and onRelease read these keys back
        // instead of aiming again.
        tag.putDouble("dragonRoarX", targetPos.x);
        tag.putDouble("dragonRoarY", targetPos.y);
        tag.putDouble("dragonRoarZ", targetPos.z);
        // Reset so onHeld counts from zero for this press; each held call adds one.
        tag.putInt("chargeTime", 0);
        // onHeld returns early while this is false, so holding after a cancel or release charges
        // nothing until the next press.
        tag.putBoolean("DragonRoarLocked", true);
        instance.markDirty();
    }
    
    /**
     * Handles Copy Skill mode activation
     */
    private void handleCopySkillMode(ManasSkillInstance instance, Player player) {
        LivingEntity target = getTargetEntity(player, TARGET_RANGE);
        
        if (target != null) {
            // The previous copy is removed as soon as any living target is found, before checking
            // that it is a player with an ultimate skill, so aiming at a mob or an unsuited player
            // still ends the current copy.
            removePreviousCopiedSkill(player);
            
            if (target instanceof Player targetPlayer) {
                // Collects every learned skill of the target whose Skill type is ULTIMATE;
                // ManasSkill types that are not Skill are left out.
                List<ManasSkill> ultimateSkills = new ArrayList<>();
                SkillAPI.getSkillsFrom(targetPlayer).getLearnedSkills().forEach(skillInstance -> {
                    ManasSkill skill = skillInstance.getSkill();
                    if (skill instanceof Skill && ((Skill) skill).getType() == SkillType.ULTIMATE) {
                        ultimateSkills.add(skill);
                    }
                });
                
                if (!ultimateSkills.isEmpty()) {
                    // Uniform pick: with three candidates each has a one-in-three chance.
                    ManasSkill selectedSkill = ultimateSkills.get(RANDOM.nextInt(ultimateSkills.size()));
                    // A fresh instance carries only the skill, none of the target's own instance
                    // data.
                    TensuraSkillInstance copiedSkill = new TensuraSkillInstance(selectedSkill);
                    // The remove time makes the copy temporary; removePreviousCopiedSkill covers a
                    // new copy replacing it sooner.
                    copiedSkill.setRemoveTime(SKILL_DURATION);
                    
                    // Only a successful learn is tracked, puts mode 0 on cooldown and reports
                    // success.
                    if (SkillHelper.learnSkill(player, copiedSkill)) {
                        // Overwrites any entry for this player; removePreviousCopiedSkill already
                        // cleared the old one above.
                        COPIED_SKILLS.put(player, copiedSkill);
                        
                        player.level().playSound(null, player.getX(), player.getY(), player.getZ(), 
                            SoundEvents.EVOKER_CAST_SPELL, SoundSource.PLAYERS, 1.0F, 1.0F);
                        
                        // The cooldown of 5000 seconds (250 * 20) is set on mode 0 only, and only
                        // when learning succeeded. Failed attempts cost no cooldown here.
                        instance.setCoolDown(COOLDOWN, 0);
                        player.sendSystemMessage(Component.translatable("tennogamenolife.skill.reisen.success_copy", 
                            selectedSkill.getName()).withStyle(Style.EMPTY.withColor(ChatFormatting.GREEN)));
                        player.sendSystemMessage(Component.translatable("tennogamenolife.skill.reisen.success_copy_duration", 
                            target.getName().getString(), SKILL_DURATION)
                            .withStyle(Style.EMPTY.withColor(ChatFormatting.GOLD)));
                    } else {
                        player.sendSystemMessage(Component.translatable("tennogamenolife.skill.reisen.cannot_copy")
                            .withStyle(Style.EMPTY.withColor(ChatFormatting.RED)));
                    }
                } else {
                    player.sendSystemMessage(Component.translatable("tennogamenolife.skill.reisen.no_ultimate_skill")
                        .withStyle(Style.EMPTY.withColor(ChatFormatting.RED)));
                }
            } else {
                player.sendSystemMessage(Component.translatable("tennogamenolife.skill.reisen.only_player_skill")
                    .withStyle(Style.EMPTY.withColor(ChatFormatting.RED)));
            }
        } else {
            player.sendSystemMessage(Component.translatable("tennogamenolife.skill.reisen.no_target")
                .withStyle(Style.EMPTY.withColor(ChatFormatting.RED)));
        }
    }
    
    /**
     * Gets target position for Dragon Roar mode
     */
    private Vec3 getTargetPosition(Player player, double maxDistance) {
        // Clips against block outlines only, ignoring fluids and entities; with no block within
        // maxDistance the unobstructed end point is used, so the point can lie in open air.
        Vec3 eyePos = player.getEyePosition();
        Vec3 lookVec = player.getLookAngle();
        Vec3 targetPos = eyePos.add(lookVec.scale(maxDistance));
        
        ClipContext context = new ClipContext(eyePos, targetPos, ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE, player);
        BlockHitResult result = player.level().clip(context);
        
        if (result.getType() != HitResult.Type.MISS) {
            return result.getLocation();
        }
        
        return targetPos; // If no block hit, use the end position
    }
    
    @Override
    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int heldTicks, int mode) {
        // Only handle Dragon Roar mode charging
        if (mode != 1) return false;
        // Non-player casters never charge.
        if (!(entity instanceof Player player)) return false;
        
        // Check if still holding ex Machina's weapon
        ItemStack mainHand = player.getMainHandItem();
        // Checked on every held call, so switching away from the weapon mid-charge cancels it.
        if (!(mainHand.getItem() instanceof ExMachinasWeaponItem)) {
            // Canceled
            CompoundTag tag = instance.getOrCreateTag();
            if (!player.level().isClientSide) {
                // The circle is looked up by the id createDragonRoarCircle stored, and only on the
                // server.
                Entity circleEntity = player.level().getEntity(tag.getInt("DragonRoarCircleID"));
                if (circleEntity instanceof DragonRoarCircle circle) {
                    // The circle is not removed at once; its life is cut to 10 so it fades out
                    // shortly.
                    circle.setLife(10);
                }
            }
            // Clears the lock, so later held calls of this press stop at the Locked check.
            this.resetDragonRoarData(instance);
            return false;
        }
        
        CompoundTag tag = instance.getOrCreateTag();
        Vec3 targetPos = new Vec3(
                tag.getDouble("dragonRoarX"),
                tag.getDouble("dragonRoarY"),
                tag.getDouble("dragonRoarZ"));
        
        // An unlocked tag means no press started a charge, or the charge was already cancelled or
        // released.
        if (!tag.getBoolean("DragonRoarLocked")) return false;

        // Applied on every held call with the stored point.
        DragonRoarChargeLock.apply(player, targetPos);

        // The value before this call's increment drives progress, the circle and the sound, so the
        // first held call sees 0.
        int chargeTime = tag.getInt("chargeTime");

        tag.putInt("chargeTime", chargeTime + 1);
        instance.markDirty();

        // Show charging progress
        float progress = Math.min(1.0F, (float) chargeTime / DRAGON_ROAR_CHARGE_TIME);
        // Progress is chargeTime / 600 capped at 1: 300 gives 0.5, shown as 50%, and holding past
        // 600 stays at 100%.
        player.displayClientMessage(Component.translatable("tennogamenolife.skill.reisen.dragon_roar.charging", 
            String.format("%.0f%%", progress * 100))
            .withStyle(Style.EMPTY.withColor(ChatFormatting.GOLD)), true);
        
        // Create charging visual effects on server
        if (!player.level().isClientSide) {
            // The circle is created when the pre-increment count is 1, i.e. on the second held
            // call, and updated on every call after that.
            createDragonRoarCircle(player, targetPos, instance, mode, chargeTime);
        }
        
        // Charging sound effects
        if (chargeTime % 20 == 0) { // Every second
            // Fires when the count is a multiple of 20; pitch rises with progress from 1.0 to 1.5,
            // e.g. 1.25 at 300 ticks.
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.BEACON_AMBIENT, SoundSource.PLAYERS, 0.5F, 1.0F + progress * 0.5F);
        }
        
        return true;
    }
    
    @Override
    public void onRelease(ManasSkillInstance instance, LivingEntity entity, int heldTicks, int keyNumber, int mode) {
        if (mode != 1) return;
        if (!(entity instanceof Player player)) return;

        CompoundTag tag = instance.getOrCreateTag();
        // Ticks counted by onHeld; a release before 600 cancels with no strike and no cooldown.
        int chargeTime = tag.getInt("chargeTime");
        
        // Check if charged to minimum before allowing release
        if (chargeTime < DRAGON_ROAR_CHARGE_TIME) {
            if (!player.level().isClientSide) {
                Entity circleEntity = player.level().getEntity(tag.getInt("DragonRoarCircleID"));
                if (circleEntity instanceof DragonRoarCircle circle) {
                    circle.setLife(10);
                }
            }
            this.resetDragonRoarData(instance);
            return;
        }
        
        // Get target position
        Vec3 targetPos = new Vec3(
            tag.getDouble("dragonRoarX"),
            tag.getDouble("dragonRoarY"), 
            tag.getDouble("dragonRoarZ"));
        
        if (!player.level().isClientSide) {
            Entity circleEntity = player.level().getEntity(tag.getInt("DragonRoarCircleID"));
            if (circleEntity instanceof DragonRoarCircle circle) {
                // On a full release the circle is removed at once, unlike the cancel paths that
                // let it fade over 10 ticks.
                circle.discard();
            }

            // Start release sound effect
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.BEACON_POWER_SELECT, SoundSource.PLAYERS, 3.0F, 1.6F);
            
            // Only the server starts the strike; the detonation itself runs later through
            // DragonRoarStrikeSequence's callback.
            this.startDragonRoarImpactSequence(player, targetPos, instance, mode);
        }

        // Set on both sides after a full charge, using the current mode as the cooldown slot.
        instance.setCoolDown(DRAGON_ROAR_COOLDOWN, mode);
        // With chargeTime back to 0, a release after any reset takes the cancel branch, so the
        // zeroed coordinates are never used as a strike point.
        this.resetDragonRoarData(instance);
    }
    
    /**
     * Creates Dragon Roar charging effects (server-side)
     */
    private void createDragonRoarCircle(Player player, Vec3 targetPos, ManasSkillInstance instance, int mode, int chargeTime) {
        CompoundTag tag = instance.getOrCreateTag();
        // Only the horizontal parts of this vector are used, so the circle sits 1.6 blocks above
        // the feet and up to 1.5 blocks ahead, less when looking steeply up or down.
        Vec3 lookVec = player.getLookAngle().scale(1.5); // Hold the circle above the player and in front of them
        Vec3 aboveVec = player.position().add(0, 1.6, 0);
        Vec3 particlePos = aboveVec.add(lookVec.x, 0, lookVec.z);
        // Create the circle on the first charge tick, then extend its lifetime while charging continues
        if (chargeTime == 1){
            DragonRoarCircle circle = new DragonRoarCircle(
                    TenreincarnationEntities.DRAGON_ROAR_CIRCLE.get(),
                    player.level()
            );
            circle.setPos(particlePos);
            circle.setSize(8);
            // The initial life covers a full 600-tick charge plus 20 ticks, and each later held
            // call adds one more tick.
            circle.setLife(DRAGON_ROAR_CHARGE_TIME + 20);
            circle.setYRot(player.getYHeadRot());
            player.level().addFreshEntity(circle);

            // Stored so the held, cancel and release paths can find the circle again by entity id.
            tag.putInt("DragonRoarCircleID", circle.getId());
            instance.markDirty();
        } else {
            // If the circle is gone or the id now names some other entity type, the instanceof
            // check skips the update.
            Entity entity = player.level().getEntity(tag.getInt("DragonRoarCircleID"));
            if (entity instanceof DragonRoarCircle circle) {
                circle.increaseLife(1);
                circle.setPos(particlePos);
                circle.setYRot(player.getYHeadRot());
            }
        }
    }
    
    private void startDragonRoarImpactSequence(Player player, Vec3 targetPos, ManasSkillInstance instance, int mode) {
        // Scheduling needs the server level; on the client nothing happens.
        if (!(player.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Caster, point, instance and mode are captured now and used only when the sequence fires
        // the callback.
        DragonRoarStrikeSequence.startImpactSequence(
                serverLevel,
                targetPos,
                () -> this.detonateDragonRoar(serverLevel, player, targetPos, instance, mode));
    }

    /**
     * Runs when the impact sequence fires: sound and visuals first, then direct damage, then
     * terrain destruction if allowed.
     */
    void detonateDragonRoar(ServerLevel level, Player caster, Vec3 center, ManasSkillInstance instance, int mode) {
        level.playSound(
                null,
                center.x,
                center.y,
                center.z,
                TenreincarnationSounds.DRAGON_ROAR_EXPLOSION.get(),
                SoundSource.PLAYERS,
                10.0F,
                0.85F
        );
        SkyStrikeVfx.spawnExplosionExpansion(level, center, DRAGON_ROAR_VFX_RADIUS);

        try {
            // The visual explosion has zero damage and is visual only; if building or configuring
            // it throws, a burst of explosion-emitter particles at the centre is shown instead.
            MagicExplosion visualExplosion = new MagicExplosion(level, caster);
            visualExplosion.setPos(center);
            visualExplosion.setDamage(0.0f);
            visualExplosion.setSecondaryDamage(0.0f);
            visualExplosion.setSize(DRAGON_ROAR_VFX_RADIUS);
            visualExplosion.setVisualOnly(true);
            visualExplosion.setSkill(caster, instance, this, mode, 1.0f);
            level.addFreshEntity(visualExplosion);
        } catch (Exception ignored) {
            level.sendParticles(
                    ParticleTypes.EXPLOSION_EMITTER,
                    center.x,
                    center.y,
                    center.z,
                    8,
                    4.0,
                    2.0,
                    4.0,
                    0.0
            );
        }

        // Damage is dealt here directly, apart from the explosion entity, which deals none.
        this.damageDragonRoarTargets(level, caster, center, instance, mode);

        if (!DestructiveSkillSafety.shouldPreventTerrainDamage()) {
            // The game rule is read as an int and halved, then capped by the terrain radius
            // constant.
            float gameRuleLimit = level.getGameRules().getInt(TensuraGameRules.MAXIMUM_MAGIC_EXPLOSION);
            float terrainRadius = Math.min(DRAGON_ROAR_TERRAIN_RADIUS, gameRuleLimit * 0.5F);
            TengekiProgressiveDestruction.start(
                    level,
                    center,
                    terrainRadius,
                    DRAGON_ROAR_EFFECT_RADIUS,
                    caster,
                    instance);
        }
    }

    private void damageDragonRoarTargets(ServerLevel level, Player caster, Vec3 center, ManasSkillInstance instance,
            int mode) {
        // Compared against squared box distances so no square root is taken per entity.
        double radiusSquared = (double) DRAGON_ROAR_EFFECT_RADIUS * DRAGON_ROAR_EFFECT_RADIUS;
        DamageSource source = this.createSource(instance, caster, TensuraDamageTypes.MAGIC_GENERIC, mode);
        // The cast requires createSource to return a TensuraDamageSource, whose setters add the
        // bypasses.
        TensuraDamageSource tensuraSource = (TensuraDamageSource) source;
        tensuraSource.tensura$setDodgeBypass();
        // Float.MAX_VALUE is the largest float, so no finite barrier level exceeds it.
        tensuraSource.tensura$setBarrierBypassLevel(Float.MAX_VALUE);

        // The cube of half-width 84.5 is a coarse prefilter; the predicate keeps living non-caster
        // entities whose nearest box point is within 84.5 blocks, e.g. one at 80 blocks gives
        // 6400, under 7140.25, and is hit.
        List<LivingEntity> targets = level.getEntitiesOfClass(
                LivingEntity.class,
                new AABB(center, center).inflate(DRAGON_ROAR_EFFECT_RADIUS),
                candidate -> candidate != caster
                        && candidate.isAlive()
                        && candidate.getBoundingBox().distanceToSqr(center) <= radiusSquared);

        for (LivingEntity target : targets) {
            // Clearing invulnerability frames makes the hit land even if the target was hurt in
            // the last few ticks.
            target.invulnerableTime = 0;
            target.hurt(source, DRAGON_ROAR_DAMAGE);
        }
    }
    
    /**
     * Creates Dragon Roar targeting beam (server-side)
     */
    private void createDragonRoarBeam(Player player, Vec3 targetPos, ManasSkillInstance instance, int mode) {
        // Spawns a harmless beam from the eyes to the point, its range set to the exact distance
        // so it ends there, and records its id under DragonRoarBeamID for
        // triggerDragonRoarExplosion to remove.
        SolarBeamProjectile beam = new SolarBeamProjectile(player.level(), player);
        
        // Position the beam at player's eye level
        Vec3 eyePos = player.getEyePosition();
        beam.setPos(eyePos.x, eyePos.y, eyePos.z);
        
        // Calculate beam range to reach target
        double distance = eyePos.distanceTo(targetPos);
        
        beam.setOwner(player);
        beam.setFollowingOwner(false);
        beam.setLife(40); // 2 seconds
        beam.setDamage(0.0f); // Visual damage only
        beam.setSecondaryDamage(0.0f);
        beam.setSize(6.0f); // Reasonable beam width
        beam.setRange((float) distance);
        beam.setExplosionRadius(0.0f); // No explosion on hit
        beam.setTargetPos(targetPos.x, targetPos.y, targetPos.z);
        beam.setSkill(player, instance, this, mode, 1.0f);
        beam.setMode(mode);
        beam.updateAngle();
        
        player.level().addFreshEntity(beam);
        
        // Store beam ID for later cleanup
        CompoundTag tag = instance.getOrCreateTag();
        tag.putInt("DragonRoarBeamID", beam.getId());
        instance.markDirty();
    }
    
    /**
     * Triggers the Dragon Roar explosion sequence (server-side)
     */
    private void triggerDragonRoarExplosion(Player player, Vec3 targetPos, ManasSkillInstance instance, int currentMode) {
        // Read once when scheduling; both delayed tasks use this value even if the setting changes
        // before they run.
        boolean preventTerrainDamage = DestructiveSkillSafety.shouldPreventTerrainDamage();
        // First animation - Small explosion at the targeted position
        player.level().getServer().tell(
                new TickTask(40, () -> {
                    // Runs 40 ticks after scheduling: a vanilla power-5 explosion at the point,
                    // breaking terrain like TNT unless terrain damage is prevented.
                    player.level().explode(player,
                            targetPos.x(), targetPos.y(), targetPos.z(), 5f,
                    preventTerrainDamage ? Level.ExplosionInteraction.NONE : Level.ExplosionInteraction.TNT);

                    player.level().playSound(null, targetPos.x(), targetPos.y(), targetPos.z(),
                            SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, 2.0F, 1.0F);

                    // Remove the targeting beam
                    CompoundTag tag = instance.getOrCreateTag();
                    // The stored beam is looked up and discarded if found, then its key is set to
                    // 0.
                    var beamEntity = player.level().getEntity(tag.getInt("DragonRoarBeamID"));
                    if (beamEntity != null) {
                        beamEntity.discard();
                    }
                    tag.putInt("DragonRoarBeamID", 0);
                    instance.markDirty();

                    // This creates the light Manipulation 
                    createLightManipulationBeam(player, targetPos, instance, currentMode);

                    // Second animation 5 Seconds Later 
                    player.level().getServer().tell(
                            new TickTask(100, () -> {
                                // Runs 100 ticks after the small blast, 140 ticks after this
                                // method was called.
                                triggerLargeExplosionWithWaves(player, targetPos, instance, currentMode);
                            }));
                }));
    }
    
    /**
     * Creates a light manipulation beam for drama
     */
    private void createLightManipulationBeam(Player player, Vec3 targetPos, ManasSkillInstance instance, int mode) {
        // Create a beam from player's eye height towards the target
        Vec3 playerPos = player.position().add(0,player.getEyeHeight(),0);
        
        // A thin, harmless beam from eye height that lasts 100 ticks and is sized to the exact
        // distance to the point.
        SolarBeamProjectile lightBeam = new SolarBeamProjectile(player.level(), player);
        lightBeam.setPos(playerPos.x, playerPos.y, playerPos.z);
        
        // Calculate beam range
        double distance = playerPos.distanceTo(targetPos);

        lightBeam.setOwner(player);
        lightBeam.setFollowingOwner(false);
        lightBeam.setLife(100); // 5 seconds of light manipulation
        lightBeam.setDamage(0.0f);
        lightBeam.setSecondaryDamage(0.0f);
        lightBeam.setSize(1.0f); // Thin beam for light effect
        lightBeam.setRange((float) distance);
        lightBeam.setExplosionRadius(0.0f); // No explosion, just light
        lightBeam.setTargetPos(targetPos.x, targetPos.y, targetPos.z);
        lightBeam.setSkill(player, instance, this, mode, 1.0f);
        lightBeam.setMode(mode);
        lightBeam.updateAngle();
        
        player.level().addFreshEntity(lightBeam);
        
        // Dramatic sound for light gathering
        player.level().playSound(null, playerPos.x, playerPos.y, playerPos.z,
            SoundEvents.BEACON_POWER_SELECT, SoundSource.PLAYERS, 1.0F, 1.5F);
    }
    
    /**
     * Triggers the Final Large Explosion with Wave Effect
     */
    private void triggerLargeExplosionWithWaves(Player player, Vec3 targetPos, ManasSkillInstance instance, int mode) {
        // Wave effect parameters
        int waveCount = 4;
        float maxRadius = LARGE_EXPLOSION_RADIUS;
        boolean preventTerrainDamage = DestructiveSkillSafety.shouldPreventTerrainDamage();

        // Spawn some flying blocks before the main blast, as items from diggable ground blocks
        if (!preventTerrainDamage) {
            // Blocks are removed and launched as items before any wave spawns.
            spawnFlyingBlocks(player, targetPos, 15);
        }
        
        // Explosion sound
        player.level().playSound(null, targetPos.x, targetPos.y, targetPos.z,
            SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, 10.0F, 0.5F);
        
        // Create multiple explosion waves
        MagicExplosion firstWave = new MagicExplosion(player.level(), player);
        // The first wave has full secondary damage and radius 256 / 4 = 64.
        firstWave.setSecondaryDamage(EXPLOSION_DAMAGE);
        firstWave.setSkill(player, instance, this, mode, 1.0f);
        firstWave.setSize(maxRadius / waveCount);
        firstWave.setPos(targetPos);
        firstWave.setTickEachHit(1);
        firstWave.setLimitedGriefing(true);
        if (preventTerrainDamage) {
            // When terrain damage is prevented every wave is visual only.
            firstWave.setVisualOnly(true);
        }
        player.level().addFreshEntity(firstWave);
        
        // Add dramatic screen shake
        int shakeTime = firstWave.getLife();
        // Shake duration follows the first wave's lifetime, read after it is configured and
        // spawned.
        EffectStorage.setCameraShake(player, 512, 0.1f, shakeTime);
        
        // Launch subsequent waves with delay
        for (int i = 1; i < waveCount; i++) {
            // Waves i = 1, 2, 3 fire 3, 6 and 9 ticks after this call with radii 128, 192 and 256.
            final int delay = i * 3; // 3 tick delay between waves
            final float waveRadius = (maxRadius * (i + 1)) / waveCount;
            // Copied into finals so each scheduled lambda keeps its own index and radius.
            final int waveIndex = i;
            
            player.level().getServer().tell(new TickTask(delay, () -> {
                MagicExplosion waveExplosion = new MagicExplosion(player.level(), player);
                // Damage falls with the index: 500 × (1 − i / 4) gives 375, 250 and 125.
                waveExplosion.setSecondaryDamage(EXPLOSION_DAMAGE * (1.0f - (float) waveIndex / waveCount));
                waveExplosion.setSkill(player, instance, this, mode, 1.0f);
                waveExplosion.setSize(waveRadius);
                waveExplosion.setPos(targetPos);
                waveExplosion.setTickEachHit(1);
                waveExplosion.setLimitedGriefing(true);
                if (preventTerrainDamage) {
                    waveExplosion.setVisualOnly(true);
                }
                player.level().addFreshEntity(waveExplosion);
            }));
        }
        
        // Add terrain conversion after explosion
        if (!preventTerrainDamage) {
            // Conversion over 64 blocks is scheduled shakeTime + 20 ticks from now, and
            // convertTerrainAfterExplosion waits 40 more before the first batch.
            player.level().getServer().tell(new TickTask(shakeTime + 20, () -> {
                convertTerrainAfterExplosion(player, targetPos, 64f); // 64 block radius
            }));
        }
    }
    
    /**
     * Spawn flying block entities from the ground
     */
    private void spawnFlyingBlocks(Player player, Vec3 center, int maxBlocks) {
        BlockPos centerPos = new BlockPos((int) center.x, (int) center.y, (int) center.z);
        int blocksSpawned = 0;
        int searchRadius = 10;
        
        // At most three attempts per wanted block, e.g. 45 attempts for 15 blocks; positions on
        // air or unsuitable blocks use up attempts without counting.
        for (int attempt = 0; attempt < maxBlocks * 3 && blocksSpawned < maxBlocks; attempt++) {
            // Random position around center
            int offsetX = (int)(Math.random() * searchRadius * 2 - searchRadius);
            int offsetY = (int)(Math.random() * searchRadius - searchRadius / 2);
            int offsetZ = (int)(Math.random() * searchRadius * 2 - searchRadius);
            
            BlockPos pos = centerPos.offset(offsetX, offsetY, offsetZ);
            BlockState state = player.level().getBlockState(pos);
            
            // Only spawn mineable blocks that aren't air
            if (!state.isAir() && state.getBlock().defaultDestroyTime() >= 0 && state.getBlock().defaultDestroyTime() < 50) {
                // A destroy time below 0 marks unbreakable blocks and 50 or more the hardest ones;
                // only blocks passing both tests become an item of the block's own kind.
                ItemEntity itemEntity = new ItemEntity(
                    player.level(),
                    pos.getX() + 0.5,
                    pos.getY() + 0.5,
                    pos.getZ() + 0.5,
                    new ItemStack(state.getBlock())
                );
                
                // Launch away from center
                double dx = (pos.getX() - center.x) * 0.3;
                // Outward speed is 0.3 per block of horizontal offset from the centre, e.g. 8
                // blocks east gives dx 2.4; upward speed is 1.0 to 1.5.
                double dy = 1.0 + Math.random() * 0.5;
                double dz = (pos.getZ() - center.z) * 0.3;
                itemEntity.setDeltaMovement(dx, dy, dz);

                itemEntity.setPickUpDelay(40); // Non-pickupable for now.
                player.level().addFreshEntity(itemEntity);
                
                // Remove the block
                player.level().removeBlock(pos, false);
                
                // Only launched blocks count toward maxBlocks.
                blocksSpawned++;
            }
        }
    }
    
    /**
     * Triggers the Final Large Explosion with camera shake (server-side)
     */
    private void triggerLargeExplosion(Player player, Vec3 targetPos, ManasSkillInstance instance, int mode) {
        // Single-blast variant: one explosion of radius 256 with full secondary damage, a 60-tick
        // shake tied to the explosion entity, then conversion over the full 256 radius.
        boolean preventTerrainDamage = DestructiveSkillSafety.shouldPreventTerrainDamage();
        MagicExplosion largeExplosion = new MagicExplosion(player.level(), player);
        largeExplosion.setSecondaryDamage(EXPLOSION_DAMAGE);
        largeExplosion.setSkill(player, instance, this, mode, 1.0f);
        largeExplosion.setSize(LARGE_EXPLOSION_RADIUS);
        largeExplosion.setPos(targetPos);
        largeExplosion.setLimitedGriefing(true);
        if (preventTerrainDamage) {
            largeExplosion.setVisualOnly(true);
        }

        
        player.level().addFreshEntity(largeExplosion);
        
        // Explosion sound and screen shake
        player.level().playSound(null, targetPos.x, targetPos.y, targetPos.z,
            SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, 10.0F, 0.5F);
        EffectStorage.setCameraShake(largeExplosion, 512, 0.1f, 60);
        
        // Add terrain conversion effect
        if (!DestructiveSkillSafety.shouldPreventTerrainDamage()) {
            convertTerrainAfterExplosion(player, targetPos, LARGE_EXPLOSION_RADIUS);
        }
    }
    
    /**
     * Converts terrain to fertile ground after the explosion
     */
    private void convertTerrainAfterExplosion(Player player, Vec3 center, float radius) {
        // The conversion is deferred 40 ticks and then split into batches by convertTerrainBatch,
        // starting at batch 0.
        BlockPos centerPos = new BlockPos((int) center.x, (int) center.y, (int) center.z);
        int radiusInt = (int) radius;
        
        // Convert terrain in batches to prevent lag
        player.level().getServer().tell(new TickTask(40, () -> {
            convertTerrainBatch(player, centerPos, radiusInt, 0);
        }));
    }
    
    /**
     * Converts terrain in batches to prevent performance issues
     */
    private void convertTerrainBatch(Player player, BlockPos center, int radius, int batchIndex) {
        // Each call rescans the whole cube of side 2r + 1 but only changes the 2000 in-sphere
        // positions whose running index falls in [startIndex, endIndex), e.g. batch 3 covers
        // indices 6000 to 7999.
        int blocksPerBatch = 2000;
        int startIndex = batchIndex * blocksPerBatch;
        int endIndex = startIndex + blocksPerBatch;
        int currentIndex = 0;
        
        // Scan every block inside the sphere, handling only this batch's index range
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                for (int y = -radius; y <= radius; y++) {
                    double distance = Math.sqrt(x*x + y*y + z*z);
                    // Positions outside the sphere are skipped before counting, so the index
                    // numbers in-sphere positions only, in x, z, y loop order.
                    if (distance > radius) continue;
                    
                    if (currentIndex >= startIndex && currentIndex < endIndex) {
                        BlockPos pos = center.offset(x, y, z);
                        BlockState state = player.level().getBlockState(pos);
                        
                        // Convert certain block types to fertile ground
                        if (isNaturalBlock(state)) {
                            // Progressive conversion based on distance from center
                            double distanceRatio = distance / radius;
                            BlockState newState;
                            
                            // Zones by distance ratio: under 0.3 always coarse dirt, 0.3 to 0.6
                            // coarse 70% of the time, beyond that 30%; with radius 64 a block 25
                            // blocks out has ratio about 0.39 and falls in the middle zone.
                            if (distanceRatio < 0.3) {
                                // Inner zone: Coarse dirt
                                newState = Blocks.COARSE_DIRT.defaultBlockState();
                            } else if (distanceRatio < 0.6) {
                                // Middle zone: Mix of coarse dirt and dirt
                                newState = Math.random() < 0.7 ? Blocks.COARSE_DIRT.defaultBlockState() : Blocks.DIRT.defaultBlockState();
                            } else {
                                // Outer zone: Mostly dirt with some coarse dirt
                                newState = Math.random() < 0.3 ? Blocks.COARSE_DIRT.defaultBlockState() : Blocks.DIRT.defaultBlockState();
                            }
                            
                            // Flag 3 combines the neighbour-update and send-to-clients block
                            // flags.
                            player.level().setBlock(pos, newState, 3);
                        }
                    }
                    
                    currentIndex++;
                }
            }
        }
        
        // Schedule next batch if needed
        if (currentIndex > endIndex) {
            // A next batch is scheduled 5 ticks later only while in-sphere positions remain past
            // endIndex; a radius-64 sphere holds about 1.1 million positions, so roughly 550
            // batches.
            player.level().getServer().tell(new TickTask(5, () -> {
                convertTerrainBatch(player, center, radius, batchIndex + 1);
            }));
        }
    }
    
    /**
     * Checks if a block can be converted to fertile ground
     */
    private boolean isNaturalBlock(BlockState state) {
        // Membership test against 15 blocks; dirt and coarse dirt are included, so they can be
        // re-rolled between the two.
        Block block = state.getBlock();
        return block == Blocks.GRASS_BLOCK || 
               block == Blocks.DIRT || 
               block == Blocks.COARSE_DIRT ||
               block == Blocks.PODZOL ||
               block == Blocks.MYCELIUM ||
               block == Blocks.DIRT_PATH ||
               block == Blocks.FARMLAND ||
               block == Blocks.SAND ||
               block == Blocks.RED_SAND ||
               block == Blocks.GRAVEL ||
               block == Blocks.STONE ||
               block == Blocks.DEEPSLATE ||
               block == Blocks.ANDESITE ||
               block == Blocks.DIORITE ||
               block == Blocks.GRANITE;
    }
    
    /**
     * Resets Dragon Roar tracking data
     */
    private void resetDragonRoarData(ManasSkillInstance instance) {
        // Zeroing the circle id and clearing the lock ends the charge; only a new press in mode 1
        // sets the point and lock again.
        CompoundTag tag = instance.getOrCreateTag();
        tag.putDouble("dragonRoarX", 0.0);
        tag.putDouble("dragonRoarY", 0.0);
        tag.putDouble("dragonRoarZ", 0.0);
        tag.putInt("chargeTime", 0);
        tag.putInt("DragonRoarCircleID", 0);
        tag.putBoolean("DragonRoarLocked", false);
        instance.markDirty();
    }
}
