/*
 * A non-physical, unpickable and unpushable GeckoLib entity that shows a timed visual circle. Its
 * size, remaining life, effect kind and effect parameters are held in synched entity data, so
 * values set on the server reach clients, and they are also written to and read back from NBT.
 * Each tick it can snap to a followed entity's bounding-box center and yaw, counts its life down,
 * then runs a three-tick disappear phase before discarding itself. The animation predicate chooses
 * disappear, appear or idle from two local flags that tick maintains. Every VFX-type setter resets
 * the local tick counter, so the visual age starts again from zero.
 */
package com.github.dalreria.tennogamenolife.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class DragonRoarCircle extends Entity implements GeoEntity {
    private static final EntityDataAccessor<Float> SIZE = SynchedEntityData.defineId(DragonRoarCircle.class, EntityDataSerializers.FLOAT);
    /**
     * Remaining ticks. Once it reaches 0, tick starts the disappear phase. With the default of
     * 120, disappear starts on tick 121 and the entity is discarded on tick 124.
     */
    private static final EntityDataAccessor<Integer> LIFE = SynchedEntityData.defineId(DragonRoarCircle.class, EntityDataSerializers.INT);
    
    // VFX type and parameters
    private static final EntityDataAccessor<Integer> VFX_TYPE = SynchedEntityData.defineId(DragonRoarCircle.class, EntityDataSerializers.INT);
    /**
     * Seed, start game time, start height and origin offset are only stored, synched and saved
     * here; their meaning belongs to whatever reads them.
     */
    private static final EntityDataAccessor<Integer> VFX_SEED = SynchedEntityData.defineId(DragonRoarCircle.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> VFX_DURATION = SynchedEntityData.defineId(DragonRoarCircle.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> VFX_SECOND_PHASE_DURATION = SynchedEntityData.defineId(DragonRoarCircle.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Long> VFX_START_GAME_TIME = SynchedEntityData.defineId(DragonRoarCircle.class, EntityDataSerializers.LONG);
    private static final EntityDataAccessor<Float> VFX_START_HEIGHT = SynchedEntityData.defineId(DragonRoarCircle.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> VFX_ORIGIN_OFFSET_X = SynchedEntityData.defineId(DragonRoarCircle.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> VFX_ORIGIN_OFFSET_Y = SynchedEntityData.defineId(DragonRoarCircle.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> VFX_ORIGIN_OFFSET_Z = SynchedEntityData.defineId(DragonRoarCircle.class, EntityDataSerializers.FLOAT);
    /**
     * -1 means follow nothing. Any id of 0 or more makes tick track that entity, or discard this
     * one on the server if no entity has that id.
     */
    private static final EntityDataAccessor<Integer> FOLLOW_TARGET_ID = SynchedEntityData.defineId(DragonRoarCircle.class, EntityDataSerializers.INT);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private static final RawAnimation APPEAR_ANIM = RawAnimation.begin().thenPlay("animation");
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation DISAPPEAR_ANIM = RawAnimation.begin().thenPlay("disappear");

    /**
     * Declared here, this field hides the inherited Entity tickCount inside this class, and it is
     * the counter exposed as the visual age. It is reset by each VFX setter and when disappearing
     * starts.
     */
    private int tickCount = 0;
    /**
     * Set once, after three ticks. It is never cleared, so resetting tickCount later does not
     * replay the appear animation.
     */
    private boolean appearAnimFinished = false;
    private boolean isDisappearing = false;
    /**
     * Also used as the appear threshold in tick.
     */
    private static final int DISAPPEAR_DURATION = 3; // ticks for disappear animation

    public DragonRoarCircle(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.noPhysics = true; // Not affected by physics
        // Lets the circle render even when its small bounding box is outside the camera view.
        this.noCulling = true;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // Every accessor must be defined here before any get or set on it. These defaults hold
        // until a setter or saved data changes them.
        builder.define(SIZE, 16.0F); // Default visual size
        builder.define(LIFE, 120);  // Default lifespan in ticks
        // VFX defaults
        builder.define(VFX_TYPE, 0); // 0 = none, 1 = strike, 2 = expansion, 3 = barrierSphere, 4 = godlySmiteCharge, 5 = godlySmiteStrike
        builder.define(VFX_SEED, 0);
        builder.define(VFX_DURATION, 100);
        builder.define(VFX_SECOND_PHASE_DURATION, 0);
        builder.define(VFX_START_GAME_TIME, 0L);
        builder.define(VFX_START_HEIGHT, 200.0F);
        builder.define(VFX_ORIGIN_OFFSET_X, 0.0F);
        builder.define(VFX_ORIGIN_OFFSET_Y, 200.0F);
        builder.define(VFX_ORIGIN_OFFSET_Z, 0.0F);
        builder.define(FOLLOW_TARGET_ID, -1);
    }

    public void setSize(float size) {
        this.entityData.set(SIZE, size);
    }

    public float getSize() {
        return this.entityData.get(SIZE);
    }

    public void setLife(int life) {
        this.entityData.set(LIFE, life);
    }

    public int getLife() {
        return this.entityData.get(LIFE);
    }
 
     /**
      * A negative amount shortens life. For example, life 10 with increaseLife(20) gives 30. Once
      * disappearing has begun, tick never clears that flag, so adding life does not stop the
      * discard.
      */
     public void increaseLife(int amount) {
         this.setLife(this.getLife() + amount);
     }

    // Helper methods to set VFX type
    public void setStrikeVfx(boolean strike) {
        // Passing false writes 0, which clears whatever kind was set before, not only strike.
        this.entityData.set(VFX_TYPE, strike ? 1 : 0);
        // Reset visual timer so strike anim starts at 0
        this.tickCount = 0;
    }

    public boolean isStrikeVfx() {
        return this.entityData.get(VFX_TYPE) == 1;
    }

    public void setExpansionVfx() {
        this.entityData.set(VFX_TYPE, 2); // 2 = expansion
        this.tickCount = 0;
    }

    public boolean isExpansionVfx() {
        return this.entityData.get(VFX_TYPE) == 2;
    }

    public void setBarrierSphereVfx() {
        this.entityData.set(VFX_TYPE, 3); // 3 = barrierSphere
        this.tickCount = 0;
    }

    public boolean isBarrierSphereVfx() {
        return this.entityData.get(VFX_TYPE) == 3;
    }

    public void setGodlySmiteChargeVfx() {
        this.entityData.set(VFX_TYPE, 4); // 4 = godlySmiteCharge
        this.tickCount = 0;
    }

    public boolean isGodlySmiteChargeVfx() {
        return this.entityData.get(VFX_TYPE) == 4;
    }

    public void setGodlySmiteStrikeVfx() {
        this.entityData.set(VFX_TYPE, 5); // 5 = godlySmiteStrike
        this.tickCount = 0;
    }

    public boolean isGodlySmiteStrikeVfx() {
        return this.entityData.get(VFX_TYPE) == 5;
    }

    public void setFollowTargetId(int entityId) {
        this.entityData.set(FOLLOW_TARGET_ID, entityId);
    }

    public int getFollowTargetId() {
        return this.entityData.get(FOLLOW_TARGET_ID);
    }

    public void setVfxSeed(int seed) {
        this.entityData.set(VFX_SEED, seed);
    }

    public int getVfxSeed() {
        return this.entityData.get(VFX_SEED);
    }

    public void setVfxDuration(int duration) {
        this.entityData.set(VFX_DURATION, duration);
    }

    public int getVfxDuration() {
        return this.entityData.get(VFX_DURATION);
    }

    public void setVfxSecondPhaseDuration(int duration) {
        this.entityData.set(VFX_SECOND_PHASE_DURATION, duration);
    }

    public int getVfxSecondPhaseDuration() {
        return this.entityData.get(VFX_SECOND_PHASE_DURATION);
    }

    public void setVfxStartGameTime(long gameTime) {
        this.entityData.set(VFX_START_GAME_TIME, gameTime);
    }

    public long getVfxStartGameTime() {
        return this.entityData.get(VFX_START_GAME_TIME);
    }

    public void setVfxStartHeight(float startHeight) {
        this.entityData.set(VFX_START_HEIGHT, startHeight);
    }

    public float getVfxStartHeight() {
        return this.entityData.get(VFX_START_HEIGHT);
    }

    public void setVfxOriginOffset(Vec3 offset) {
        // Each component is narrowed to float, so any double precision beyond float is lost on
        // sync and save.
        this.entityData.set(VFX_ORIGIN_OFFSET_X, (float) offset.x);
        this.entityData.set(VFX_ORIGIN_OFFSET_Y, (float) offset.y);
        this.entityData.set(VFX_ORIGIN_OFFSET_Z, (float) offset.z);
    }

    public Vec3 getVfxOriginOffset() {
        return new Vec3(
                this.entityData.get(VFX_ORIGIN_OFFSET_X),
                this.entityData.get(VFX_ORIGIN_OFFSET_Y),
                this.entityData.get(VFX_ORIGIN_OFFSET_Z)
        );
    }

    /**
     * Local tick counter used by the renderer and visual VFX logic.
     * Reset to 0 when the entity starts disappearing.
     */
    public int getVisualAge() {
        // Besides the disappear reset, each set*Vfx call zeroes it. During disappearing it counts
        // 1 and 2 before the entity is discarded.
        return this.tickCount;
    }

    @Override
    public void tick() {
        super.tick();

        // If following a target, copy its bounding box center and yaw
        int followId = getFollowTargetId();
        // Runs on both sides. The client positions the circle itself from its own view of the
        // followed entity.
        if (followId >= 0) {
            Entity followed = this.level().getEntity(followId);
            if (followed != null) {
                // Uses the bounding-box center, not the entity's feet position, so the circle sits
                // at the target's middle height.
                final Vec3 center = followed.getBoundingBox().getCenter();
                this.setPos(center.x, center.y, center.z);
                // The previous yaw is copied as well, so rendering between ticks interpolates with
                // the target and does not swing from a stale angle.
                this.yRotO = followed.yRotO;
                this.setYRot(followed.getYRot());
            } else if (!this.level().isClientSide()) {
                // Target is gone on the server; discard
                this.discard();
                // Return early so a discarded entity does not go on counting life. On the client a
                // missing target only leaves the circle where it was.
                return;
            }
        }

        // The increment comes before the check, so appearAnimFinished turns true on the third
        // tick, when tickCount reaches 3.
        tickCount++;
        // Mark appear animation finished after minimum duration
        if (tickCount >= DISAPPEAR_DURATION && !appearAnimFinished) {
            appearAnimFinished = true;
        }

        int life = this.getLife();
        if (life > 0) {
            // Both sides decrement. The server keeps writing the synched value every tick, so
            // client and server stay close.
            this.setLife(life - 1);
        } else if (!isDisappearing) {
            // Start disappearing
            isDisappearing = true;
            // Zeroed after the increment above, so the disappear phase counts three fresh ticks:
            // 1, 2, then discard at 3.
            tickCount = 0; // Reset for disappear animation
        }

        // Check if disappear animation is finished (available on both sides)
        if (isDisappearing && tickCount >= DISAPPEAR_DURATION) {
            // Fully remove the entity when the disappear animation completes
            this.discard();
            return;
        }
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double pDistance) {
        // 65536 is 256 squared, so the circle renders for cameras within 256 blocks.
        return pDistance < 65536.0;
    }

    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag pCompound) {
        // A missing key leaves the current value, which is the synched default or whatever was set
        // before loading.
        if (pCompound.contains("Size")) {
            this.setSize(pCompound.getFloat("Size"));
        }
        if (pCompound.contains("Life")) {
            this.setLife(pCompound.getInt("Life"));
        }
        // Restoring the counter and both flags lets the appear or disappear phase resume where it
        // stopped.
        if (pCompound.contains("TickCount")) {
            this.tickCount = pCompound.getInt("TickCount");
        }
        if (pCompound.contains("AppearAnimFinished")) {
            this.appearAnimFinished = pCompound.getBoolean("AppearAnimFinished");
        }
        if (pCompound.contains("IsDisappearing")) {
            this.isDisappearing = pCompound.getBoolean("IsDisappearing");
        }
        // Read new VFX type int, fallback to legacy StrikeVfx boolean for compatibility
        if (pCompound.contains("VfxType")) {
            this.entityData.set(VFX_TYPE, pCompound.getInt("VfxType"));
        } else {
            // When neither key exists, getBoolean returns false, so the type becomes 0 (none).
            this.entityData.set(VFX_TYPE, pCompound.getBoolean("StrikeVfx") ? 1 : 0);
        }
        // Read without a presence check, so a missing key yields seed 0.
        this.setVfxSeed(pCompound.getInt("VfxSeed"));
        if (pCompound.contains("VfxDuration")) this.setVfxDuration(pCompound.getInt("VfxDuration"));
        if (pCompound.contains("VfxSecondPhaseDuration")) {
            this.setVfxSecondPhaseDuration(pCompound.getInt("VfxSecondPhaseDuration"));
        }
        if (pCompound.contains("VfxStartGameTime")) this.setVfxStartGameTime(pCompound.getLong("VfxStartGameTime"));
        if (pCompound.contains("VfxStartHeight")) this.setVfxStartHeight(pCompound.getFloat("VfxStartHeight"));
        // Only X is checked. If Y or Z is absent, getFloat returns 0 for it rather than keeping
        // the default 200 height offset.
        if (pCompound.contains("VfxOriginOffsetX")) {
            this.setVfxOriginOffset(new Vec3(
                    pCompound.getFloat("VfxOriginOffsetX"),
                    pCompound.getFloat("VfxOriginOffsetY"),
                    pCompound.getFloat("VfxOriginOffsetZ")
            ));
        }
        // The restored id is looked up again in tick, and if no entity has it on the server, the
        // circle discards itself.
        if (pCompound.contains("FollowTargetId")) this.setFollowTargetId(pCompound.getInt("FollowTargetId"));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag pCompound) {
        pCompound.putFloat("Size", this.getSize());
        pCompound.putInt("Life", this.getLife());
        pCompound.putInt("TickCount", this.tickCount);
        pCompound.putBoolean("AppearAnimFinished", this.appearAnimFinished);
        pCompound.putBoolean("IsDisappearing", this.isDisappearing);
        pCompound.putInt("VfxType", this.entityData.get(VFX_TYPE));
        // Repeats information from VfxType. It is the key the read fallback uses when VfxType is
        // absent.
        pCompound.putBoolean("StrikeVfx", this.isStrikeVfx());
        pCompound.putInt("VfxSeed", this.getVfxSeed());
        pCompound.putInt("VfxDuration", this.getVfxDuration());
        pCompound.putInt("VfxSecondPhaseDuration", this.getVfxSecondPhaseDuration());
        pCompound.putLong("VfxStartGameTime", this.getVfxStartGameTime());
        pCompound.putFloat("VfxStartHeight", this.getVfxStartHeight());
        final Vec3 origin = this.getVfxOriginOffset();
        pCompound.putFloat("VfxOriginOffsetX", (float) origin.x);
        pCompound.putFloat("VfxOriginOffsetY", (float) origin.y);
        pCompound.putFloat("VfxOriginOffsetZ", (float) origin.z);
        pCompound.putInt("FollowTargetId", this.getFollowTargetId());
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Transition length 0 makes switches between appear, idle and disappear instant.
        controllers.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    /**
     * Reads plain fields, not synched data, so on the client the choice follows the client's own
     * run of tick.
     */
    private PlayState predicate(AnimationState<DragonRoarCircle> state) {
        // Priority: disappear > appear > idle
        if (isDisappearing) {
            state.getController().setAnimation(DISAPPEAR_ANIM);
            return PlayState.CONTINUE;
        }

        // The appear animation plays only while tickCount is below 3 after spawning, or after
        // loading saved data where the flag was false.
        if (!appearAnimFinished) {
            state.getController().setAnimation(APPEAR_ANIM);
            return PlayState.CONTINUE;
        }

        state.getController().setAnimation(IDLE_ANIM);
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        // The same cache instance is returned on every call, so GeckoLib keeps this entity's
        // animation state across frames.
        return cache;
    }
}
