/*
 * Drives a thrown rod entity through flight, an embedded phase with a running fuse, and a loose
 * falling phase, and ends each life in an explosion. tick chooses between flight and the embedded
 * logic from the synced STUCK flag. During flight the server tests each step first for an entity
 * and then for a block. Either hit moves the rod to the impact point, records an anchor and zeroes
 * its motion. While embedded, the rod follows its anchor entity by a synced offset or rechecks its
 * anchor block, falls when the anchor is lost, and re-sticks where it lands. The fuse keeps
 * counting through falling and re-sticking.
 */
package com.github.dalreria.tennogamenolife.entity.projectile;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.magic.Element;
import io.github.manasmods.tensura.ability.magic.Magic;
import io.github.manasmods.tensura.damage.TensuraDamageHelper;
import io.github.manasmods.tensura.damage.TensuraDamageSource;
import io.github.manasmods.tensura.damage.TensuraDamageTypes;
import io.github.manasmods.tensura.entity.magic.barrier.BarrierPart;
import io.github.manasmods.tensura.event.TensuraSkillEvents;
import io.github.manasmods.tensura.util.TensuraExplosionDamageCalculator;
import io.github.manasmods.tensura.world.TensuraGameRules;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A black metal rod projectile that behaves like an arrow (embeds in blocks and entities).
 * A direct hit on an entity deals 25 combined physical + darkness damage. After sticking, it
 * starts an 80-tick fuse and then explodes for 50 more combined damage in a 4-block radius,
 * sparing its owner.
 */
public class BlackRodProjectile extends Projectile implements GeoEntity {

    /**
     * Damage type for the physical half of every hit, looked up under this mod's namespace; the
     * darkness half uses a Tensura elemental type instead.
     */
    public static final ResourceKey<DamageType> BLACK_ARROW_PHYSICAL = ResourceKey.create(
            Registries.DAMAGE_TYPE,
            ResourceLocation.fromNamespaceAndPath("tennogamenolife", "black_arrow_physical")
    );

    /**
     * Synced so clients know which branch of tick to run; the server sets it on any stick and it
     * is restored from save data.
     */
    private static final EntityDataAccessor<Boolean> STUCK =
            SynchedEntityData.defineId(BlackRodProjectile.class, EntityDataSerializers.BOOLEAN);
    /**
     * Only meaningful while STUCK is true; it selects the gravity-driven falling branch inside
     * tickArmed.
     */
    private static final EntityDataAccessor<Boolean> FALLING_AFTER_HIT =
            SynchedEntityData.defineId(BlackRodProjectile.class, EntityDataSerializers.BOOLEAN);
    /**
     * Session-local network id of the anchor entity, with -1 meaning no entity anchor; clients
     * locate the anchor through this value because the UUID field is never synced.
     */
    private static final EntityDataAccessor<Integer> ATTACHED_ENTITY_ID =
            SynchedEntityData.defineId(BlackRodProjectile.class, EntityDataSerializers.INT);
    /**
     * Offset from the anchor's bounding-box center, synced as floats so clients can place the rod
     * on a moving target themselves.
     */
    private static final EntityDataAccessor<Vector3f> ATTACHED_OFFSET =
            SynchedEntityData.defineId(BlackRodProjectile.class, EntityDataSerializers.VECTOR3);

    /**
     * Fuse length counted from the moment of sticking; at 20 ticks per second this is four
     * seconds.
     */
    private static final int EXPLOSION_DELAY_TICKS = 80;
    /** Rods without a hit explode after this many ticks aloft. */
    private static final int MAX_FLIGHT_TICKS = 100;
    /**
     * Both damage totals are split evenly by dealCombinedDamage, so a direct hit becomes 12.5
     * physical plus 12.5 darkness.
     */
    private static final float DIRECT_DAMAGE = 25.0F;
    private static final float EXPLOSION_DAMAGE = 50.0F;
    /**
     * Used both to inflate the search box and as the squared-distance cutoff (16) in explode.
     */
    private static final double EXPLOSION_RADIUS = 4.0;
    /** How far the rod visually penetrates an entity on impact. */
    private static final double ENTITY_PENETRATION_DEPTH = 0.25;

