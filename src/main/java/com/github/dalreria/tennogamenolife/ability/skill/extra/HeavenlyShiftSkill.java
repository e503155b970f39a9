/*
 * Implements a two-mode teleport skill that only players of a Flugel race with more than 5000 max
 * magicules can acquire. Mode 0 warps the caster along their line of sight on key press. Mode 1
 * either stores the caster's current position and dimension in the skill instance's tag, or warps
 * back to that stored point once the key has been held long enough. Press, hold and release share
 * state through that tag: the sub-mode, a flag that suppresses the cast on the next release, and
 * the stored mark. Each energy cost grows with distance, and a return to another dimension is
 * multiplied.
 */
package com.github.dalreria.tennogamenolife.ability.skill.extra;

import com.github.dalreria.tennogamenolife.race.Flugel.IFlugelRace;

import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.SkillUtils;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.ability.subclass.ISpatialMovement;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class HeavenlyShiftSkill extends Skill implements ISpatialMovement {
    /**
     * The check below is a strict greater-than, so a player with exactly 5000 max magicules does
     * not qualify.
     */
    private static final double UNLOCK_MAGICULE = 5000.0;
    /**
     * The full instant cost is this base plus 50 per block moved, so a 10-block shift costs 500 +
     * 10 * 50 = 1000.
     */
    private static final double INSTANT_BASE_COST = 500.0;
    private static final double INSTANT_COST_PER_BLOCK = 50.0;
    private static final double MARK_COST = 500.0;
    private static final double RETURN_BASE_COST = 1000.0;
    private static final double RETURN_COST_PER_BLOCK = 50.0;
    /**
     * Applied to the whole return cost when the mark is in another dimension, where the distance
     * term is zero: 1000 * 5 = 5000.
     */
    private static final double CROSS_DIMENSION_MULTIPLIER = 5.0;
    private static final double INSTANT_RANGE = 200.0;
    /**
     * Compared against the release's castTime, so with 20 ticks per second the key must be held
     * for 2 seconds.
     */
    private static final int RETURN_CHARGE_TICKS = 40;

    /**
     * These keys are stored in the skill instance's tag. The sub-mode is 0 for marking and 1 for
     * returning, and a missing int reads as 0, so marking is the starting sub-mode.
     */
    private static final String COORDINATE_SUB_MODE = "CoordinateSubMode";
    private static final String SKIP_COORDINATE_CAST = "SkipCoordinateCast";
    private static final String HAS_MARK = "HasHeavenlyShiftMark";
    private static final String MARK_DIMENSION = "HeavenlyShiftDimension";
    private static final String MARK_X = "HeavenlyShiftX";
    private static final String MARK_Y = "HeavenlyShiftY";
    private static final String MARK_Z = "HeavenlyShiftZ";

    public HeavenlyShiftSkill() {
        super(SkillType.EXTRA);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath("tennogamenolife", "textures/skill/extra/heavenly_shift.png");
    }

    @Override
    public boolean checkAcquiringRequirement(Player entity, double newEP) {
        return meetsUnlockRequirement(entity);
    }

    public static boolean meetsUnlockRequirement(Player player) {
        // A player with no race instance yields false rather than failing.
        boolean isFlugel = RaceAPI.getRaceFrom(player).getRace()
                .map(instance -> instance.getRace() instanceof IFlugelRace)
                .orElse(false);
        return isFlugel && EnergyHelper.getMaxMagicule(player) > UNLOCK_MAGICULE;
    }

    @Override
    public double getDefaultAcquiringMagiculeCost() {
        return 0;
    }

    @Override
    public int getModes(ManasSkillInstance instance) {
        return 2;
    }

    @Override
    public int nextMode(LivingEntity entity, ManasSkillInstance instance, int mode, boolean reverse) {
        // Toggles between the two modes and ignores reverse, because with only two modes both
        // directions give the same result.
        return mode == 0 ? 1 : 0;
    }

    @Override
    public String getModeId(ManasSkillInstance instance, int modeNumber) {
        return switch (modeNumber) {
            case 0 -> "heavenly_shift.instant";
            case 1 -> "heavenly_shift.coordinate";
            default -> super.getModeId(instance, modeNumber);
        };
    }

    @Override
    public double getMagiculeCost(LivingEntity entity, ManasSkillInstance instance, int modeNumber) {
        // Only the fixed base is reported here. The real instant and return costs are worked out
        // from distance inside the cast methods.
        return modeNumber == 0 ? INSTANT_BASE_COST : MARK_COST;
    }

    @Override
    public boolean canDimensionTravel(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity, int keyNumber, int modeNumber) {
        if (entity.level().isClientSide()) {
            return;
        }

        // Instant mode acts on the press alone and needs no hold or release.
        if (modeNumber == 0) {
            performInstantShift(instance, entity);
            return;
        }

        if (modeNumber != 1) {
            return;
        }

        CompoundTag tag = instance.getOrCreateTag();
        // Sneaking toggles between marking and returning; the following release must not cast
        if (entity.isShiftKeyDown()) {
            int nextSubMode = tag.getInt(COORDINATE_SUB_MODE) == 0 ? 1 : 0;
            tag.putInt(COORDINATE_SUB_MODE, nextSubMode);
            tag.putBoolean(SKIP_COORDINATE_CAST, true);
            instance.markDirty();
            displayActionBar(entity, Component.translatable(
                    nextSubMode == 0 ? "tennogamenolife.skill.heavenly_shift.submode.mark" : "tennogamenolife.skill.heavenly_shift.submode.return"
            ).withStyle(ChatFormatting.AQUA));
            entity.level().playSound(null, entity.blockPosition(), SoundEvents.UI_BUTTON_CLICK.value(), SoundSource.PLAYERS, 0.8F, nextSubMode == 0 ? 1.1F : 0.9F);
            return;
        }

        // An ordinary press clears any leftover skip flag, so the release that follows can act. In
        // return sub-mode with a mark, the press does nothing itself, and the warp happens on
        // release after charging.
        tag.putBoolean(SKIP_COORDINATE_CAST, false);
        if (tag.getInt(COORDINATE_SUB_MODE) == 0) {
            imprintCoordinate(instance, entity);
        } else if (!tag.getBoolean(HAS_MARK)) {
            entity.sendSystemMessage(Component.translatable("tennogamenolife.skill.heavenly_shift.no_mark").withStyle(ChatFormatting.RED));
            entity.level().playSound(null, entity.blockPosition(), SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.PLAYERS, 1.0F, 0.7F);
        }
    }

    @Override
    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int castTime, int modeNumber) {
        if (modeNumber != 1) {
            return false;
        }

        CompoundTag tag = instance.getOrCreateTag();
        // Holding has no effect when a sub-mode toggle is pending, in mark sub-mode, or with no
        // stored mark. Returning false in those cases means no charge progress is shown.
        if (tag.getBoolean(SKIP_COORDINATE_CAST) || tag.getInt(COORDINATE_SUB_MODE) == 0 || !tag.getBoolean(HAS_MARK)) {
            return false;
        }

        // Progress is refreshed every 10 ticks and capped at the full charge. For example,
        // castTime 20 shows "1.0" of "2.0", and castTime 60 shows "2.0".
        if (entity instanceof Player player && castTime % 10 == 0) {
            player.displayClientMessage(Component.translatable(
                    "tennogamenolife.skill.heavenly_shift.return_charging",
                    String.format(Locale.ROOT, "%.1f", Math.min(castTime, RETURN_CHARGE_TICKS) / 20.0),
                    String.format(Locale.ROOT, "%.1f", RETURN_CHARGE_TICKS / 20.0)
            ).withStyle(ChatFormatting.GOLD), true);
        }
        return true;
    }

    @Override
    public void onRelease(ManasSkillInstance instance, LivingEntity entity, int castTime, int keyNumber, int modeNumber) {
        if (modeNumber != 1 || entity.level().isClientSide()) {
            return;
        }

        CompoundTag tag = instance.getOrCreateTag();
        // This release ends a sneak toggle, so the flag is consumed and nothing is cast.
        if (tag.getBoolean(SKIP_COORDINATE_CAST)) {
            tag.putBoolean(SKIP_COORDINATE_CAST, false);
            instance.markDirty();
            return;
        }

        if (tag.getInt(COORDINATE_SUB_MODE) != 1 || !tag.getBoolean(HAS_MARK)) {
            return;
        }
        // A release before 40 ticks only shows a message. Nothing is charged and the mark is kept.
        if (castTime < RETURN_CHARGE_TICKS) {
            displayActionBar(entity, Component.translatable("tennogamenolife.skill.heavenly_shift.return_not_ready").withStyle(ChatFormatting.RED));
            return;
        }
        returnToCoordinate(instance, entity);
    }

    private void performInstantShift(ManasSkillInstance instance, LivingEntity entity) {
        // The blockade check runs before any destination search or energy use, so a blocked shift
        // costs nothing.
        if (SkillUtils.shouldCancelTeleportation(entity)) {
            teleportBlocked(entity);
            return;
        }

        Vec3 destination = findInstantDestination(entity);
        if (destination == null) {
            displayActionBar(entity, Component.translatable("tennogamenolife.skill.heavenly_shift.no_safe_position").withStyle(ChatFormatting.RED));
            return;
        }

        // The cost uses the straight-line distance to the chosen safe spot rather than the full
        // 200-block ray. If isOutOfEnergy reports true, nothing else happens, including no
        // cooldown.
        double distance = entity.position().distanceTo(destination);
        double cost = INSTANT_BASE_COST + distance * INSTANT_COST_PER_BLOCK;
        if (isOutOfEnergy(entity, instance, 0, cost)) {
            return;
        }

        ISpatialMovement.warp(entity, destination.x, destination.y, destination.z);
        // The cooldown and mastery point are applied only after a successful warp.
        instance.setCoolDown(60, 0);
        instance.addMasteryPoint(entity);
    }

    private Vec3 findInstantDestination(LivingEntity entity) {
        Level level = entity.level();
        Vec3 look = entity.getViewVector(1.0F).normalize();
        Vec3 eye = entity.getEyePosition(1.0F);
        Vec3 end = eye.add(look.scale(INSTANT_RANGE));
        // The ray stops at the first block with collision and ignores fluids. It is passed the
        // entity, so the entity itself is excluded from the collision context.
        BlockHitResult hit = level.clip(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
        // On a hit, the target pulls back 0.75 blocks along the view direction so it does not sit
        // inside the hit block's face. On a miss, the full 200-block endpoint is used.
        Vec3 targetEye = hit.getType() == HitResult.Type.MISS ? end : hit.getLocation().subtract(look.scale(0.75));
        // The target is the eye position, so the eye height is subtracted to get the feet position
        // that the safety check and warp expect.
        Vec3 preferredFeet = targetEye.subtract(0.0, entity.getEyeHeight(), 0.0);

        // Step back towards the caster in half-block increments until a free spot is found
        for (int step = 0; step <= 48; step++) {
            Vec3 candidate = preferredFeet.subtract(look.scale(step * 0.5));
            if (isSafeDestination(level, entity, candidate)) {
                return candidate;
            }
        }
        return null;
    }

    private void imprintCoordinate(ManasSkillInstance instance, LivingEntity entity) {
        if (isOutOfEnergy(entity, instance, 0, MARK_COST)) {
            return;
        }

        CompoundTag tag = instance.getOrCreateTag();
        tag.putBoolean(HAS_MARK, true);
        // The dimension is saved as its resource-location string, and returnToCoordinate parses it
        // back. The raw coordinates are stored, and only the chat message uses block coordinates.
        tag.putString(MARK_DIMENSION, entity.level().dimension().location().toString());
        tag.putDouble(MARK_X, entity.getX());
        tag.putDouble(MARK_Y, entity.getY());
        tag.putDouble(MARK_Z, entity.getZ());
        instance.markDirty();
        instance.addMasteryPoint(entity);
        entity.sendSystemMessage(Component.translatable(
                "tennogamenolife.skill.heavenly_shift.marked",
                entity.blockPosition().getX(),
                entity.blockPosition().getY(),
                entity.blockPosition().getZ()
        ).withStyle(ChatFormatting.AQUA));
        entity.level().playSound(null, entity.blockPosition(), SoundEvents.RESPAWN_ANCHOR_SET_SPAWN, SoundSource.PLAYERS, 0.8F, 1.2F);
    }

    private void returnToCoordinate(ManasSkillInstance instance, LivingEntity entity) {
        // Only server players can return, because the destination level is looked up through the
        // player's server. Other entities do nothing here.
        if (!(entity instanceof ServerPlayer player)) {
            return;
        }
        if (SkillUtils.shouldCancelTeleportation(entity)) {
            teleportBlocked(entity);
            return;
        }

        CompoundTag tag = instance.getOrCreateTag();
        ResourceLocation dimensionId;
        try {
            dimensionId = ResourceLocation.parse(tag.getString(MARK_DIMENSION));
        } catch (Exception ignored) {
            clearInvalidMark(instance, entity);
            return;
        }

        // A blacklisted dimension stops the return but keeps the mark, unlike the parse and
        // missing-level cases.
        if (getBlacklistDimensions().contains(dimensionId.toString())) {
            entity.sendSystemMessage(Component.translatable("tennogamenolife.skill.heavenly_shift.dimension_blocked").withStyle(ChatFormatting.RED));
            return;
        }
        ResourceKey<Level> dimension = ResourceKey.create(Registries.DIMENSION, dimensionId);
        ServerLevel destinationLevel = player.getServer() == null ? null : player.getServer().getLevel(dimension);
        if (destinationLevel == null) {
            clearInvalidMark(instance, entity);
            return;
        }

        Vec3 stored = new Vec3(tag.getDouble(MARK_X), tag.getDouble(MARK_Y), tag.getDouble(MARK_Z));
        Vec3 safe = findSafeMarkedDestination(destinationLevel, entity, stored);
        if (safe == null) {
            entity.sendSystemMessage(Component.translatable("tennogamenolife.skill.heavenly_shift.no_safe_position").withStyle(ChatFormatting.RED));
            return;
        }

        // The two dimension keys are compared by reference.
        boolean crossDimension = entity.level().dimension() != dimension;
        // Same-dimension example: a safe spot 20 blocks away costs 1000 + 20 * 50 = 2000.
        double distance = crossDimension ? 0.0 : entity.position().distanceTo(safe);
        double cost = RETURN_BASE_COST + distance * RETURN_COST_PER_BLOCK;
        if (crossDimension) {
            cost *= CROSS_DIMENSION_MULTIPLIER;
        }
        if (isOutOfEnergy(entity, instance, 0, cost)) {
            return;
        }

        ISpatialMovement.warp(entity, entity, safe.x, safe.y, safe.z, dimension);
        // Return mode has a longer cooldown, 300, than the 60 used by instant mode, and its second
        // argument matches mode 1.
        instance.setCoolDown(300, 1);
        instance.addMasteryPoint(entity);
    }

    private Vec3 findSafeMarkedDestination(Level level, LivingEntity entity, Vec3 stored) {
        // The stored point is tried first, then 1, 2 and 3 blocks higher, and 1 block lower last.
        // The first position that is clear wins.
        int[] verticalOffsets = {0, 1, 2, 3, -1};
        for (int offset : verticalOffsets) {
            Vec3 candidate = stored.add(0.0, offset, 0.0);
            if (isSafeDestination(level, entity, candidate)) {
                return candidate;
            }
        }
        return null;
    }

    private boolean isSafeDestination(Level level, LivingEntity entity, Vec3 destination) {
        // The whole bounding-box height must fit below the max build height, and the feet must be
        // at or above the min build height.
        if (destination.y < level.getMinBuildHeight() || destination.y + entity.getBbHeight() >= level.getMaxBuildHeight()) {
            return false;
        }
        if (!level.getWorldBorder().isWithinBounds(BlockPos.containing(destination))) {
            return false;
        }
        // The caster's current box is shifted to the candidate position, so the check works in
        // another dimension's level as well, because the coordinates are absolute.
        AABB movedBox = entity.getBoundingBox().move(destination.x - entity.getX(), destination.y - entity.getY(), destination.z - entity.getZ());
        return level.noCollision(entity, movedBox);
    }

    private void clearInvalidMark(ManasSkillInstance instance, LivingEntity entity) {
        CompoundTag tag = instance.getOrCreateTag();
        // Only the flag is reset. The stale coordinates stay in the tag until the next mark
        // overwrites them.
        tag.putBoolean(HAS_MARK, false);
        instance.markDirty();
        entity.sendSystemMessage(Component.translatable("tennogamenolife.skill.heavenly_shift.invalid_mark").withStyle(ChatFormatting.RED));
    }

    private void teleportBlocked(LivingEntity entity) {
        displayActionBar(entity, Component.translatable("tensura.skill.spatial_blockade").withStyle(ChatFormatting.RED));
        entity.level().playSound(null, entity.blockPosition(), SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.PLAYERS, 1.0F, 0.6F);
    }

    private void displayActionBar(LivingEntity entity, Component message) {
        // Players get the message on the action bar overlay. Any other living entity gets a system
        // message instead.
        if (entity instanceof Player player) {
            player.displayClientMessage(message, true);
        } else {
            entity.sendSystemMessage(message);
        }
    }
}
