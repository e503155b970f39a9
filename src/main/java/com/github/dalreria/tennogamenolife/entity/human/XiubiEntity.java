/*
 * Implements a humanoid otherworlder mob that spawns with two to five companions, links up with
 * nearby peers into UUID-based teams of up to six, and switches between ground movement and
 * gravity-free flight to reach its target. The tick method runs a fixed sequence: combat cooldown,
 * threat memory, team formation every 100 ticks, flight state, adaptive flight speed, inventory
 * cleanup, strikes while airborne, weapon animation timers and Traveler-based teleports. Combat
 * state moves the Ex Machina weapon between a nine-slot inventory and the main hand, and the
 * nested goals also put it in or take it out for ranged or melee attacks. Damage from a
 * non-creative attacker records the attacker's class name as a threat that the tick method and the
 * threat goal keep hunting until the record expires, and flight, team and formation state go into
 * and come back from the saved tag.
 */
package com.github.dalreria.tennogamenolife.entity.human;

import com.github.dalreria.tennogamenolife.entity.projectile.ExMachinaBulletEntity;
import com.github.dalreria.tennogamenolife.registry.entity.TenreincarnationEntities;
import com.github.dalreria.tennogamenolife.registry.item.Tenreincarnationitems;
import com.github.dalreria.tennogamenolife.registry.sound.TenreincarnationSounds;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.api.entity.ai.CrossbowAttackGoal;
import com.github.manasmods.tensura.api.entity.ai.WanderingFollowOwnerGoal;
import com.github.manasmods.tensura.api.entity.subclass.ITeleportation;
import com.github.manasmods.tensura.config.SpawnRateConfig;
import com.github.manasmods.tensura.data.TensuraTags;
import com.github.manasmods.tensura.entity.human.OtherworlderEntity;
import com.github.manasmods.tensura.entity.magic.projectile.SpatialArrowProjectile;
import com.github.manasmods.tensura.entity.template.HumanoidNPCEntity;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.ai.goal.target.ResetUniversalAngerTargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;

/**
 * Other Xiubi instances read and write teamLeader, teamMembers, inCombat, combatCooldown,
 * isFlying, isLanding and lastFlightTime on this object directly, so a change to what one of these
 * fields means has to be carried through the team, help and flight code that touches peers.
 */
public class XiubiEntity extends OtherworlderEntity implements ITeleportation {

    // Animation state tracking
    private boolean hasWeapon = false;
    /**
     * Holds the previous tick's hasWeapon so the tick method can spot the tick on which the weapon
     * appears or disappears; both values are refreshed late in the tick method, after the combat
     * and flight steps that can change the hands.
     */
    private boolean previousHasWeapon = false;
    /**
     * Reset to 0 on the tick the weapon first appears and raised by one every tick it stays held;
     * getAnimationTimer returns it in the WEAPON state.
     */
    private int weaponAnimationTimer = 0;
    /**
     * Runs from 1 to 12 while the put-away animation plays, then goes back to 0 together with
     * isCancelAnimationPlaying.
     */
    private int cancelAnimationTimer = 0;
    /**
     * Set when the weapon leaves both hands and cleared after 12 ticks or when the weapon returns;
     * while set, getArmorAnimationState reports CANCEL_WEAPON even though hasWeapon is false.
     */
    private boolean isCancelAnimationPlaying = false;

    /**
     * Nine slots that accept only empty stacks or the Ex Machina weapon; built in the constructor
     * and rebuilt by m_213945_ if it is still null there.
     */
    private SimpleContainer inventory;

    // Combat timer for weapon management
    private boolean inCombat = false;
    /**
     * Refilled to COMBAT_DURATION on every tick with a target, on damage, and when another Xiubi
     * calls for help; updateCombatState lowers it by one per tick, and inCombat drops only once it
     * has reached zero with no target.
     */
    private int combatCooldown = 0;
    private static final int COMBAT_DURATION = 200; // 10 seconds (200 ticks)

    // Threat tracking - remembers what he was aggrod to
    private String threatType = "";
    /**
     * Counts down once per tick from THREAT_CLEAR_TIME after each setThreatType call; when it
     * reaches zero threatType is emptied, ending the hunt for that class.
     */
    private int threatClearTimer = 0;
    private static final int THREAT_CLEAR_TIME = 6000; // 5 minutes (6000 ticks)

    // Team system
    private List<UUID> teamMembers = new ArrayList<>();
    /**
     * UUID of the team leader, equal to this entity's own UUID when it leads and null while solo.
     * After createTeam or joinTeam, teamMembers holds every member's UUID including the leader and
     * this entity, so a two-member team lists both.
     */
    private UUID teamLeader = null;
    /**
     * Checked before joining (joinTeam), before any pairing (tryFormTeam) and against the combined
     * size before two teams merge.
     */
    private static final int MAX_TEAM_SIZE = 6;
    /**
     * Search radius in which tryFormTeam looks for a partner.
     */
    private static final double TEAM_RANGE = 16.0;
    /**
     * Radius of every peer lookup, including getXiubiById, so a teammate farther than this from
     * this entity's box is treated as not found by the leader, formation, landing and merge code.
     */
    private static final double HELP_RANGE = 20.0;

    // Flying system
    private boolean isFlying = false;
    /**
     * Ticks spent in the current flight; reaching MAX_FLYING_TIME forces a landing, and it also
     * paces the wander heading change every 60 ticks.
     */
    private int flyingTicks = 0;
    private static final int MAX_FLYING_TIME = 1200; // 60 seconds
    /**
     * True from startLanding until the entity is back on the ground or the target climbs away
     * again; gravity stays off during this phase while performLanding drives a steady descent.
     */
    private boolean isLanding = false;
    private int landingTicks = 0;

    // Formation system
    private Vec3 formationOffset = Vec3.f_82478_;
    /**
     * Set when this entity sorts first by UUID among the teammates resolved at flight start; it
     * does not have to be the team leader.
     */
    private boolean isFormationLeader = false;
    /**
     * Tick count at which flight last began, written by updateFlying here and by notifyTeamToFly
     * on grounded peers.
     */
    private int lastFlightTime = 0;
    private static final int FLIGHT_COOLDOWN = 600; // 30 seconds

    // Hostility check timer
    private int hostileCheckTimer = 0;

    // Adaptive speed system for flight
    private double adaptiveSpeedBoost = 0.0; // Additional speed boost based on target movement
    private int speedCheckTimer = 0; // Timer for checking target movement speed
    private static final int SPEED_CHECK_INTERVAL = 10; // Check every 10 ticks
    private static final double MAX_SPEED_BOOST = 1.0; // Maximum speed boost

    /**
     * Builds the inventory before learning skills and adding the extra team goals; the team goals
     * go into the same two selectors that m_8099_ fills.
     */
    public XiubiEntity(EntityType<? extends XiubiEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        initInventory();
        initSkills();
        initTeamGoals();
    }