    /**
     * GeckoLib per-entity animation cache, returned by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Attached to both damage sources and passed to the grief events; the only way it is set is
     * through setSkillInstance.
     */
    private ManasSkillInstance skillInstance;
    /**
     * Server-side anchor identity that survives saving; tickArmed uses it to recover
     * ATTACHED_ENTITY_ID when the numeric id is missing, for example after a reload.
     */
    private UUID attachedEntityUuid;
    /**
     * Block the rod is embedded in; a null value together with no entity anchor means the rod has
     * no anchor.
     */
    private BlockPos attachedBlockPos;
    /**
     * Server copy of the synced offset, kept as doubles for saving; the position update reads the
     * synced version instead.
     */
    private Vec3 attachedOffset = Vec3.ZERO;
    /**
     * Fuse counter, incremented only on the server and not reset by re-sticking after a fall.
     */
    private int stuckTicks;
    /**
     * Counts only ticks in which flight found no hit.
     */
    private int flightTicks;

    public BlackRodProjectile(EntityType<? extends BlackRodProjectile> entityType, Level level) {
        super(entityType, level);
        // Explicitly enables collision and gravity, because advanceWithPhysics reads isNoGravity
        // to decide whether to add the downward pull.
        this.noPhysics = false;
        this.setNoGravity(false);
    }

    public void setSkillInstance(ManasSkillInstance skillInstance) {
        this.skillInstance = skillInstance;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // The initial values describe a rod in flight with no anchor.
        builder.define(STUCK, false);
        builder.define(FALLING_AFTER_HIT, false);
        builder.define(ATTACHED_ENTITY_ID, -1);
        builder.define(ATTACHED_OFFSET, new Vector3f());
    }

    @Override
    public void tick() {
        // Base entity bookkeeping runs first; all motion below is applied by hand instead of
        // through the vanilla move.
        super.tick();
        if (this.entityData.get(STUCK)) {
            this.tickArmed();
        } else {
            this.tickFlying();
        }
    }

    /**
     * Manually moves the flying rod and sticks it into the first entity or block its motion crosses.
     */
    private void tickFlying() {
        // Hit detection runs only on the server and only when motion is measurable; clients and a
        // near-motionless rod just advance.
        Vec3 movement = this.getDeltaMovement();

        if (!this.level().isClientSide() && movement.lengthSqr() >= 1.0E-7) {
            Vec3 start = this.position();
            Vec3 end = start.add(movement);

            BlockHitResult blockHit = this.level().clip(new ClipContext(start, end,
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
            // The entity search is cut off at the block impact, so entities behind a wall cannot
            // be hit through it.
            Vec3 collisionEnd = blockHit.getType() == HitResult.Type.MISS ? end : blockHit.getLocation();

            // Search area is the current box swept along the motion and grown by one block; the
            // last argument caps the squared distance to the same cut-off segment.
            EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(this, start, collisionEnd,
                    this.getBoundingBox().expandTowards(movement).inflate(1.0), this::canHitEntity,
                    start.distanceToSqr(collisionEnd));
            // An entity hit wins over a block hit, since any entity found lies no farther than the
            // block impact.
            if (entityHit != null) {
                this.stickIntoEntity(entityHit);
                return;
            }
            if (blockHit.getType() == HitResult.Type.BLOCK) {
                this.stickIntoBlock(blockHit);
                return;
            }
        }

        // No hit this tick: move, then count flight time. With MAX_FLIGHT_TICKS of 100, a rod that
        // never hits explodes on its hundredth free tick.
        this.advanceWithPhysics(movement);
        this.flightTicks++;
        if (!this.level().isClientSide() && this.flightTicks >= MAX_FLIGHT_TICKS) {
            this.explode();
        }
    }

    /** Points the rod along its current motion. */
    public void alignRotationToMovement() {
        this.alignRotationToDirection(this.getDeltaMovement());
    }

    /**
     * Converts a direction into degrees, e.g. (1,0,0) gives yaw 90 and pitch 0, and (0,1,0) gives
     * pitch 90. Previous-tick rotations are set too, so rendering does not interpolate from a
     * stale angle. Near-zero vectors are ignored so a stopped rod keeps its last orientation.
     */
    private void alignRotationToDirection(Vec3 direction) {
        if (direction.lengthSqr() < 1.0E-7) {
            return;
        }
        float yaw = (float) (Math.atan2(direction.x, direction.z) * (180.0 / Math.PI));
        float pitch = (float) (Math.atan2(direction.y, direction.horizontalDistance()) * (180.0 / Math.PI));
        this.setYRot(yaw);
        this.yRotO = yaw;
        this.setXRot(pitch);
        this.xRotO = pitch;
    }

    private void stickIntoEntity(EntityHitResult hitResult) {
        Entity target = hitResult.getEntity();
        Vec3 movement = this.getDeltaMovement();
        // A zero direction keeps a near-stationary rod from being pushed during penetration.
        Vec3 direction = movement.lengthSqr() < 1.0E-7 ? Vec3.ZERO : movement.normalize();

        // Enter the target's box slightly so the rod visibly penetrates.
        Vec3 surfaceImpact = target.getBoundingBox()
                .clip(this.position(), this.position().add(movement))
                .orElse(hitResult.getLocation());
        // For example, a surface hit at (10,65,3) with direction (1,0,0) places the rod at
        // (10.25,65,3).
        Vec3 impact = surfaceImpact.add(direction.scale(ENTITY_PENETRATION_DEPTH));
        this.setPos(impact);

        // Non-living entities and already-dead ones still serve as anchors but take no direct
        // damage.
        if (target instanceof LivingEntity living && living.isAlive()) {
            this.dealCombinedDamage(living, DIRECT_DAMAGE);
        }

        this.attachedEntityUuid = target.getUUID();
        this.attachedBlockPos = null;
        // The offset is measured from the box center rather than the feet, so it stays valid as
        // the target moves.
        this.attachedOffset = impact.subtract(target.getBoundingBox().getCenter());
        this.entityData.set(ATTACHED_OFFSET, new Vector3f((float) this.attachedOffset.x,
                (float) this.attachedOffset.y, (float) this.attachedOffset.z));
        this.entityData.set(ATTACHED_ENTITY_ID, target.getId());
        // Called before the sound so the rod is already stopped and synced as stuck when the hit
        // is announced.
        this.beginStuckState();
        this.level().playSound(null, this.blockPosition(), SoundEvents.ARROW_HIT, SoundSource.PLAYERS, 1.0F, 0.65F);
    }

    private void stickIntoBlock(BlockHitResult hitResult) {
        Vec3 movement = this.getDeltaMovement();
        Vec3 direction = movement.lengthSqr() < 1.0E-7 ? Vec3.ZERO : movement.normalize();
        // Must be aligned before beginStuckState zeroes the motion, since a zero vector leaves
        // rotation unchanged.
        this.alignRotationToDirection(movement);
        // Steps back 0.05 blocks along the flight direction so the rod sits just outside the hit
        // face instead of inside the block.
        this.setPos(hitResult.getLocation().subtract(direction.scale(0.05)));
        this.attachedBlockPos = hitResult.getBlockPos().immutable();
        this.attachedEntityUuid = null;
        this.entityData.set(ATTACHED_ENTITY_ID, -1);
        this.beginStuckState();
        this.level().playSound(null, this.blockPosition(), SoundEvents.ARROW_HIT, SoundSource.PLAYERS, 1.0F, 0.8F);
    }

    private void beginStuckState() {
        this.entityData.set(STUCK, true);
        this.entityData.set(FALLING_AFTER_HIT, false);
        // Setting hurtMarked makes the server resend the zeroed motion to clients, so they stop
        // predicting flight.
        this.setDeltaMovement(Vec3.ZERO);
        // Restarts the fuse from the moment of impact, so the blast comes 80 ticks after sticking
        // whatever the flight time was.
        this.stuckTicks = 0;
        this.hurtMarked = true;
    }

    /** Armed state: rod is embedded and counting down its fuse. */
    private void tickArmed() {
        // The fuse is advanced here as well, so losing the anchor only changes where the rod is,
        // not when it explodes.
        if (this.entityData.get(FALLING_AFTER_HIT)) {
            // Loose after losing its anchor; gravity brings it back down.
            this.tickFallingAfterHit();
            this.tickArmedFuse();
            return;
        }

        int attachedId = this.entityData.get(ATTACHED_ENTITY_ID);
        // Clients can resolve only the numeric id; the UUID-based recovery below is server-only.
        Entity attached = attachedId >= 0 ? this.level().getEntity(attachedId) : null;
        // Remembers that an entity anchor existed even if it cannot be found now, so a vanished
        // entity causes a fall instead of the block check.
        boolean wasAttachedToEntity = attachedId >= 0 || this.attachedEntityUuid != null;

        if (!this.level().isClientSide() && attached == null && this.attachedEntityUuid != null
                && this.level() instanceof ServerLevel serverLevel) {
            attached = serverLevel.getEntity(this.attachedEntityUuid);
            if (attached != null) {
                this.entityData.set(ATTACHED_ENTITY_ID, attached.getId());
            }
        }

        if (attached != null && attached.isAlive()) {
            // Keep following the entity (with the stored offset) so it doesn't pop off
            // when the target walks away mid-fuse.
            Vector3f offset = this.entityData.get(ATTACHED_OFFSET);
            // Repositioned every tick on both sides from the synced offset, so the rod tracks a
            // moving target without motion packets.
            this.setPos(attached.getBoundingBox().getCenter().add(offset.x(), offset.y(), offset.z()));
        } else if (!this.level().isClientSide()) {
            // Anchor gone (dead entity / removed block) - drop it like a normal arrow until the
            // fuse expires. A block with no collision shape counts as gone.
            if (wasAttachedToEntity) {
                this.startFallingAfterHit();
            } else if (this.attachedBlockPos != null) {
                BlockState support = this.level().getBlockState(this.attachedBlockPos);
                // An anchor block is kept while it has any collision shape; once it is broken to
                // air its shape is empty and the rod falls.
                if (support.getCollisionShape(this.level(), this.attachedBlockPos).isEmpty()) {
                    this.startFallingAfterHit();
                }
            } else {
                this.startFallingAfterHit();
            }
        }

        this.tickArmedFuse();
    }

    private void tickArmedFuse() {
        if (!this.level().isClientSide()) {
            this.stuckTicks++;
            if (this.stuckTicks >= EXPLOSION_DELAY_TICKS) {
                this.explode();
            }
        }
    }

    /** Frees the rod (anchor lost) but keeps its fuse running, letting it fall and re-stick. */
    private void startFallingAfterHit() {
        this.entityData.set(FALLING_AFTER_HIT, true);
        this.entityData.set(ATTACHED_ENTITY_ID, -1);
        this.attachedEntityUuid = null;
        this.attachedBlockPos = null;
        this.noPhysics = false;
        this.setNoGravity(false);
        // The small downward push guarantees movement that tickFallingAfterHit can clip against.
        this.setDeltaMovement(0.0, -0.05, 0.0);
        this.hurtMarked = true;
    }

    private void tickFallingAfterHit() {
        Vec3 movement = this.getDeltaMovement();
        if (movement.lengthSqr() < 1.0E-7) {
            // Reapplies the minimum fall speed in case motion was zeroed, so the block check below
            // always has a segment to test.
            movement = new Vec3(0.0, -0.05, 0.0);
            this.setDeltaMovement(movement);
        }

        if (!this.level().isClientSide()) {
            Vec3 start = this.position();
            // Only blocks are tested while falling, so a loose rod lands on terrain but never
            // re-sticks into entities.
            BlockHitResult blockHit = this.level().clip(new ClipContext(start, start.add(movement),
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
            if (blockHit.getType() == HitResult.Type.BLOCK) {
                this.restickAfterFalling(blockHit, movement);
                return;
            }
        }
        this.advanceWithPhysics(movement);
    }

    private void restickAfterFalling(BlockHitResult hitResult, Vec3 movement) {
        // Re-anchors only to a block and leaves the entity anchor cleared; the fuse counter is
        // kept.
        Vec3 direction = movement.lengthSqr() < 1.0E-7 ? Vec3.ZERO : movement.normalize();
        this.alignRotationToDirection(movement);
        this.setPos(hitResult.getLocation().subtract(direction.scale(0.05)));
        this.attachedBlockPos = hitResult.getBlockPos().immutable();
        this.entityData.set(FALLING_AFTER_HIT, false);
        this.setDeltaMovement(Vec3.ZERO);
        this.hurtMarked = true;
        this.level().playSound(null, this.blockPosition(), SoundEvents.ARROW_HIT, SoundSource.PLAYERS, 0.7F, 0.8F);
    }

    /**
     * Moves by the current motion first, then stores the next motion as 0.99 times it plus the
     * gravity step. For example, (1,0,0) moves the rod one block along x and leaves (0.99,-0.05,0)
     * for the next tick.
     */
    private void advanceWithPhysics(Vec3 movement) {
        this.alignRotationToDirection(movement);
        Vec3 nextMovement = movement.scale(0.99);
        if (!this.isNoGravity()) {
            nextMovement = nextMovement.add(0.0, -0.05, 0.0);
        }
        this.setDeltaMovement(nextMovement);
        this.setPos(this.position().add(movement));
        // Lets blocks the rod passes into react to it, since the vanilla move that would normally
        // do this is not used.
        this.checkInsideBlocks();
    }

    /**
     * Runs only on the server, from the flight limit or the fuse. Entity damage is applied before
     * the terrain blast, and the rod is discarded afterwards.
     */
    private void explode() {
        Entity owner = this.getOwner();
        AABB bounds = this.getBoundingBox().inflate(EXPLOSION_RADIUS);
        // The box is only a coarse filter. A target counts when the nearest point of its bounding
        // box is within 4 blocks, e.g. 3 blocks away gives 9 ≤ 16 and is hit, while 5 gives 25 and
        // is not.
        List<LivingEntity> targets = this.level().getEntitiesOfClass(LivingEntity.class, bounds,
                target -> target.isAlive() && target != owner
                        && target.getBoundingBox().distanceToSqr(this.position())
                        <= EXPLOSION_RADIUS * EXPLOSION_RADIUS);
        for (LivingEntity target : targets) {
            this.dealCombinedDamage(target, EXPLOSION_DAMAGE);
        }
        this.createTerrainExplosion();
        this.discard();
    }

    /**
     * Visual and terrain explosion; entity damage is dealt manually in {@code explode}. Block breaking
     * honors Tensura's grief gamerule and events.
     */
    private void createTerrainExplosion() {
        boolean canGrief = TensuraGameRules.canSkillGrief(this.level());
        // The pre-grief event can veto block breaking even when the game rule allows it.
        if (canGrief && TensuraSkillEvents.SKILL_GRIEF_PRE.invoker()
                .grief(skillInstance, this.level(), this.getOwner(), this.getX(), this.getY(), this.getZ()).isFalse()) {
            canGrief = false;
        }

        TensuraExplosionDamageCalculator calculator =
                new TensuraExplosionDamageCalculator(canGrief, false, Optional.empty(), Optional.of(0.0F));
        // Power 4 without fire; the interaction mode switches block destruction on or off to match
        // the grief decision.
        this.level().explode(this, null, calculator, this.getX(), this.getY(), this.getZ(), 4.0F, false,
                canGrief ? Level.ExplosionInteraction.BLOCK : Level.ExplosionInteraction.NONE,
                ParticleTypes.EXPLOSION, ParticleTypes.EXPLOSION_EMITTER, SoundEvents.GENERIC_EXPLODE);

        // The post-grief event fires only when blocks could actually be broken.
        if (canGrief) {
            TensuraSkillEvents.SKILL_GRIEF_POS.invoker()
                    .grief(skillInstance, this.level(), this.getOwner(), this.getX(), this.getY(), this.getZ());
        }
    }

    /** Deals half physical and half darkness typed damage, bypassing barriers and dodges. */
    private void dealCombinedDamage(LivingEntity target, float totalDamage) {
        Entity owner = this.getOwner();
        DamageSource physical = TensuraDamageTypes.getIndirectEntityDamageSource(
                this.level(), BLACK_ARROW_PHYSICAL, owner, this);
        DamageSource darkness = TensuraDamageTypes.getIndirectEntityDamageSource(
                this.level(), TensuraDamageTypes.DARKNESS_ELEMENTAL, owner, this);

        configureBypass(physical, false);
        configureBypass(darkness, true);

        // Clears the target's invulnerability countdown, so a target hurt moments earlier still
        // takes this damage in full.
        target.invulnerableTime = 0;
        // The total is halved per source, e.g. an explosion's 50 becomes 25 physical plus 25
        // darkness.
        TensuraDamageHelper.hurtDouble(target, physical, totalDamage * 0.5F, darkness, totalDamage * 0.5F);
    }

    private void configureBypass(DamageSource source, boolean darkness) {
        // The cast requires every source from getIndirectEntityDamageSource to implement
        // TensuraDamageSource.
        TensuraDamageSource tensuraSource = (TensuraDamageSource) source;
        tensuraSource.tensura$setAbilityInstance(skillInstance);
        // The maximum float bypass level is used so that no barrier strength stops either half.
        tensuraSource.tensura$setBarrierBypassLevel(Float.MAX_VALUE);
        tensuraSource.tensura$setDodgeBypass();
        // Only the darkness half carries the spiritual magic type and the darkness element; the
        // physical half keeps just the shared bypass settings.
        if (darkness) {
            tensuraSource.tensura$setMagicType(Magic.MagicType.SPIRITUAL);
            tensuraSource.tensura$setElement(Element.DARKNESS);
        }
    }

    @Override
    protected boolean canHitEntity(Entity target) {
        // Excludes the owner and barrier parts before the base projectile filter, so the rod
        // passes through barriers instead of sticking to them.
        return target != this.getOwner() && !(target instanceof BarrierPart) && super.canHitEntity(target);
    }

    @Override
    public boolean isPickable() {
        // Keeps the rod out of crosshair picking, so players cannot target or interact with it.
        return false;
    }

    public boolean isAttackable() {
        return false;
    }

    /**
     * ATTACHED_ENTITY_ID is not saved because numeric ids do not outlive a session; the UUID is
     * saved instead and resolved again by tickArmed.
     */
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putBoolean("Stuck", this.entityData.get(STUCK));
        tag.putBoolean("FallingAfterHit", this.entityData.get(FALLING_AFTER_HIT));
        tag.putInt("StuckTicks", this.stuckTicks);
        tag.putInt("FlightTicks", this.flightTicks);
        tag.putDouble("AttachedOffsetX", this.attachedOffset.x);
        tag.putDouble("AttachedOffsetY", this.attachedOffset.y);
        tag.putDouble("AttachedOffsetZ", this.attachedOffset.z);
        if (this.attachedEntityUuid != null) {
            tag.putUUID("AttachedEntity", this.attachedEntityUuid);
        }
        // An explicit flag is written because BlockPos is stored as a long with no natural absent
        // value.
        tag.putBoolean("HasAttachedBlock", this.attachedBlockPos != null);
        if (this.attachedBlockPos != null) {
            tag.putLong("AttachedBlock", this.attachedBlockPos.asLong());
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // Restores the synced flags so a reloaded rod resumes in the same phase with its fuse and
        // flight counts intact.
        this.entityData.set(STUCK, tag.getBoolean("Stuck"));
        this.entityData.set(FALLING_AFTER_HIT, tag.getBoolean("FallingAfterHit"));
        this.stuckTicks = tag.getInt("StuckTicks");
        this.flightTicks = tag.getInt("FlightTicks");
        this.attachedOffset = new Vec3(tag.getDouble("AttachedOffsetX"), tag.getDouble("AttachedOffsetY"),
                tag.getDouble("AttachedOffsetZ"));
        // Copies the offset into synced data, since tickArmed positions the rod from the synced
        // value.
        this.entityData.set(ATTACHED_OFFSET, new Vector3f((float) this.attachedOffset.x,
                (float) this.attachedOffset.y, (float) this.attachedOffset.z));
        if (tag.hasUUID("AttachedEntity")) {
            this.attachedEntityUuid = tag.getUUID("AttachedEntity");
        }
        if (tag.getBoolean("HasAttachedBlock")) {
            this.attachedBlockPos = BlockPos.of(tag.getLong("AttachedBlock"));
        }
    }

    /**
     * No animation controllers are registered, so the model renders without animation.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