    /**
     * The attribute set to 64 is the one the tick method reads as the range for facing and
     * striking while airborne, and the attribute set to 30.0 is read as the damage of Traveler
     * arrows.
     */
    public static AttributeSupplier setAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22281_, 25.0)
                .m_22268_(Attributes.f_22283_, 30.0)
                .m_22268_(Attributes.f_22284_, 40.0)
                .m_22268_(Attributes.f_22276_, 840.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22278_, 0.5)  // Knockback resistance
                .m_22268_(ForgeMod.SWIM_SPEED.get(), 1.8) // Swim speed
                .m_22268_(ForgeMod.ATTACK_RANGE.get(), 2.3)
                .m_22265_();
    }

    /**
     * In each selector a lower number wins when two goals claim the same flag, so the aerial goal
     * (1) takes moving and looking from the ranged goal (2), which outranks the custom melee goal
     * (4) and the several priority-5 attack goals. FloatGoal and the sit and eating goals take
     * priorities 0 to 2.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));

        this.f_21345_.m_25352_(1, new SitWhenOrderedToGoal(this));
        // The predicate handed to the eating goal is shouldHeal, which is true below half of
        // maximum health.
        this.f_21345_.m_25352_(2, new HumanoidNPCEntity.EatingItemGoal(this, (entity) -> {
            return this.shouldHeal();
        }, 3.0F));

        // Combat and movement goals
        this.f_21345_.m_25352_(1, new XiubiAerialCombatGoal(this, 1.0, 10, 32.0F));
        // The three custom combat goals split the fight by distance and height: aerial when the
        // target is over 12 blocks higher, ranged between 5 and 32 blocks, melee within 2 blocks,
        // each tested on squared distance inside the goal.
        this.f_21345_.m_25352_(2, new XiubiSmartRangedAttackGoal(this, 1.0, 10, 32.0F));
        this.f_21345_.m_25352_(4, new XiubiSmartMeleeAttackGoal(this, 1.2, false));
        // Backs away from a monster or its own target closer than 6 blocks, looking up to 8 blocks
        // out; it shares priority 5 with the stock bow, crossbow, spear and melee goals.
        this.f_21345_.m_25352_(5, new XiubiAvoidEnemyGoal(this, 1.3, 6.0, 8.0));
        this.f_21345_.m_25352_(5, new CrossbowAttackGoal(this, 1.2, 20.0F));
        this.f_21345_.m_25352_(5, new RangedBowAttackGoal(this, 1.0, 20, 20.0F));
        this.f_21345_.m_25352_(5, new HumanoidNPCEntity.SpearTypeAttackGoal(this, 1.0, 20, 20.0F));
        this.f_21345_.m_25352_(5, new HumanoidNPCEntity.NPCMeleeAttackGoal(this, this, 1.5, true));
        this.f_21345_.m_25352_(4, new WanderingFollowOwnerGoal(this, 1.5, 10.0F, 5.0F, false));
        this.f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 1.2));

        // Targeting goals
        this.f_21346_.m_25352_(1, new XiubiHurtByTargetGoal(this));
        // Searches 60 blocks for entities of the recorded threat class; it ranks below the hurt
        // goal in the target selector, so an attacker picked by the hurt goal is handled first.
        this.f_21346_.m_25352_(2, new XiubiThreatEliminationGoal(this, 60.0)); // Search for threats within 60 blocks
        this.f_21346_.m_25352_(3, new OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(4, new OwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(8, new ResetUniversalAngerTargetGoal(this, true));
    }

    public ResourceLocation getTextureLocation() {
        return new ResourceLocation("tennogamenolife", "textures/entity/otherworlder/xiu_bi.png");
    }

    @Override
    public boolean m_6914_(LevelReader pLevel) {
        return super.m_6914_(pLevel);
    }

    /**
     * Spawner spawns always pass; any other reason needs a block below in the MOBS_SPAWNABLE_ON
     * tag and then the inherited m_217057_ check.
     */
    public static boolean checkXiubiSpawnRules(EntityType<XiubiEntity> pXiubi, LevelAccessor pLevel, MobSpawnType pSpawnType, BlockPos pPos, RandomSource pRandom) {
        if (pSpawnType == MobSpawnType.SPAWNER) {
            return true;
        } else {
            return !pLevel.m_8055_(pPos.m_7495_()).m_204336_(TensuraTags.Blocks.MOBS_SPAWNABLE_ON) ? false : m_217057_(pXiubi, pLevel, pSpawnType, pPos, pRandom);
        }
    }

    @Override
    public boolean m_5545_(LevelAccessor pLevel, MobSpawnType pSpawnReason) {
        // The roll against the configured otherworlder spawn rate is made first, and the
        // superclass check runs only when it succeeds.
        return SpawnRateConfig.rollSpawn((Integer)SpawnRateConfig.INSTANCE.otherworlderSpawnRate.get(), this.f_19796_, pSpawnReason) && super.m_5545_(pLevel, pSpawnReason);
    }

    public List<ManasSkill> getUniqueSkills() {
        return List.of((ManasSkill) UniqueSkills.TRAVELER.get());
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();

        // Only summon group once, check for initial spawn tag
        if (!this.f_19853_.f_46443_ && !this.m_19880_().contains("summoned")) {
            // The tag goes on before summonXiubiGroup runs and every companion is tagged before it
            // is added, so companions skip this branch and a group never chains into further
            // groups; entity tags are stored with the entity, so a reload does not summon again.
            this.m_20049_("summoned");
            summonXiubiGroup();
        }
    }

    /**
     * Summons 2-5 additional Xiubi around this one at spawn
     */
    protected void summonXiubiGroup() {
        // Builds one new entity per companion and tries up to 50 random block positions for it; if
        // no attempt passes the placement and level checks, that companion is not spawned, so a
        // group can come out smaller than rolled.
        Level level = this.f_19853_;
        if (level instanceof ServerLevel) {
            ServerLevel serverLevel = (ServerLevel)level;

            // Summon 2-5 additional Xiubi
            int additionalXiubi = 2 + this.f_19796_.m_188503_(4);

            // Calculate safe spawn positions around this Xiubi
            int baseX = Mth.m_14107_(this.m_20185_());
            int baseY = Mth.m_14107_(this.m_20186_());
            int baseZ = Mth.m_14107_(this.m_20189_());

            for (int i = 0; i < additionalXiubi; ++i) {
                // A fresh entity per companion; its constructor runs initInventory and initSkills,
                // so each companion gets its own weapon and skills.
                XiubiEntity newXiubi = new XiubiEntity((EntityType) TenreincarnationEntities.XIUBI.get(), serverLevel);

                // Generate valid spawn position
                for (int attempts = 0; attempts < 50; ++attempts) {
                    // Random offset within reasonable distance
                    int x = baseX + Mth.m_216271_(this.f_19796_, 0, 7) * Mth.m_216271_(this.f_19796_, -1, 1);
                    int y = baseY + Mth.m_216271_(this.f_19796_, 0, 3) * Mth.m_216271_(this.f_19796_, -1, 1);
                    int z = baseZ + Mth.m_216271_(this.f_19796_, 0, 7) * Mth.m_216271_(this.f_19796_, -1, 1);

                    // Each axis offset is a random magnitude multiplied by a random factor from
                    // the -1 to 1 call, so the horizontal spread is bounded by 7 blocks either way
                    // and the vertical by 3; when the factor comes out 0 that axis stays at this
                    // entity's block.
                    BlockPos spawnPos = new BlockPos(x, y, z);

                    // Check if position is valid for spawning
                    EntityType<?> entityType = (EntityType<?>) TenreincarnationEntities.XIUBI.get();
                    SpawnPlacements.Type placementType = SpawnPlacements.m_21752_(entityType);

                    // The position has to pass both the placement-type check for this entity type
                    // and the registered spawn predicate under the MOB_SUMMONED reason.
                    if (NaturalSpawner.m_47051_(placementType, serverLevel, spawnPos, entityType) &&
                            SpawnPlacements.m_217074_(entityType, serverLevel, MobSpawnType.MOB_SUMMONED, spawnPos, serverLevel.m_213780_())) {

                        // Integer coordinates put the companion on the block corner, not its
                        // centre.
                        newXiubi.m_6027_(x, y, z); // setPos
                        // Only when both further level checks on the placed entity pass is it
                        // tagged, made persistent and added; otherwise the next attempt reuses the
                        // same entity object at a new position.
                        if (serverLevel.m_45786_(newXiubi) && serverLevel.m_45784_(newXiubi)) {
                            // Mark as summoned to prevent recursive summoning
                            newXiubi.m_20049_("summoned");
                            newXiubi.m_21530_(); // setPersistenceRequired

                            // Add to level
                            serverLevel.m_7967_(newXiubi); // addFreshEntity

                            // Leaves the attempt loop for this companion; the outer loop then
                            // builds the next one.
                            break; // Successfully spawned
                        }
                    }
                }
            }
        }
    }

    /**
     * The anonymous container enforces the weapon-only rule twice: in the placement check that
     * container users consult, and in the slot setter itself, which silently ignores any other
     * stack instead of storing it.
     */
    private void initInventory() {
        this.inventory = new SimpleContainer(9) {
            @Override
            public boolean m_7013_(int index, ItemStack stack) {
                return stack.m_41619_() || stack.m_150930_((Item) Tenreincarnationitems.EX_MACHINAS_WEAPON.get());
            }

            @Override
            public void m_6836_(int index, ItemStack stack) {
                if (stack.m_41619_() || stack.m_150930_((Item) Tenreincarnationitems.EX_MACHINAS_WEAPON.get())) {
                    super.m_6836_(index, stack);
                }
            }
        };

        // Add Ex Machina's Weapon by default
        ItemStack exMachinasWeapon = new ItemStack((ItemLike) Tenreincarnationitems.EX_MACHINAS_WEAPON.get());
        // Slot 0 starts with one weapon; it moves to the main hand when combat begins and back
        // into the first empty slot when combat ends.
        this.inventory.m_6836_(0, exMachinasWeapon);
    }

    /**
     * Thirteen skills are learnt, and only when the level's m_5776_ check is false; the Traveler
     * skill is not learnt here and is listed by getUniqueSkills instead.
     */
    private void initSkills() {
        if (!this.f_19853_.m_5776_()) {
            SkillUtils.learnSkill(this, (ManasSkill) ExtraSkills.MAGIC_SENSE.get());
            SkillUtils.learnSkill(this, (ManasSkill) ExtraSkills.INFINITE_REGENERATION.get());
            SkillUtils.learnSkill(this, (ManasSkill) ExtraSkills.MAGIC_JAMMING.get());
            SkillUtils.learnSkill(this, (ManasSkill) ExtraSkills.BLACK_LIGHTNING.get());
            SkillUtils.learnSkill(this, (ManasSkill) ExtraSkills.GRAVITY_MANIPULATION.get());
            SkillUtils.learnSkill(this, (ManasSkill) ResistanceSkills.COLD_NULLIFICATION.get());
            SkillUtils.learnSkill(this, (ManasSkill) ResistanceSkills.PAIN_NULLIFICATION.get());
            SkillUtils.learnSkill(this, (ManasSkill) ResistanceSkills.PARALYSIS_NULLIFICATION.get());
            SkillUtils.learnSkill(this, (ManasSkill) ResistanceSkills.WATER_ATTACK_NULLIFICATION.get());
            SkillUtils.learnSkill(this, (ManasSkill) ResistanceSkills.SPIRITUAL_ATTACK_NULLIFICATION.get());
            SkillUtils.learnSkill(this, (ManasSkill) ResistanceSkills.FLAME_ATTACK_NULLIFICATION.get());
            SkillUtils.learnSkill(this, (ManasSkill) ResistanceSkills.GRAVITY_ATTACK_NULLIFICATION.get());
            SkillUtils.learnSkill(this, (ManasSkill) ResistanceSkills.ABNORMAL_CONDITION_NULLIFICATION.get());
        }
    }

    /**
     * Adds two goals outside m_8099_: a hurt-by goal at target priority 4 that also fires for
     * endangered Xiubi, and a leader-following goal at movement priority 3.
     */
    private void initTeamGoals() {
        // Team defense goal
        this.f_21346_.m_25352_(4, new HurtByTargetGoal(this) {
            @Override
            public boolean m_8036_() {
                // Activates on the normal hurt-by condition or when any other Xiubi within
                // HELP_RANGE has a target; team membership is not checked, so an unrelated nearby
                // Xiubi counts too.
                return super.m_8036_() || XiubiEntity.this.hasTeamMemberInDanger();
            }

            @Override
            public void m_8056_() {
                super.m_8056_();
                // After the inherited start, the target is replaced by the endangered Xiubi's
                // target when there is one, and combat starts at once with the weapon pulled from
                // the inventory instead of waiting for updateCombatState.
                XiubiEntity memberInDanger = XiubiEntity.this.getTeamMemberInDanger();
                if (memberInDanger != null && memberInDanger.m_5448_() != null) {
                    XiubiEntity.this.m_6710_(memberInDanger.m_5448_());
                    XiubiEntity.this.inCombat = true;
                    XiubiEntity.this.combatCooldown = COMBAT_DURATION;
                    if (!XiubiEntity.this.isHoldingExMachinasWeapon()) {
                        XiubiEntity.this.equipWeaponFromInventory();
                    }
                }
            }
        });

        // No flags are set on this goal, so it runs alongside the flagged movement goals instead
        // of excluding them. It is usable only by a member whose leader resolves within HELP_RANGE
        // and who is not the leader.
        this.f_21345_.m_25352_(3, new Goal() {
            @Override
            public boolean m_8036_() {
                return XiubiEntity.this.getTeamLeaderEntity() != null && !XiubiEntity.this.isTeamLeader();
            }

            @Override
            public void m_8037_() {
                XiubiEntity leader = XiubiEntity.this.getTeamLeaderEntity();
                // On each tick more than 7 blocks from the leader, the leader and speed 1.0 are
                // handed to m_21573_().m_5624_; within 7 blocks nothing is issued.
                if (leader != null && leader.m_20270_(XiubiEntity.this) > 7.0F) {
                    XiubiEntity.this.m_21573_().m_5624_(leader, 1.0);
                }
            }
        });
    }

    /**
     * Check if holding Ex Machina's Weapon in any hand
     */
    private boolean isHoldingExMachinasWeapon() {
        // Either hand counts, so a weapon in the off hand also stops equipWeaponFromInventory and
        // shows as the WEAPON animation state.
        ItemStack mainHand = this.m_21205_();
        ItemStack offHand = this.m_21206_();
        return mainHand.m_150930_((Item) Tenreincarnationitems.EX_MACHINAS_WEAPON.get()) ||
                offHand.m_150930_((Item) Tenreincarnationitems.EX_MACHINAS_WEAPON.get());
    }

    /**
     * Equip weapon from inventory to main hand
     */
    private void equipWeaponFromInventory() {
        // Takes the first slot holding the weapon, puts a copy in the main hand and empties the
        // slot, passing any non-empty previous main-hand item to m_19983_. With no weapon in the
        // inventory, or a weapon already in a hand, nothing changes.
        if (this.inventory != null && !this.isHoldingExMachinasWeapon()) {
            for(int i = 0; i < this.inventory.m_6643_(); ++i) {
                ItemStack stack = this.inventory.m_8020_(i);
                if (stack.m_150930_((Item) Tenreincarnationitems.EX_MACHINAS_WEAPON.get())) {
                    ItemStack currentMainHand = this.m_21205_();
                    this.m_8061_(EquipmentSlot.MAINHAND, stack.m_41777_());
                    if (currentMainHand.m_150930_((Item) Tenreincarnationitems.EX_MACHINAS_WEAPON.get())) {
                        this.inventory.m_6836_(i, currentMainHand);
                    } else {
                        this.inventory.m_6836_(i, ItemStack.f_41583_);
                        if (!currentMainHand.m_41619_()) {
                            this.m_19983_(currentMainHand);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Store weapon back in inventory
     */
    private void storeWeaponInInventory() {
        // Moves a main-hand weapon into the first empty slot and clears the hand; with all nine
        // slots full the weapon stays in hand.
        ItemStack mainHand = this.m_21205_();
        if (mainHand.m_150930_((Item) Tenreincarnationitems.EX_MACHINAS_WEAPON.get())) {
            for(int i = 0; i < this.inventory.m_6643_(); ++i) {
                ItemStack slotItem = this.inventory.m_8020_(i);
                if (slotItem.m_41619_()) {
                    this.inventory.m_6836_(i, mainHand.m_41777_());
                    this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
                    break;
                }
            }
        }
    }

    /**
     * Check if any team member is in danger
     */
    private boolean hasTeamMemberInDanger() {
        // Scans every Xiubi within HELP_RANGE of this one's box and answers true at the first
        // other one with a non-null target; teammates and strangers are treated alike.
        List<XiubiEntity> nearbyXiubi = this.f_19853_.m_45976_(XiubiEntity.class, this.m_20191_().m_82400_(HELP_RANGE));
        for (XiubiEntity xiubi : nearbyXiubi) {
            if (xiubi != this && xiubi.m_5448_() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get team member in danger
     */
    private XiubiEntity getTeamMemberInDanger() {
        // Same test as hasTeamMemberInDanger, returning the first match in the order the level
        // query yields, so with several such Xiubi the one picked follows that order.
        List<XiubiEntity> nearbyXiubi = this.f_19853_.m_45976_(XiubiEntity.class, this.m_20191_().m_82400_(HELP_RANGE));
        for (XiubiEntity xiubi : nearbyXiubi) {
            if (xiubi != this && xiubi.m_5448_() != null) {
                return xiubi;
            }
        }
        return null;
    }

    /**
     * Get XiubiEntity by UUID
     */
    private XiubiEntity getXiubiById(UUID id) {
        // Search in nearby entities
        List<XiubiEntity> nearbyXiubi = this.f_19853_.m_45976_(XiubiEntity.class, this.m_20191_().m_82400_(HELP_RANGE));
        // Only Xiubi within HELP_RANGE of this entity can be resolved; farther teammates come back
        // null, and every caller treats null as absent.
        for (XiubiEntity xiubi : nearbyXiubi) {
            if (xiubi.m_20148_().equals(id)) {
                return xiubi;
            }
        }
        return null;
    }

    /**
     * Get team leader entity
     */
    private XiubiEntity getTeamLeaderEntity() {
        // Null while solo or when the leader is beyond HELP_RANGE; for the leader itself this
        // resolves to this entity.
        if (this.teamLeader != null) {
            return this.getXiubiById(this.teamLeader);
        }
        return null;
    }

    /**
     * Check if this Xiubi is the team leader
     */
    private boolean isTeamLeader() {
        // A leader is marked by teamLeader holding its own UUID; a member's teamLeader holds a
        // different UUID.
        return this.teamLeader != null && this.teamLeader.equals(this.m_20148_());
    }

    /**
     * Try to form or join a team
     */
    private void tryFormTeam() {
        // Called every 100 ticks and acts on at most one partner per call. In order: two solo
        // Xiubi form a new team led by this one; a solo one joins a non-leader member's team; a
        // solo partner joins this non-leader member's team; two leaders merge if their sizes sum
        // to at most MAX_TEAM_SIZE, so 2 + 3 = 5 merges but 4 + 3 = 7 does not.
        if (this.teamMembers.size() >= MAX_TEAM_SIZE) return;

        List<XiubiEntity> nearbyXiubi = this.f_19853_.m_45976_(XiubiEntity.class, this.m_20191_().m_82400_(TEAM_RANGE));

        for (XiubiEntity other : nearbyXiubi) {
            // Skips itself and any Xiubi already linked to it in either direction, so existing
            // teammates are not processed again.
            if (other == this || this.teamMembers.contains(other.m_20148_()) || other.teamMembers.contains(this.m_20148_())) {
                continue;
            }

            boolean thisIsLeader = this.isTeamLeader();
            boolean otherIsLeader = other.isTeamLeader();
            boolean thisIsSolo = this.teamMembers.isEmpty();
            boolean otherIsSolo = other.teamMembers.isEmpty();

            if (thisIsSolo && otherIsSolo) {
                createTeam(other);
                break;
            } else if (thisIsSolo && !otherIsLeader) {
                this.joinTeam(other);
                break;
            } else if (otherIsSolo && !thisIsLeader) {
                other.joinTeam(this);
                break;
            } else if (thisIsLeader && otherIsLeader) {
                int totalSize = this.teamMembers.size() + other.teamMembers.size();
                if (totalSize <= MAX_TEAM_SIZE) {
                    this.mergeTeams(other);
                    break;
                }
            }
        }
    }

    /**
     * Merge two teams when leaders are nearby
     */
    private void mergeTeams(XiubiEntity otherLeader) {
        // Works on copies because member lists are rewritten while iterating. Each of the other
        // leader's members that this entity can resolve within HELP_RANGE gets this entity as
        // leader and joins this team; members it cannot resolve keep their old leader. The second
        // pass then gives every resolvable member an identical copy of the merged list.
        List<UUID> otherTeamMembersCopy = new ArrayList<>(otherLeader.teamMembers);

        for (UUID memberId : otherTeamMembersCopy) {
            XiubiEntity member = this.getXiubiById(memberId);
            if (member != null && !this.teamMembers.contains(memberId)) {
                member.teamLeader = this.m_20148_();
                member.teamMembers.clear();
                member.teamMembers.addAll(this.teamMembers);
                member.teamMembers.add(memberId);

                if (!this.teamMembers.contains(memberId)) {
                    this.teamMembers.add(memberId);
                }
            }
        }

        List<UUID> currentTeamMembersCopy = new ArrayList<>(this.teamMembers);
        for (UUID memberId : currentTeamMembersCopy) {
            XiubiEntity member = this.getXiubiById(memberId);
            if (member != null) {
                member.teamMembers.clear();
                member.teamMembers.addAll(this.teamMembers);
            }
        }
    }

    /**
     * Create a new team with another Xiubi
     */
    private void createTeam(XiubiEntity other) {
        // This entity becomes leader; both end with the same two-entry list, this entity then the
        // other, and the same leader UUID.
        this.teamLeader = this.m_20148_();
        this.teamMembers.clear();
        this.teamMembers.add(this.m_20148_());
        this.teamMembers.add(other.m_20148_());
        other.teamLeader = this.m_20148_();
        other.teamMembers.clear();
        other.teamMembers.addAll(this.teamMembers);
    }

    /**
     * Join an existing team
     */
    private void joinTeam(XiubiEntity leader) {
        // The size check uses the partner's list, which for a non-leader is its own copy of the
        // team list. The leader UUID comes from the partner: its own UUID when it leads, otherwise
        // its recorded leader.
        if (leader.teamMembers.size() >= MAX_TEAM_SIZE) return;

        UUID leaderUUID = leader.isTeamLeader() ? leader.m_20148_() : leader.teamLeader;
        this.teamLeader = leaderUUID;
        this.teamMembers.clear();
        this.teamMembers.addAll(leader.teamMembers);
        this.teamMembers.add(this.m_20148_());

        List<UUID> teamMembersCopy = new ArrayList<>(this.teamMembers);
        // Adds this entity's UUID to every resolvable member's list that lacks it; the list copied
        // here already contains it, so this entity's own list needs no update.
        for (UUID memberId : teamMembersCopy) {
            XiubiEntity member = this.getXiubiById(memberId);
            if (member != null && member != this && !member.teamMembers.contains(this.m_20148_())) {
                member.teamMembers.add(this.m_20148_());
            }
        }
    }

    /**
     * CANCEL_WEAPON takes precedence over WEAPON, and IDLE is returned only with no weapon held
     * and no put-away animation running.
     */
    public ArmorAnimationState getArmorAnimationState() {
        if (this.isCancelAnimationPlaying) {
            return ArmorAnimationState.CANCEL_WEAPON;
        } else if (this.hasWeapon) {
            return ArmorAnimationState.WEAPON;
        } else {
            return ArmorAnimationState.IDLE;
        }
    }

    /**
     * Each state has its own clock: the put-away timer, the ticks since the weapon appeared, or
     * the running counter f_19797_ while idle.
     */
    public int getAnimationTimer() {
        if (this.isCancelAnimationPlaying) {
            return this.cancelAnimationTimer;
        } else {
            return this.hasWeapon ? this.weaponAnimationTimer : this.f_19797_;
        }
    }

    @Override
    public void m_8119_() {
        // Runs after the inherited tick. Combat cooldown and threat expiry are updated before
        // checkThreatTargetDeath reads them, and weapon edge detection comes after the steps that
        // can equip or store the weapon, so a change made on this tick shows in the animation
        // state the same tick.
        super.m_8119_();

        this.updateCombatState();
        this.updateThreatTimer();

        // Check if current threat target is dead and find new one
        this.checkThreatTargetDeath();

        // Team management
        if (this.f_19797_ % 100 == 0) {
            // Team formation and inventory cleanup both fire on ticks where f_19797_ is a multiple
            // of 100, so they run on the same tick.
            this.tryFormTeam();
        }

        // Flying management
        this.updateFlying();

        // Update adaptive speed based on target movement
        this.updateAdaptiveSpeed();

        // Clean inventory periodically
        if (this.f_19797_ % 100 == 0) {
            this.cleanInventory();
        }

        // Attack target when flying or landing
        LivingEntity currentTarget = this.m_5448_();
        // While flying or landing with a live target, this Xiubi faces it anywhere within the
        // range of the attribute set to 64, and calls m_7327_ on it only within 3 blocks when
        // m_142582_ also holds.
        if ((this.isFlying || this.isLanding) && currentTarget != null && currentTarget.m_6084_()) {
            double distanceToTarget = this.m_20270_(currentTarget);

            // Attack if in range
            if (distanceToTarget <= this.m_21133_(Attributes.f_22277_)) {
                this.m_21563_().m_24960_(currentTarget, 30.0F, 30.0F);

                if (distanceToTarget <= 3.0 && this.m_142582_(currentTarget)) {
                    this.m_7327_(currentTarget);
                }
            }
        }

        // Store previous weapon state
        this.previousHasWeapon = this.hasWeapon;

        // Check current weapon state
        this.hasWeapon = this.isHoldingExMachinasWeapon();

        // Handle weapon summon animation
        if (this.hasWeapon && !this.previousHasWeapon) {
            this.weaponAnimationTimer = 0;
            this.isCancelAnimationPlaying = false;
        }
        // Handle weapon cancel animation
        else if (!this.hasWeapon && this.previousHasWeapon) {
            this.cancelAnimationTimer = 0;
            this.isCancelAnimationPlaying = true;
        }

        // Update animation timers
        if (this.hasWeapon) {
            this.weaponAnimationTimer++;
        }
        if (this.isCancelAnimationPlaying) {
            this.cancelAnimationTimer++;
            // Stop cancel animation after it completes (duration: 12 ticks)
            if (this.cancelAnimationTimer >= 12) {
                // The put-away animation lasts 12 ticks: the tick that detects the loss sets the
                // timer to 0 and raises it to 1, and the flag clears on the tick it reaches 12, so
                // CANCEL_WEAPON is reported at the end of 11 ticks.
                this.isCancelAnimationPlaying = false;
                this.cancelAnimationTimer = 0;
            }
        }

        LivingEntity target = this.m_5448_();
        // Every 20 ticks, when m_21824_ holds and the Traveler skill is usable, a target within 5
        // blocks is passed to teleportTowards with 12.0 and one 20 or more blocks away with 20.0;
        // between 5 and 20 blocks nothing happens.
        if (target != null && this.m_21824_() && this.f_19797_ % 20 == 0) {
            if (target.m_20270_(this) <= 5.0F && this.getTraveler() != null) {
                this.teleportTowards(this, target, 12.0);
            } else if (target.m_20270_(this) >= 20.0F && this.getTraveler() != null) {
                this.teleportTowards(this, target, 20.0);
            }
        }
    }

    /**
     * inCombat stays true while a target exists and for up to COMBAT_DURATION ticks after it is
     * gone. Example: with a target the cooldown is set to 200 and decremented to 199; after the
     * target is lost it falls by one per tick and inCombat turns false on the first update that
     * starts at 0, about 200 ticks later. The weapon is equipped only on the false-to-true edge
     * and stored only on the true-to-false edge.
     */
    private void updateCombatState() {
        boolean wasInCombat = this.inCombat;
        if (this.m_5448_() == null && this.combatCooldown <= 0) {
            this.inCombat = false;
        } else {
            this.inCombat = true;
            if (this.m_5448_() != null) {
                this.combatCooldown = COMBAT_DURATION;
            }
        }
        if (this.combatCooldown > 0) {
            --this.combatCooldown;
        }
        // Callers that set inCombat directly (damage, help calls, team defense) leave no edge for
        // this check to see, so each of them equips the weapon itself.
        if (this.inCombat && !wasInCombat) {
            this.equipWeaponFromInventory();
        }
        if (!this.inCombat && wasInCombat) {
            this.storeWeaponInInventory();
        }
    }

    /**
     * Example: a record set at tick 0 is emptied at tick 6000 unless another setThreatType call
     * refreshes the timer first.
     */
    private void updateThreatTimer() {
        if (this.threatClearTimer > 0) {
            --this.threatClearTimer;
            if (this.threatClearTimer <= 0) {
                this.threatType = "";
            }
        }
    }

    /**
     * Check if current threat target is dead and find new threat
     */
    private void checkThreatTargetDeath() {
        // While a threat record is live and the current target is missing or dead, retargets to
        // the nearest matching entity; if none is found the old target is left in place.
        if (!this.hasThreatRecord()) {
            return;
        }

        LivingEntity currentTarget = this.m_5448_();

        // If current target is null or dead, look for another threat
        if (currentTarget == null || !currentTarget.m_6084_()) {
            LivingEntity newThreat = this.findNearbyThreatEntity();
            if (newThreat != null) {
                this.m_6710_(newThreat); // Set new threat as target
            }
        }
    }

    /**
     * Find nearby entity that matches threat type
     */
    private LivingEntity findNearbyThreatEntity() {
        // Matches within 60 blocks by runtime simple class name, so a subclass of the recorded
        // attacker's class does not match while an unrelated class with the same simple name does.
        // A match must also be a Monster or be linked to this Xiubi through m_21188_ in either
        // direction; among matches the smallest m_20280_ value wins, and no match gives null.
        String threatType = this.getThreatType();
        if (threatType.isEmpty()) {
            return null;
        }

        // Look for entities of the same class nearby (within 60 blocks)
        List<LivingEntity> nearbyEntities = this.f_19853_.m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(60.0),
                entity -> {
                    if (entity != this && entity.m_6084_()) {
                        String entityType = entity.getClass().getSimpleName();
                        // Only target entities of the same threat type
                        if (!entityType.equals(threatType)) {
                            return false;
                        }

                        // Prioritize monsters and entities that are attacking this Xiubi
                        return entity instanceof Monster || entity.m_21188_() == this || this.m_21188_() == entity;
                    }
                    return false;
                });

        // Return the closest threat
        return nearbyEntities.stream()
                .min((e1, e2) -> Double.compare(this.m_20280_(e1), this.m_20280_(e2)))
                .orElse(null);
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Reactions run only when the inherited damage handling returns true; a player attacker
        // whose m_7500_ is true causes no combat start, help call or threat record.
        boolean result = super.m_6469_(pSource, pAmount);
        if (result) {
            boolean isCreativePlayer = false;
            if (pSource.m_7639_() instanceof Player) {
                Player player = (Player)pSource.m_7639_();
                isCreativePlayer = player.m_7500_();
            }

            if (!isCreativePlayer) {
                this.inCombat = true;
                this.combatCooldown = COMBAT_DURATION;

                if (!this.isHoldingExMachinasWeapon()) {
                    this.equipWeaponFromInventory();
                }

                // Help is called before the threat is recorded; the record uses the attacker's
                // runtime simple class name, and damage whose source entity is not a LivingEntity
                // leaves the record untouched.
                this.callForHelp(pSource);

                // Set threat type for tracking
                if (pSource.m_7639_() instanceof LivingEntity) {
                    LivingEntity attacker = (LivingEntity)pSource.m_7639_();
                    String attackerType = attacker.getClass().getSimpleName();
                    this.setThreatType(attackerType);
                }
            }
        }

        return result;
    }

    /**
     * Recruits every other Xiubi within HELP_RANGE that has no target, team or not, setting the
     * attacker as its target and starting its combat at once; Xiubi that already have a target
     * keep it. The target goes through m_6710_, which refuses another Xiubi or a player whose
     * m_7500_ is true.
     */
    private void callForHelp(DamageSource pSource) {
        if (pSource.m_7639_() instanceof LivingEntity) {
            LivingEntity attacker = (LivingEntity)pSource.m_7639_();
            boolean isCreativePlayer = false;

            if (attacker instanceof Player) {
                Player player = (Player)attacker;
                isCreativePlayer = player.m_7500_();
            }

            if (!isCreativePlayer) {
                List<XiubiEntity> nearbyXiubi = this.f_19853_.m_45976_(XiubiEntity.class, this.m_20191_().m_82400_(HELP_RANGE));
                for (XiubiEntity xiubi : nearbyXiubi) {
                    if (xiubi != this && xiubi.m_5448_() == null) {
                        xiubi.m_6710_(attacker);
                        xiubi.inCombat = true;
                        xiubi.combatCooldown = COMBAT_DURATION;
                        if (!xiubi.isHoldingExMachinasWeapon()) {
                            xiubi.equipWeaponFromInventory();
                        }
                    }
                }
            }
        }
    }

    /**
     * Update adaptive speed based on target movement
     */
    private void updateAdaptiveSpeed() {
        // Re-evaluates every SPEED_CHECK_INTERVAL ticks. The boost grows only while airborne with
        // a live target that is off the ground and faster, by a tenth of the horizontal speed gap.
        // Example: target 0.8 blocks per tick, self 0.3, gap 0.5, so +0.05 per check; from 0 that
        // reaches the 1.0 cap after 20 checks, 200 ticks. Otherwise it decays by 0.05 while still
        // chasing or 0.1 without a chase, never below 0.
        this.speedCheckTimer++;

        if (this.speedCheckTimer >= SPEED_CHECK_INTERVAL) {
            this.speedCheckTimer = 0;

            LivingEntity target = this.m_5448_();
            if (target != null && (this.isFlying || this.isLanding) && target.m_6084_()) {
                // Check if target is moving faster and is in the air
                if (!target.m_20096_()) { // Target is flying/jumping
                    Vec3 targetMovement = target.m_20184_();
                    // Speeds use only the x and z parts of the movement vectors, so climbing or
                    // falling does not count.
                    double targetSpeed = Math.sqrt(targetMovement.f_82479_ * targetMovement.f_82479_ +
                            targetMovement.f_82481_ * targetMovement.f_82481_);

                    Vec3 myMovement = this.m_20184_();
                    double mySpeed = Math.sqrt(myMovement.f_82479_ * myMovement.f_82479_ +
                            myMovement.f_82481_ * myMovement.f_82481_);

                    if (targetSpeed > mySpeed) {
                        // Increase boost by a fraction of the speed difference, capped at MAX_SPEED_BOOST
                        double speedDifference = targetSpeed - mySpeed;
                        this.adaptiveSpeedBoost = Math.min(MAX_SPEED_BOOST, this.adaptiveSpeedBoost + (speedDifference * 0.1));
                    } else {
                        // Gradually reduce boost when target is slower
                        this.adaptiveSpeedBoost = Math.max(0.0, this.adaptiveSpeedBoost - 0.05);
                    }
                } else {
                    // Target is on ground, reduce boost
                    this.adaptiveSpeedBoost = Math.max(0.0, this.adaptiveSpeedBoost - 0.05);
                }
            } else {
                // No target or target not in flight mode, reduce boost
                this.adaptiveSpeedBoost = Math.max(0.0, this.adaptiveSpeedBoost - 0.1);
            }
        }
    }

    /**
     * Update flying state and behavior
     */
    private void updateFlying() {
        // A state machine with three states: ground (neither flag), flying and landing. Landing is
        // handled first and returns early, so a landing Xiubi can only go back to flying through
        // the re-launch check; a grounded one may start flying and take its first flight step in
        // the same call.
        LivingEntity target = this.m_5448_();

        // Handle landing state
        if (this.isLanding) {
            ++this.landingTicks;
            this.performLanding();

            // Check if target jumped again during landing
            if (target != null && target.m_6084_() && !target.m_20096_()) {
                double heightDifference = target.m_20186_() - this.m_20186_();
                // During landing a live, airborne target more than 3 blocks above restarts flight,
                // which also recalculates the formation offset and resets flyingTicks.
                if (heightDifference > 3.0) {
                    // Target jumped again, go back to flying
                    this.isLanding = false;
                    this.landingTicks = 0;
                    this.startFlying();
                    return;
                }
            }

            // Finished landing
            if (this.m_20096_()) {
                // Gravity is restored only here, once the m_20096_ check passes.
                this.finishLanding();
            }
            return;
        }

        // Don't start flying if already flying or landing
        if (!this.isFlying && !this.isLanding) {
            // A non-leader team member follows only its leader's flight state and never launches
            // because of its own target; leaders and solo Xiubi launch when the target is more
            // than 3 blocks higher or more than 15 blocks away.
            boolean shouldFly = false;

            // Check if team leader is flying or landing
            if (!this.isTeamLeader() && !this.teamMembers.isEmpty()) {
                XiubiEntity leader = this.getTeamLeaderEntity();
                if (leader != null && (leader.isFlying || leader.isLanding)) {
                    shouldFly = true;
                }
            }
            // Otherwise check the target
            else if (target != null) {
                double distanceToTarget = this.m_20270_(target);
                double heightDifference = target.m_20186_() - this.m_20186_();
                // Start flying if target is high up or far away
                if (heightDifference > 3.0 || distanceToTarget > 15.0) {
                    shouldFly = true;
                }
            }

            if (shouldFly) {
                this.startFlying();
                this.lastFlightTime = this.f_19797_;
            }
        }

        // Handle flying behavior
        if (this.isFlying) {
            ++this.flyingTicks;

            // Check if we should land
            boolean shouldLand = false;

            // Land after max flying time
            if (this.flyingTicks >= MAX_FLYING_TIME) {
                // After 1200 flying ticks a landing is forced even mid-chase; the target is not
                // examined on that tick.
                shouldLand = true;
            }
            // Land if no target
            else if (target == null) {
                shouldLand = true;
            }
            // Land if target is dead or on ground and close
            else if (target != null) {
                double distanceToTarget = this.m_20270_(target);
                double heightDifference = Math.abs(target.m_20186_() - this.m_20186_());

                // Land if target is dead
                if (!target.m_6084_()) {
                    shouldLand = true;
                }
                // Land if both on same level and close
                else if (target.m_20096_() && distanceToTarget < 3.0 && heightDifference < 2.0) {
                    // A grounded, live target within 3 blocks and less than 2 blocks of height
                    // difference ends flight; a higher or farther one keeps it going.
                    shouldLand = true;
                }
            }

            // Team member landing if leader lands
            if (!shouldLand && !this.isTeamLeader() && !this.teamMembers.isEmpty()) {
                // Members also land when their leader is landing, even while they have a target of
                // their own.
                XiubiEntity leader = this.getTeamLeaderEntity();
                if (leader != null && leader.isLanding) {
                    shouldLand = true;
                }
            }

            if (shouldLand) {
                this.startLanding();
            } else {
                // Perform flying movement
                this.performFlightMovement(target);
            }
        }
    }

    /**
     * Start flying mode
     */
    private void startFlying() {
        // Gravity is switched off and the formation offset is worked out once here, from the
        // teammates resolvable at that moment; it is not recomputed during the flight.
        this.isFlying = true;
        this.flyingTicks = 0;
        this.isLanding = false;
        this.landingTicks = 0;

        // Disable gravity while flying
        this.m_20242_(true); // setNoGravity

        // Calculate formation position
        this.calculateFormationPosition();
    }

    /**
     * Start landing process
     */
    private void startLanding() {
        // Gravity stays off while landing; the descent comes from performLanding setting a
        // vertical speed of -0.5 each tick. flyingTicks is cleared so the next flight starts its
        // time limit from zero.
        this.isFlying = false;
        this.isLanding = true;
        this.landingTicks = 0;
        this.flyingTicks = 0; // Reset flying ticks to stop flight movement
    }

    /**
     * Finish landing and return to ground
     */
    private void finishLanding() {
        this.isFlying = false;
        this.isLanding = false;
        this.landingTicks = 0;
        this.flyingTicks = 0;

        // Restore gravity
        this.m_20242_(false); // setNoGravity(false)
    }

    /**
     * Perform landing movement - slowly descend to ground with position control
     */
    private void performLanding() {
        // Each landing tick sets a new movement vector with vertical -0.5. With a grounded leader
        // to land beside, horizontal speed is 0.3 toward the leader's position plus the x and z
        // formation offset until within 1 block, then 0; otherwise current horizontal motion is
        // halved every tick, leaving an eighth after three ticks.
        Vec3 currentMovement = this.m_20184_();

        // Slowly descend
        double landingSpeed = -0.5; // Slow descent speed

        // Try to land near team if possible
        Vec3 targetHorizontalPos = this.calculateLandingPosition();
        if (targetHorizontalPos != null) {
            Vec3 currentPos = this.m_20182_();
            Vec3 horizontalDirection = new Vec3(
                    targetHorizontalPos.f_82479_ - currentPos.f_82479_,
                    0,
                    targetHorizontalPos.f_82481_ - currentPos.f_82481_
            );

            double horizontalDistance = horizontalDirection.m_82553_();
            if (horizontalDistance > 1.0) {
                horizontalDirection = horizontalDirection.m_82541_().m_82490_(0.3);
            } else {
                horizontalDirection = Vec3.f_82478_;
            }

            Vec3 newMovement = new Vec3(
                    horizontalDirection.f_82479_,
                    landingSpeed,
                    horizontalDirection.f_82481_
            );

            this.m_20256_(newMovement);
        } else {
            // Just land in place with slow horizontal dampening
            Vec3 newMovement = new Vec3(
                    currentMovement.f_82479_ * 0.5,
                    landingSpeed,
                    currentMovement.f_82481_ * 0.5
            );
            this.m_20256_(newMovement);
        }
    }

    /**
     * Calculate preferred landing position
     */
    private Vec3 calculateLandingPosition() {
        // Try to land near team leader if not leader
        if (!this.teamMembers.isEmpty() && !this.isTeamLeader()) {
            // A landing spot exists only for a non-leader member whose leader resolves and is
            // neither flying nor landing; in every other case null tells performLanding to come
            // down in place.
            XiubiEntity leader = this.getTeamLeaderEntity();
            if (leader != null && !leader.isFlying && !leader.isLanding) {
                return leader.m_20182_().m_82520_(this.formationOffset.f_82479_, 0, this.formationOffset.f_82481_);
            }
        }

        // Otherwise land in place
        return null;
    }

    /**
     * Perform flying movement based on formation and target
     */
    private void performFlightMovement(LivingEntity target) {
        // A non-null target takes priority over formation for every Xiubi. Without one, a member
        // follows its flying or landing leader, a member whose leader is grounded or unresolved
        // starts landing, and leaders and solo Xiubi get the wander movement.
        Vec3 currentPos = this.m_20182_();

        // Always prioritize target when available
        if (target != null) {
            // Attack target - fly directly towards it
            this.performNormalFlightMovement(target, currentPos);
            return;
        }

        // For team members without target, follow team formation
        if (!this.isTeamLeader() && !this.teamMembers.isEmpty()) {
            XiubiEntity leader = this.getTeamLeaderEntity();
            if (leader != null && (leader.isFlying || leader.isLanding)) {
                // Calculate target position based on formation
                Vec3 leaderPos = leader.m_20182_();
                // The formation offset is added in full, including its y part, which is 0 for
                // offsets produced by calculateFormationOffset.
                Vec3 targetPos = leaderPos.m_82549_(this.formationOffset);

                // Look toward the target position
                Vec3 direction = targetPos.m_82546_(currentPos);
                if (direction.m_82553_() > 0.1) {
                    // Looks at a point 5 blocks along the direction to the slot; skipped within
                    // 0.1 blocks so a near-zero vector is never normalised.
                    this.m_21563_().m_24964_(currentPos.m_82549_(direction.m_82541_().m_82490_(5.0)));
                }

                // Move towards formation position
                Vec3 movementDirection = targetPos.m_82546_(currentPos);
                double distance = movementDirection.m_82553_();

                // Speed per tick: 1.3 beyond 15 blocks, 0.5 within 3, otherwise 1.0, plus the
                // adaptive boost. Example: 20 blocks away with boost 0.4 gives 1.7. Within 0.5
                // blocks no new movement is set and the previous vector remains.
                if (distance > 0.5) {
                    movementDirection = movementDirection.m_82541_();

                    // Adjust speed based on distance
                    double speed = 1.0;
                    if (distance > 15.0) {
                        speed = 1.3; // Catch up faster
                    } else if (distance < 3.0) {
                        speed = 0.5; // Slow down when close
                    }

                    // Add adaptive speed boost for better target matching
                    speed += this.adaptiveSpeedBoost;

                    // Apply movement
                    Vec3 movement = movementDirection.m_82490_(speed);
                    this.m_20256_(movement);
                }
                return;
            } else {
                // Leader is not flying/landing, this flight shouldn't be happening
                // Land immediately
                this.startLanding();
                return;
            }
        }

        // Default movement for leaders and solo Xiubi
        this.performNormalFlightMovement(target, currentPos);
    }

    /**
     * Perform normal flight movement
     */
    private void performNormalFlightMovement(LivingEntity target, Vec3 currentPos) {
        // With a target the aim point is 1 block above its position within 4 blocks and 2 blocks
        // above beyond, shifted by the formation offset so team members head for separate points.
        // Without one, a new random point is picked when flyingTicks is a multiple of 60, and in
        // between the current movement is projected 10 ticks ahead.
        Vec3 targetPos;

        if (target != null) {
            // Chase target directly with formation
            double distanceToTarget = this.m_20270_(target);

            // Adjust height based on distance and target height
            if (distanceToTarget <= 4.0) {
                // Close enough for melee, get at target level
                Vec3 baseTargetPos = target.m_20182_().m_82520_(0, 1.0, 0);
                targetPos = baseTargetPos.m_82549_(this.formationOffset);
            } else {
                // Fly at slightly higher level to approach
                Vec3 baseTargetPos = target.m_20182_().m_82520_(0, 2.0, 0);
                targetPos = baseTargetPos.m_82549_(this.formationOffset);
            }

            this.m_21563_().m_24960_(target, 30.0F, 30.0F);
        } else {
            // Random flying when there is no target
            if (this.flyingTicks % 60 == 0) { // Change direction every 3 seconds
                // Random point: up to 10 blocks either way on x and z and 5 on y, with y raised to
                // the current height when it comes out lower, so wandering never aims downward.
                double randomX = currentPos.f_82479_ + (this.f_19796_.m_188500_() - 0.5) * 20;
                double randomY = currentPos.f_82480_ + (this.f_19796_.m_188500_() - 0.5) * 10;
                double randomZ = currentPos.f_82481_ + (this.f_19796_.m_188500_() - 0.5) * 20;
                targetPos = new Vec3(randomX, Math.max(randomY, currentPos.f_82480_), randomZ); // Don't fly below current height
            } else {
                // Continue current direction
                Vec3 currentMovement = this.m_20184_();
                // A zero movement vector projects to the current position, and the distance test
                // below then leaves the motion unchanged.
                targetPos = currentPos.m_82549_(currentMovement.m_82490_(10));
            }
        }

        // Calculate movement direction
        Vec3 direction = targetPos.m_82546_(currentPos);
        double distance = direction.m_82553_();

        if (distance > 0.5) {
            direction = direction.m_82541_();

            // Adjust speed based on distance and adaptive boost
            double speed = 1.0;
            // Chasing uses 1.3 beyond 15 blocks, 0.5 within 3 and 1.0 between, plus the adaptive
            // boost, for at most 2.3; wandering is fixed at 0.8 with no boost.
            if (target != null) {
                if (distance > 15.0) {
                    speed = 1.3; // Catch up faster when far
                } else if (distance < 3.0) {
                    speed = 0.5; // Slow down when close for better combat
                }

                // Add adaptive speed boost for better target matching
                speed += this.adaptiveSpeedBoost;
            } else {
                // Slower movement for random flying
                speed = 0.8;
            }

            // Apply movement
            Vec3 movement = direction.m_82490_(speed);
            this.m_20256_(movement);
        }
    }

    /**
     * Calculate formation position for this Xiubi in team
     */
    private void calculateFormationPosition() {
        // Get all team members including this one
        List<XiubiEntity> allTeammates = this.getAllTeammates();
        // Teammates are the resolvable members sorted by UUID, so every member computes the same
        // order; index 0 gets the zero offset and becomes formation leader, which depends only on
        // UUID order and not on teamLeader. One or no resolvable member gives a zero offset.
        int teamSize = allTeammates.size();

        if (teamSize <= 1) {
            this.formationOffset = Vec3.f_82478_;
            this.isFormationLeader = true;
            return;
        }

        // Find this Xiubi's index in the team
        int myIndex = -1;
        for (int i = 0; i < allTeammates.size(); i++) {
            if (allTeammates.get(i) == this) {
                myIndex = i;
                break;
            }
        }

        // When teamMembers lacks this entity's UUID it is not in the list; the offset then falls
        // back to zero and isFormationLeader keeps its previous value.
        if (myIndex == -1) {
            // Not found in team, use default position
            this.formationOffset = Vec3.f_82478_;
            return;
        }

        this.isFormationLeader = (myIndex == 0);

        if (this.isFormationLeader) {
            this.formationOffset = Vec3.f_82478_; // Leader stays at center
        } else {
            // Calculate position in formation
            this.formationOffset = this.calculateFormationOffset(myIndex, teamSize);
        }
    }

    /**
     * Calculate formation offset based on team size and position
     */
    private Vec3 calculateFormationOffset(int index, int teamSize) {
        double spacing = 3.0; // Distance between team members

        // Offsets are on world axes and do not turn with heading. With spacing 3 and up to 3
        // teammates, index 1 gives (-3,0,0) and index 2 gives (3,0,0), either side of the leader. With 4 to 6 teammates, index
        // 1 gives (-3,0,-3), index 2 gives (3,0,-3), and indexes 3, 4 and 5 give x of -3, 0 and 3
        // at z -6.
        if (teamSize <= 3) {
            // Line formation
            return new Vec3((index == 1 ? -1.0 : 1.0) * spacing, 0, 0);
        } else if (index == 1 || index == 2) {
            // V formation wings
            double side = index == 1 ? -1.0 : 1.0;
            return new Vec3(side * spacing, 0, -spacing);
        } else if (index >= 3 && index <= 5) {
            // Back row
            double xOffset = (index - 4) * spacing;
            return new Vec3(xOffset, 0, -spacing * 2);
        } else {
            // Outer circle
            double angle = (index - 6) * Math.PI / 3.0;
            // Index 6 and above sit on a circle of radius 4.5 around a point 3 blocks back: index
            // 6 gives (4.5, 0, -3) and index 7 about (2.25, 0, 0.9).
            return new Vec3(Math.cos(angle) * spacing * 1.5, 0, Math.sin(angle) * spacing * 1.5 - spacing);
        }
    }

    /**
     * Get all team members including this one
     */
    private List<XiubiEntity> getAllTeammates() {
        // Includes this entity because its own UUID is in teamMembers; members beyond HELP_RANGE
        // drop out, which shifts indexes and therefore offsets.
        List<XiubiEntity> allTeammates = new ArrayList<>();
        for (UUID memberId : this.teamMembers) {
            XiubiEntity member = this.getXiubiById(memberId);
            if (member != null) {
                allTeammates.add(member);
            }
        }

        // Sort by UUID to maintain consistent order
        allTeammates.sort((a, b) -> a.m_20148_().compareTo(b.m_20148_()));
        return allTeammates;
    }

    /**
     * Get list of flying teammates for formation calculation
     */
    private List<XiubiEntity> getFlyingTeammates() {
        // Same resolution and UUID ordering as getAllTeammates, kept to members that are flying or
        // landing.
        List<XiubiEntity> flyingTeammates = new ArrayList<>();
        for (UUID memberId : this.teamMembers) {
            XiubiEntity member = this.getXiubiById(memberId);
            if (member != null && (member.isFlying || member.isLanding)) {
                flyingTeammates.add(member);
            }
        }

        // Sort by UUID to maintain consistent order
        flyingTeammates.sort((a, b) -> a.m_20148_().compareTo(b.m_20148_()));
        return flyingTeammates;
    }

    /**
     * Get list of nearby teammates
     */
    private List<XiubiEntity> getNearbyTeammates() {
        // Other members within TEAM_RANGE of this entity, in list order rather than UUID order.
        List<XiubiEntity> nearbyTeammates = new ArrayList<>();
        for (UUID memberId : this.teamMembers) {
            XiubiEntity member = this.getXiubiById(memberId);
            if (member != null && member != this && member.m_20270_(this) <= TEAM_RANGE) {
                nearbyTeammates.add(member);
            }
        }
        return nearbyTeammates;
    }

    /**
     * Record the current flight time on nearby grounded team members
     */
    private void notifyTeamToFly() {
        for (UUID memberId : this.teamMembers) {
            XiubiEntity member = this.getXiubiById(memberId);
            if (member != null && member != this && member.m_20270_(this) <= TEAM_RANGE) {
                if (!member.isFlying && !member.isLanding) {
                    member.lastFlightTime = this.f_19797_;
                }
            }
        }
    }

    @Override
    public void m_7023_(Vec3 pTravelVector) {
        // Every branch hands the travel vector to the superclass unchanged; flight behaviour comes
        // from the movement vectors set by the flight methods and from the gravity switch.
        if (!this.isFlying && !this.isLanding) {
            super.m_7023_(pTravelVector);
            return;
        }

        if (!this.m_6142_() && !this.m_6109_()) {
            super.m_7023_(pTravelVector);
        } else {
            super.m_7023_(pTravelVector);
        }
    }

    @Override
    public boolean m_7327_(Entity pEntity) {
        return super.m_7327_(pEntity);
    }

    /**
     * Null when the Traveler skill is absent or canInteractSkill refuses; callers treat null as
     * falling back to the inherited bow attack and as skipping teleports.
     */
    private ManasSkillInstance getTraveler() {
        Optional<ManasSkillInstance> skill = SkillAPI.getSkillsFrom(this).getSkill((ManasSkill)UniqueSkills.TRAVELER.get());
        if (skill.isEmpty()) {
            return null;
        } else {
            return !skill.get().canInteractSkill(this) ? null : skill.get();
        }
    }

    protected boolean shouldHeal() {
        // Example: with a maximum of 100 this holds for anything under 50.
        return this.m_21223_() < this.m_21233_() / 2.0F;
    }

    @Override
    protected void performBowAttack(ItemStack weapon, BowItem bow, LivingEntity pTarget, float distance) {
        // Without a usable Traveler skill the inherited bow attack runs. With it, a random float
        // at or below 0.3 (about 30% of shots) triggers a stardust rain, and the rest fire one
        // spatial arrow dealing the 30.0 attribute value at an MP cost of 150.
        if (this.getTraveler() == null) {
            super.performBowAttack(weapon, bow, pTarget, distance);
        } else {
            if (this.f_19796_.m_188501_() <= 0.3) {
                this.stardustRain(pTarget);
            } else {
                SpatialArrowProjectile arrow = new SpatialArrowProjectile(this.f_19853_, this);
                arrow.setLife(50);
                arrow.setDamage((float) this.m_21133_(Attributes.f_22283_));
                arrow.setMpCost(150.0);
                arrow.setSkill(this.getTraveler());

                // Below half health the arrow uses shootFromBehind; otherwise it starts just below
                // eye height and is aimed at a third of the target's height.
                if (this.m_21223_() < this.m_21233_() / 2.0F) {
                    arrow.shootFromBehind(pTarget, 2.0F, 0.0F);
                } else {
                    arrow.m_6034_(this.m_20185_(), this.m_20188_() - 0.1, this.m_20189_());
                    double dx = pTarget.m_20185_() - this.m_20185_();
                    double dy = pTarget.m_20227_(0.3333333333333333) - arrow.m_20186_();
                    double dz = pTarget.m_20189_() - this.m_20189_();
                    double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
                    // The vertical aim is lifted by a fifth of the horizontal distance to arc the
                    // shot, speed is 1.6, and spread is 14 minus 4 times the number m_19028_ gives
                    // for the difficulty: 14 at 0, 2 at 3.
                    arrow.m_6686_(dx, dy + horizontalDistance * 0.20000000298023224, dz, 1.6F, 14 - this.f_19853_.m_46791_().m_19028_() * 4);
                }

                this.f_19853_.m_7967_(arrow);
            }

        }
    }

    private void stardustRain(LivingEntity target) {
        // Eight arrows start on a ring 6 blocks above the top of the target and fly toward the
        // ring's centre. Each start point is (0, r - 0.5, 0.6) with r from Math.random(),
        // normalised, scaled to the target's width plus 6 and turned by i times 45 degrees, since
        // 360 x i x 0.017453292 / 8 radians is i x pi / 4.
        Vec3 pos = target.m_20182_().m_82520_(0.0, (double)target.m_20206_() + 6.0, 0.0);
        int arrowAmount = 8;

        for (int i = 0; i < arrowAmount; ++i) {
            Vec3 arrowPos = pos.m_82549_(new Vec3(0.0, Math.random() - 0.5, 0.6).m_82541_().m_82490_(target.m_20205_() + 6.0F).m_82524_(360.0F * (float)i * 0.017453292F / (float)arrowAmount));
            SpatialArrowProjectile arrow = new SpatialArrowProjectile(this.f_19853_, this);
            arrow.setSpeed(1.0F);
            arrow.m_146884_(arrowPos);
            arrow.shootFromRot(pos.m_82546_(arrowPos).m_82541_());
            arrow.setSkill(this.getTraveler());
            arrow.setLife(50);
            arrow.setDamage((float) this.m_21133_(Attributes.f_22283_));
            // The 5000 MP cost is spread over the volley: 5000 / 8 = 625 per arrow.
            arrow.setMpCost(5000.0F / (float) arrowAmount);
            this.f_19853_.m_7967_(arrow);
            this.f_19853_.m_6263_((Player)null, arrow.m_20185_(), arrow.m_20186_(), arrow.m_20189_(), SoundEvents.f_11687_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }

    }

    @Override
    public boolean m_7252_(ItemStack pStack) {
        return super.m_7252_(pStack);
    }

    public boolean m_21531_() {
        return false;
    }

    @Override
    protected boolean m_7808_(ItemStack pCandidate, ItemStack pExisting) {
        // While a bow is held, only another bow can replace it, and only when the inherited
        // comparison also prefers the candidate.
        if (pExisting.m_41720_() instanceof BowItem) {
            return pCandidate.m_41720_() instanceof BowItem && super.m_7808_(pCandidate, pExisting);
        } else {
            return super.m_7808_(pCandidate, pExisting);
        }
    }

    @Override
    protected float m_21519_(EquipmentSlot pSlot) {
        // Drop chances: none while m_21824_ holds, otherwise 0.1 for the main hand, 0.3 for the
        // off hand and the inherited value for other slots.
        if (this.m_21824_()) {
            return 0.0F;
        } else if (pSlot.equals(EquipmentSlot.MAINHAND)) {
            return 0.1F;
        } else {
            return pSlot.equals(EquipmentSlot.OFFHAND) ? 0.3F : super.m_21519_(pSlot);
        }
    }

    @Override
    protected void m_213945_(RandomSource pRandom, DifficultyInstance pDifficulty) {
        // Clears the main hand after the inherited equipment setup, so the mob starts empty-handed
        // and the weapon stays in the inventory until combat.
        super.m_213945_(pRandom, pDifficulty);
        this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        if (this.inventory == null) {
            this.initInventory();
        }
    }

    protected boolean removeWhenNoAction() {
        return false;
    }

    protected SoundEvent m_7515_() {
        return (SoundEvent) TenreincarnationSounds.XIUBI_AMBIENT.get();
    }

    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return (SoundEvent) TenreincarnationSounds.XIUBI_HURT.get();
    }

    @Override
    public boolean m_6779_(LivingEntity pTarget) {
        // Refuses other Xiubi and players whose m_7500_ is true before deferring to the inherited
        // rule.
        if (pTarget instanceof XiubiEntity) {
            return false;
        } else {
            if (pTarget instanceof Player) {
                Player player = (Player)pTarget;
                if (player.m_7500_()) {
                    return false;
                }
            }

            return super.m_6779_(pTarget);
        }
    }

    @Override
    public void m_6710_(LivingEntity pTarget) {
        // The same filter guards target assignment, so help calls, threat searches and team
        // defense cannot aim a Xiubi at another Xiubi or at such a player; a refused target leaves
        // the previous one in place.
        if (pTarget instanceof XiubiEntity) {
            return;
        }
        if (pTarget instanceof Player) {
            Player player = (Player)pTarget;
            if (player.m_7500_()) {
                return;
            }
        }
        super.m_6710_(pTarget);
    }

    @Override
    public InteractionResult m_6071_(Player pPlayer, InteractionHand pHand) {
        ItemStack itemstack = pPlayer.m_21120_(pHand);
        // When the held stack's m_41614_ is true, PASS is returned without reaching the inherited
        // interaction handling.
        if (itemstack.m_41614_()) {
            return InteractionResult.PASS;
        } else {
            return super.m_6071_(pPlayer, pHand);
        }
    }

    public boolean canEat(ItemStack pStack) {
        return false;
    }

    protected void m_7581_(ItemEntity pItemEntity) {
    }

    public boolean m_7243_(ItemStack pStack) {
        return false;
    }

    /**
     * Returns the field itself, so anything stored through it still passes the weapon-only slot
     * filter.
     */
    public SimpleContainer getInventory() {
        return this.inventory;
    }

    /**
     * The same rule the container enforces: an empty stack or the Ex Machina weapon.
     */
    public boolean canAcceptItem(ItemStack pStack) {
        return pStack.m_41619_() || pStack.m_150930_((Item) Tenreincarnationitems.EX_MACHINAS_WEAPON.get());
    }

    /**
     * Runs every 100 ticks: any non-weapon stack in the inventory, off hand or main hand is passed
     * to m_19983_ and its slot emptied. The main hand is cleared only out of combat, so a
     * non-weapon item held during a fight stays until combat ends.
     */
    private void cleanInventory() {
        if (this.inventory != null) {
            for(int i = 0; i < this.inventory.m_6643_(); ++i) {
                ItemStack stack = this.inventory.m_8020_(i);
                if (!stack.m_41619_() && !stack.m_150930_((Item) Tenreincarnationitems.EX_MACHINAS_WEAPON.get())) {
                    this.m_19983_(stack);
                    this.inventory.m_6836_(i, ItemStack.f_41583_);
                }
            }
        }

        ItemStack mainHand = this.m_21205_();
        ItemStack offHand = this.m_21206_();
        if (!offHand.m_41619_() && !offHand.m_150930_((Item) Tenreincarnationitems.EX_MACHINAS_WEAPON.get())) {
            this.m_19983_(offHand);
            this.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
        }

        if (!mainHand.m_41619_() && !mainHand.m_150930_((Item) Tenreincarnationitems.EX_MACHINAS_WEAPON.get()) && !this.inCombat) {
            this.m_19983_(mainHand);
            this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        }
    }

    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        // Writes flight, team and formation state and the adaptive boost; the combat cooldown,
        // threat record and inventory contents are not written here.
        pCompound.m_128379_("IsFlying", this.isFlying);
        pCompound.m_128379_("IsLanding", this.isLanding);
        pCompound.m_128405_("FlyingTicks", this.flyingTicks);
        pCompound.m_128405_("LandingTicks", this.landingTicks);

        if (this.teamLeader != null) {
            pCompound.m_128359_("TeamLeader", this.teamLeader.toString());
        }

        ListTag teamMembersList = new ListTag();
        for (UUID memberId : this.teamMembers) {
            teamMembersList.add(StringTag.m_129297_(memberId.toString()));
        }
        pCompound.m_128365_("TeamMembers", teamMembersList);

        pCompound.m_128379_("IsFormationLeader", this.isFormationLeader);
        pCompound.m_128347_("FormationOffsetX", this.formationOffset.f_82479_);
        pCompound.m_128347_("FormationOffsetY", this.formationOffset.f_82480_);
        pCompound.m_128347_("FormationOffsetZ", this.formationOffset.f_82481_);

        // Save adaptive speed data
        pCompound.m_128347_("AdaptiveSpeedBoost", this.adaptiveSpeedBoost);
    }

    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        this.isFlying = pCompound.m_128471_("IsFlying");
        this.isLanding = pCompound.m_128471_("IsLanding");
        this.flyingTicks = pCompound.m_128451_("FlyingTicks");
        this.landingTicks = pCompound.m_128451_("LandingTicks");

        if (pCompound.m_128441_("TeamLeader")) {
            this.teamLeader = UUID.fromString(pCompound.m_128461_("TeamLeader"));
        }

        this.teamMembers.clear();
        // Type 8 selects string entries, matching the StringTag values written on save; each entry
        // has to be a valid UUID string or UUID.fromString throws.
        ListTag teamMembersList = pCompound.m_128437_("TeamMembers", 8);
        for (int i = 0; i < teamMembersList.size(); i++) {
            this.teamMembers.add(UUID.fromString(teamMembersList.m_128778_(i)));
        }

        this.isFormationLeader = pCompound.m_128471_("IsFormationLeader");
        if (pCompound.m_128441_("FormationOffsetX")) {
            this.formationOffset = new Vec3(
                    pCompound.m_128459_("FormationOffsetX"),
                    pCompound.m_128459_("FormationOffsetY"),
                    pCompound.m_128459_("FormationOffsetZ")
            );
        }

        // Load adaptive speed data
        this.adaptiveSpeedBoost = pCompound.m_128459_("AdaptiveSpeedBoost");

        // If flying, set no gravity
        if (this.isFlying || this.isLanding) {
            // Gravity is switched off again for a saved flight or landing, and a Xiubi saved
            // mid-flight with no target at load time starts landing at once.
            this.m_20242_(true);
            if (this.isFlying && this.m_5448_() == null) {
                this.startLanding();
            }
        }
    }

    /**
     * Each call restarts the full THREAT_CLEAR_TIME window, so repeated hits keep the record alive
     * and a new attacker class replaces the old one.
     */
    public void setThreatType(String pThreatType) {
        this.threatType = pThreatType;
        this.threatClearTimer = THREAT_CLEAR_TIME;
    }

    public String getThreatType() {
        return this.threatType;
    }

    public boolean hasThreatRecord() {
        // Needs both a non-empty class name and a timer still above zero.
        return !this.threatType.isEmpty() && this.threatClearTimer > 0;
    }

    // Custom AI Goals

    /**
     * Improved Hurt By Target Goal for Xiubi
     */
    public static class XiubiHurtByTargetGoal extends HurtByTargetGoal {
        private final XiubiEntity xiubi;

        public XiubiHurtByTargetGoal(XiubiEntity xiubi) {
            super(xiubi);
            this.xiubi = xiubi;
        }

        @Override
        public void m_8056_() {
            // After the inherited start, the simple class name of m_21188_ becomes the threat type
            // and the threat timer restarts; when m_21188_ is null nothing is recorded.
            super.m_8056_();

            // Set threat record when attacked
            LivingEntity attacker = this.xiubi.m_21188_();
            if (attacker != null) {
                String attackerType = attacker.getClass().getSimpleName();
                this.xiubi.setThreatType(attackerType);
            }
        }
    }

    /**
     * Threat Elimination Goal - continuously hunt for threat entities for 5 minutes after being aggrod
     */
    public static class XiubiThreatEliminationGoal extends Goal {
        private final XiubiEntity xiubi;
        private final double searchRange;
        private LivingEntity targetThreat;
        /**
         * Counts down only while m_8036_ is polled and returns early; set to 20 after a successful
         * pick and 40 after a failed search, so a miss postpones the next search by 40 polls.
         */
        private int searchCooldown;

        public XiubiThreatEliminationGoal(XiubiEntity xiubi, double searchRange) {
            this.xiubi = xiubi;
            this.searchRange = searchRange;
            // Uses only the TARGET flag, so it competes with the other target goals and not with
            // movement.
            this.m_7021_(EnumSet.of(Flag.TARGET));
        }

        @Override
        public boolean m_8036_() {
            // Only activate if we have a threat record and we're not already targeting a threat
            if (!this.xiubi.hasThreatRecord()) {
                return false;
            }

            // Avoid checking too frequently
            if (this.searchCooldown > 0) {
                --this.searchCooldown;
                return false;
            }

            // Check if we're already targeting something
            LivingEntity currentTarget = this.xiubi.m_5448_();
            if (currentTarget != null && currentTarget.m_6084_()) {
                // If we're already targeting the threat type, don't need to find another
                String currentTargetType = currentTarget.getClass().getSimpleName();
                String threatType = this.xiubi.getThreatType();
                // A live current target whose class name already matches the threat means no
                // search is needed.
                if (currentTargetType.equals(threatType)) {
                    return false;
                }
            }

            // Search for threat entities
            this.targetThreat = this.findThreatEntity();
            if (this.targetThreat != null) {
                this.xiubi.m_6710_(this.targetThreat);
                this.searchCooldown = 20; // Check again in 1 second
                return true;
            }

            this.searchCooldown = 40; // Check again in 2 seconds if no target found
            return false;
        }

        @Override
        public boolean m_8045_() {
            // Continue if we have a threat record and a valid target or we can find one
            if (!this.xiubi.hasThreatRecord()) {
                return false;
            }

            // Keeps running while the chosen threat lives and stays within searchRange, compared
            // as squared distance (60 x 60 = 3600); leaving range ends the goal, while a dead or
            // missing threat triggers one new search that decides whether it goes on.
            if (this.targetThreat != null && this.targetThreat.m_6084_()) {
                // Check if we're still in range
                return this.xiubi.m_20280_(this.targetThreat) < this.searchRange * this.searchRange;
            }

            // Try to find a new target
            this.targetThreat = this.findThreatEntity();
            if (this.targetThreat != null) {
                this.xiubi.m_6710_(this.targetThreat);
                return true;
            }

            return false;
        }

        @Override
        public void m_8041_() {
            this.targetThreat = null;
        }

        /**
         * Same matching rule as findNearbyThreatEntity, but over searchRange instead of a fixed 60
         * blocks.
         */
        private LivingEntity findThreatEntity() {
            String threatType = this.xiubi.getThreatType();
            if (threatType.isEmpty()) {
                return null;
            }

            // Look for entities of the same class within range
            List<LivingEntity> nearbyEntities = this.xiubi.f_19853_.m_6443_(LivingEntity.class,
                    this.xiubi.m_20191_().m_82400_(this.searchRange),
                    entity -> {
                        if (entity != this.xiubi && entity.m_6084_()) {
                            String entityType = entity.getClass().getSimpleName();
                            // Only target entities of the same threat type
                            if (!entityType.equals(threatType)) {
                                return false;
                            }

                            // Only monsters or entities in a fight with this Xiubi
                            return entity instanceof Monster || entity.m_21188_() == this.xiubi || this.xiubi.m_21188_() == entity;
                        }
                        return false;
                    });

            // Return the closest threat
            return nearbyEntities.stream()
                    .min((e1, e2) -> Double.compare(this.xiubi.m_20280_(e1), this.xiubi.m_20280_(e2)))
                    .orElse(null);
        }
    }

    /**
     * Ranged combat for targets between 5 and 32 blocks. Becoming active puts a new weapon stack
     * in the main hand if it holds none. Each tick it counts line-of-sight time, strafes once the
     * target has been seen for 20 ticks, and fires a bullet every attackIntervalMin ticks while
     * the target is visible and in range.
     */
    public static class XiubiSmartRangedAttackGoal extends Goal {
        private final XiubiEntity xiubi;
        private final double speedModifier;
        private final int attackIntervalMin;
        private final float attackRadius;
        /**
         * Starts at -1 so the first shot fires as soon as the 20-tick sight requirement is met.
         */
        private int attackTime = -1;
        private int seeTime;
        private boolean strafingClockwise;
        private boolean strafingBackwards;
        private int strafingTime = -1;

        public XiubiSmartRangedAttackGoal(XiubiEntity xiubi, double speedModifier, int attackInterval, float attackRadius) {
            this.xiubi = xiubi;
            this.speedModifier = speedModifier;
            this.attackIntervalMin = attackInterval;
            this.attackRadius = attackRadius;
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = this.xiubi.m_5448_();
            if (target != null && target.m_6084_()) {
                double distance = this.xiubi.m_20280_(target);
                // Squared distances: over 25 means over 5 blocks, under attackRadius squared (32 x
                // 32 = 1024) means under 32 blocks; the same band keeps the goal running.
                if (distance > 25.0 && distance < (double)(this.attackRadius * this.attackRadius)) {
                    ItemStack mainHand = this.xiubi.m_21205_();
                    if (!mainHand.m_150930_((Item) Tenreincarnationitems.EX_MACHINAS_WEAPON.get())) {
                        // Creates a new weapon stack directly instead of taking the inventory one,
                        // and overwrites whatever the main hand held.
                        this.xiubi.m_8061_(EquipmentSlot.MAINHAND, new ItemStack((ItemLike) Tenreincarnationitems.EX_MACHINAS_WEAPON.get()));
                    }
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        @Override
        public boolean m_8045_() {
            LivingEntity target = this.xiubi.m_5448_();
            if (target != null && target.m_6084_()) {
                double distance = this.xiubi.m_20280_(target);
                return distance > 25.0 && distance < (double)(this.attackRadius * this.attackRadius);
            } else {
                return false;
            }
        }

        @Override
        public void m_8041_() {
            this.xiubi.m_21561_(false);
            this.seeTime = 0;
            this.attackTime = -1;
            this.xiubi.m_5810_();
        }

        @Override
        public void m_8037_() {
            LivingEntity target = this.xiubi.m_5448_();
            if (target != null) {
                double distance = this.xiubi.m_20280_(target);
                boolean canSee = this.xiubi.m_21574_().m_148306_(target);
                if (canSee) {
                    ++this.seeTime;
                } else {
                    --this.seeTime;
                }

                // The m_26573_ call on m_21573_ runs in every branch; only the strafe counter
                // differs, growing while in range and seen for at least 20 ticks and reset to -1
                // otherwise. seeTime can go negative while the target is hidden.
                if (distance <= (double)(this.attackRadius * this.attackRadius) && this.seeTime >= 20) {
                    this.xiubi.m_21573_().m_26573_();
                    ++this.strafingTime;
                } else if (distance > (double)(this.attackRadius * this.attackRadius)) {
                    this.xiubi.m_21573_().m_26573_();
                    this.strafingTime = -1;
                } else {
                    this.xiubi.m_21573_().m_26573_();
                    this.strafingTime = -1;
                }

                // Every 20 strafing ticks each direction flips with a 30% chance, independently of
                // the other.
                if (this.strafingTime >= 20) {
                    if (this.xiubi.m_217043_().m_188501_() < 0.3F) {
                        this.strafingClockwise = !this.strafingClockwise;
                    }

                    if (this.xiubi.m_217043_().m_188501_() < 0.3F) {
                        this.strafingBackwards = !this.strafingBackwards;
                    }

                    this.strafingTime = 0;
                }

                if (this.strafingTime > -1) {
                    // Squared thresholds: beyond 4 blocks (16) the strafe goes forward, within 3
                    // blocks (9) backward, and between them the previous choice holds.
                    if (distance > 16.0) {
                        this.strafingBackwards = false;
                    } else if (distance < 9.0) {
                        this.strafingBackwards = true;
                    }

                    this.xiubi.m_21566_().m_24988_(this.strafingBackwards ? -0.5F : 0.5F, this.strafingClockwise ? 0.5F : -0.5F);
                    this.xiubi.m_21391_(target, 30.0F, 30.0F);
                } else {
                    this.xiubi.m_21563_().m_24960_(target, 30.0F, 30.0F);
                }

                // Fires when attackTime has reached 0, resets it to attackIntervalMin and counts
                // down on each qualifying tick. With an interval of 10: fire, 9, 8, and so on to
                // 0, fire again, giving one shot every 10 ticks while the target stays visible and
                // in range.
                if (canSee && this.seeTime >= 20 && distance < (double)(this.attackRadius * this.attackRadius)) {
                    if (this.attackTime <= 0) {
                        this.fireExMachinaBullet(target);
                        this.attackTime = this.attackIntervalMin;
                    }

                    --this.attackTime;
                }

            }
        }

        /**
         * Spawns only where f_46443_ is false. The bullet starts at 80% of the shooter's height
         * and heads for the target's mid-height with velocity 8 along the normalised direction.
         */
        private void fireExMachinaBullet(LivingEntity target) {
            if (!this.xiubi.f_19853_.f_46443_) {
                ExMachinaBulletEntity bullet = new ExMachinaBulletEntity(this.xiubi.f_19853_, this.xiubi);
                Vec3 targetPos = target.m_20182_().m_82520_(0.0, (double)target.m_20206_() * 0.5, 0.0);
                Vec3 shooterPos = this.xiubi.m_20182_().m_82520_(0.0, (double)this.xiubi.m_20206_() * 0.8, 0.0);
                Vec3 direction = targetPos.m_82546_(shooterPos).m_82541_();
                double speed = 8.0;
                bullet.m_20334_(direction.f_82479_ * speed, direction.f_82480_ * speed, direction.f_82481_ * speed);
                bullet.m_6034_(shooterPos.f_82479_, shooterPos.f_82480_, shooterPos.f_82481_);
                this.xiubi.f_19853_.m_7967_(bullet);
            }
        }
    }

    /**
     * Flees a close monster or its own target by heading for the best of eight points 5 blocks
     * around itself, re-planned every 10 ticks.
     */
    public static class XiubiAvoidEnemyGoal extends Goal {
        private final XiubiEntity xiubi;
        private final double speedModifier;
        private final double avoidDistance;
        private final double maxDistance;
        private LivingEntity toAvoid;
        private final DefaultRandomPos randomPos;

        public XiubiAvoidEnemyGoal(XiubiEntity xiubi, double speedModifier, double avoidDistance, double maxDistance) {
            this.xiubi = xiubi;
            this.speedModifier = speedModifier;
            this.avoidDistance = avoidDistance;
            this.maxDistance = maxDistance;
            this.randomPos = new DefaultRandomPos();
            this.m_7021_(EnumSet.of(Flag.MOVE));
        }

        public boolean m_8036_() {
            // Finds the nearest living entity under the targeting conditions in a box extended by
            // maxDistance horizontally and 3 vertically; the goal starts only if that one is a
            // Monster or the current target and lies within avoidDistance (squared 36 for 6
            // blocks).
            this.toAvoid = this.xiubi.f_19853_.m_45963_(LivingEntity.class, TargetingConditions.m_148352_().m_26883_(this.maxDistance), this.xiubi, this.xiubi.m_20185_(), this.xiubi.m_20186_(), this.xiubi.m_20189_(), this.xiubi.m_20191_().m_82377_(this.maxDistance, (double)3.0F, this.maxDistance));
            if (this.toAvoid == null) {
                return false;
            } else {
                if (this.toAvoid instanceof Monster || this.xiubi.m_5448_() == this.toAvoid) {

                    double distance = this.xiubi.m_20280_(this.toAvoid);
                    return distance < this.avoidDistance * this.avoidDistance;
                }

                return false;
            }
        }

        @Override
        public boolean m_8045_() {
            if (this.toAvoid != null && this.toAvoid.m_6084_()) {
                double distance = this.xiubi.m_20280_(this.toAvoid);
                return distance < this.avoidDistance * this.avoidDistance;
            } else {
                return false;
            }
        }

        @Override
        public void m_8056_() {
            this.findAvoidPath();
        }

        @Override
        public void m_8037_() {
            // Re-plans on ticks where f_19797_ is a multiple of 10, so the chosen point follows
            // the enemy as it moves.
            if (this.xiubi.f_19797_ % 10 == 0) {
                this.findAvoidPath();
            }
        }

        /**
         * Scores each point by its distance from the enemy plus twice the dot product with the
         * away direction. Example: at the origin with the enemy at (4, 0, 0), the point (-5, 0, 0)
         * scores 9 + 2 = 11 and (5, 0, 0) scores 1 - 2 = -1, so the far side wins. On a tie the
         * earlier angle is kept.
         */
        private void findAvoidPath() {
            if (this.toAvoid != null) {
                Vec3 avoidDirection = this.xiubi.m_20182_().m_82546_(this.toAvoid.m_20182_()).m_82541_();
                Vec3 bestPos = null;
                double bestScore = -1.0;

                for(int i = 0; i < 8; ++i) {
                    double angle = (double)i * Math.PI * 2.0 / 8.0;
                    double offsetX = Math.cos(angle) * 5.0;
                    double offsetZ = Math.sin(angle) * 5.0;
                    Vec3 testPos = this.xiubi.m_20182_().m_82520_(offsetX, 0.0, offsetZ);
                    double distanceToEnemy = testPos.m_82554_(this.toAvoid.m_20182_());
                    double score = distanceToEnemy;
                    Vec3 testDirection = testPos.m_82546_(this.toAvoid.m_20182_()).m_82541_();
                    double directionScore = avoidDirection.m_82526_(testDirection);
                    score += directionScore * (double)2.0F;
                    if (score > bestScore) {
                        bestScore = score;
                        bestPos = testPos;
                    }
                }

                if (bestPos != null) {
                    this.xiubi.m_21573_().m_26519_(bestPos.f_82479_, bestPos.f_82480_, bestPos.f_82481_, this.speedModifier);
                }

            }
        }
    }

    /**
     * Handles targets far above: it paths toward a point near the target, looks at it, and once it
     * has seen the target for 20 ticks strikes within 3 blocks or fires bullets farther out.
     */
    public static class XiubiAerialCombatGoal extends Goal {
        private final XiubiEntity xiubi;
        private final double speedModifier;
        private final int attackIntervalMin;
        private final float attackRadius;
        private int attackTime = -1;
        private int seeTime;
        private boolean isFlying;
        private Vec3 targetFlightPos;

        public XiubiAerialCombatGoal(XiubiEntity xiubi, double speedModifier, int attackInterval, float attackRadius) {
            this.xiubi = xiubi;
            this.speedModifier = speedModifier;
            this.attackIntervalMin = attackInterval;
            this.attackRadius = attackRadius;
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = this.xiubi.m_5448_();
            if (target != null && target.m_6084_()) {
                double heightDifference = target.m_20186_() - this.xiubi.m_20186_();
                // Starts only when the target is more than 12 blocks higher and within 32 blocks,
                // but continues down to 10 blocks of height difference, so a target moving between
                // 10 and 12 blocks higher does not toggle the goal.
                if (heightDifference > 12.0) {
                    double distance = this.xiubi.m_20280_(target);
                    return distance < this.attackRadius * this.attackRadius;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        @Override
        public boolean m_8045_() {
            LivingEntity target = this.xiubi.m_5448_();
            if (target != null && target.m_6084_()) {
                double heightDifference = target.m_20186_() - this.xiubi.m_20186_();
                double distance = this.xiubi.m_20280_(target);
                return heightDifference > 10.0 && distance < this.attackRadius * this.attackRadius;
            } else {
                return false;
            }
        }

        @Override
        public void m_8056_() {
            // m_7008_ on m_21573_ is switched on while the goal runs and off again in m_8041_,
            // where the sight and attack counters are also reset.
            this.xiubi.m_21573_().m_7008_(true);
            this.isFlying = true;
            this.seeTime = 0;
            this.attackTime = -1;
        }

        @Override
        public void m_8041_() {
            this.xiubi.m_21573_().m_7008_(false);
            this.isFlying = false;
            this.xiubi.m_21561_(false);
            this.seeTime = 0;
            this.attackTime = -1;
            this.targetFlightPos = null;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = this.xiubi.m_5448_();
            if (target != null) {
                double distance = this.xiubi.m_20280_(target);
                boolean canSee = this.xiubi.m_21574_().m_148306_(target);
                if (canSee) {
                    ++this.seeTime;
                } else {
                    --this.seeTime;
                }

                this.calculateFlightPosition(target, distance);
                if (this.targetFlightPos != null) {
                    this.xiubi.m_21573_().m_26519_(this.targetFlightPos.f_82479_, this.targetFlightPos.f_82480_, this.targetFlightPos.f_82481_, this.speedModifier);
                }

                this.xiubi.m_21563_().m_24960_(target, 30.0F, 30.0F);
                // Within 3 blocks (squared 9) the weapon leaves the main hand and m_7327_ strikes
                // every 20 ticks; farther out, within 32 blocks, the weapon is put back if missing
                // and a bullet fires every attackIntervalMin ticks. Both share attackTime, so
                // switching range waits out the running count.
                if (canSee && this.seeTime >= 20) {
                    if (distance <= (double)9.0F) {
                        if (this.attackTime <= 0) {
                            ItemStack mainHand = this.xiubi.m_21205_();
                            if (mainHand.m_150930_((Item) Tenreincarnationitems.EX_MACHINAS_WEAPON.get())) {
                                this.xiubi.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
                            }

                            this.xiubi.m_7327_(target);
                            this.attackTime = 20;
                        }
                    } else if (distance < (double)(this.attackRadius * this.attackRadius) && this.attackTime <= 0) {
                        ItemStack mainHand = this.xiubi.m_21205_();
                        if (!mainHand.m_150930_((Item) Tenreincarnationitems.EX_MACHINAS_WEAPON.get())) {
                            this.xiubi.m_8061_(EquipmentSlot.MAINHAND, new ItemStack((ItemLike) Tenreincarnationitems.EX_MACHINAS_WEAPON.get()));
                        }

                        this.fireExMachinaBullet(target);
                        this.attackTime = this.attackIntervalMin;
                    }

                    if (this.attackTime > 0) {
                        --this.attackTime;
                    }

                }
            }
        }

        /**
         * The aim height is the target's y plus 2 plus a fresh random 0 to 2 on every tick. Beyond
         * 10 blocks (squared 100) the point is 8 blocks short of the target on the line toward it;
         * within 5 blocks (squared 25) it is 6 blocks from the target on this Xiubi's side;
         * between them it circles at radius 8.
         */
        private void calculateFlightPosition(LivingEntity target, double distance) {
            Vec3 targetPos = target.m_20182_();
            Vec3 xiubiPos = this.xiubi.m_20182_();
            double targetHeight = targetPos.f_82480_ + (double)2.0F + this.xiubi.m_217043_().m_188500_() * (double)2.0F;
            if (distance > 100.0) {
                Vec3 direction = targetPos.m_82546_(xiubiPos).m_82541_();
                this.targetFlightPos = targetPos.m_82546_(direction.m_82490_((double)8.0F)).m_82520_(0.0, targetHeight - targetPos.f_82480_, 0.0);
            } else if (distance < (double)25.0F) {
                Vec3 direction = xiubiPos.m_82546_(targetPos).m_82541_();
                this.targetFlightPos = targetPos.m_82549_(direction.m_82490_((double)6.0F)).m_82520_(0.0, targetHeight - targetPos.f_82480_, 0.0);
            } else {
                // The orbit angle advances 0.1 radian per tick, so one full circle takes about 63
                // ticks (2 pi / 0.1).
                double angle = (double)this.xiubi.f_19797_ * 0.1;
                double radius = 8.0;
                double offsetX = Math.cos(angle) * radius;
                double offsetZ = Math.sin(angle) * radius;
                this.targetFlightPos = new Vec3(targetPos.f_82479_ + offsetX, targetHeight, targetPos.f_82481_ + offsetZ);
            }

        }

        private void fireExMachinaBullet(LivingEntity target) {
            if (!this.xiubi.f_19853_.f_46443_) {
                ExMachinaBulletEntity bullet = new ExMachinaBulletEntity(this.xiubi.f_19853_, this.xiubi);
                Vec3 targetPos = target.m_20182_().m_82520_(0.0, (double)target.m_20206_() * 0.5, 0.0);
                Vec3 shooterPos = this.xiubi.m_20182_().m_82520_(0.0, (double)this.xiubi.m_20206_() * 0.8, 0.0);
                Vec3 direction = targetPos.m_82546_(shooterPos).m_82541_();
                double speed = 8.0;
                bullet.m_20334_(direction.f_82479_ * speed, direction.f_82480_ * speed, direction.f_82481_ * speed);
                bullet.m_6034_(shooterPos.f_82479_, shooterPos.f_82480_, shooterPos.f_82481_);
                this.xiubi.f_19853_.m_7967_(bullet);
            }
        }
    }

    /**
     * Close combat within 2 blocks: after each hit it backs off for 15 to 24 ticks, then closes in
     * again.
     */
    public static class XiubiSmartMeleeAttackGoal extends Goal {
        private final XiubiEntity xiubi;
        private final double speedModifier;
        private final boolean followingTargetEvenIfNotSeen;
        private int attackTime;
        private int retreatTime;
        private boolean isRetreating;

        public XiubiSmartMeleeAttackGoal(XiubiEntity xiubi, double speedModifier, boolean followingTargetEvenIfNotSeen) {
            this.xiubi = xiubi;
            this.speedModifier = speedModifier;
            this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = this.xiubi.m_5448_();
            if (target != null && target.m_6084_()) {
                double distance = this.xiubi.m_20280_(target);
                // Squared 4 means within 2 blocks; becoming active empties a main hand that holds
                // the weapon.
                if (distance <= (double)4.0F) {
                    ItemStack mainHand = this.xiubi.m_21205_();
                    if (mainHand.m_150930_((Item) Tenreincarnationitems.EX_MACHINAS_WEAPON.get())) {
                        this.xiubi.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
                    }

                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        @Override
        public boolean m_8045_() {
            LivingEntity target = this.xiubi.m_5448_();
            if (target != null && target.m_6084_()) {
                // Built with false in m_8099_, so it continues only while the target is alive and
                // m_21574_ reports it visible; distance alone does not end it.
                return this.followingTargetEvenIfNotSeen || this.xiubi.m_21574_().m_148306_(target);
            } else {
                return false;
            }
        }

        @Override
        public void m_8041_() {
            this.xiubi.m_21573_().m_26573_();
            this.attackTime = 0;
            this.retreatTime = 0;
            this.isRetreating = false;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = this.xiubi.m_5448_();
            if (target != null) {
                double distance = this.xiubi.m_20280_(target);
                boolean canSee = this.xiubi.m_21574_().m_148306_(target);
                if (this.isRetreating) {
                    --this.retreatTime;
                    if (this.retreatTime <= 0) {
                        this.isRetreating = false;
                    }

                    Vec3 retreatDirection = this.xiubi.m_20182_().m_82546_(target.m_20182_()).m_82541_();
                    Vec3 retreatPos = this.xiubi.m_20182_().m_82549_(retreatDirection.m_82490_(3.0));
                    // Heads for a point 3 blocks straight away from the target at 1.2 times the
                    // speed modifier, 1.44 with the 1.2 passed in m_8099_.
                    this.xiubi.m_21573_().m_26519_(retreatPos.f_82479_, retreatPos.f_82480_, retreatPos.f_82481_, this.speedModifier * 1.2);
                    this.xiubi.m_21563_().m_24960_(target, 30.0F, 30.0F);
                } else {
                    // Squared distance is compared with m_142593_ for the target. A hit sets
                    // attackTime to 20 and starts a retreat of 15 plus up to 9 ticks; attackTime
                    // counts down only outside retreats, so the next hit comes at least 20 ticks
                    // after the retreat ends. Between reach and 5 blocks (squared 25) it chases,
                    // and beyond that it stops.
                    if (distance <= (double)this.xiubi.m_142593_(target) && canSee) {
                        if (this.attackTime <= 0) {
                            this.xiubi.m_7327_(target);
                            this.attackTime = 20;
                            this.isRetreating = true;
                            this.retreatTime = 15 + this.xiubi.m_217043_().m_188503_(10);
                        }
                    } else if (distance <= (double)25.0F) {
                        this.xiubi.m_21573_().m_5624_(target, this.speedModifier);
                    } else {
                        this.xiubi.m_21573_().m_26573_();
                    }

                    this.xiubi.m_21563_().m_24960_(target, 30.0F, 30.0F);
                    if (this.attackTime > 0) {
                        --this.attackTime;
                    }

                }
            }
        }
    }

    /**
     * The three visual states that getArmorAnimationState chooses from, in order of precedence
     * CANCEL_WEAPON, WEAPON, IDLE.
     */
    public static enum ArmorAnimationState {
        IDLE,
        WEAPON,
        CANCEL_WEAPON
    }
}
