/*
 * Carves a crater over many server ticks and then applies an aftermath pass around it. Each start
 * call builds a task whose block cells are sorted nearest-first and adds it to a shared static
 * queue. The tick handler splits a fixed global budget among the queued tasks. When a carving task
 * finishes without being cancelled, an aftermath task is queued. That task walks block columns
 * outward, clearing what stands above the ground, turning the surface into coarse dirt and, for
 * bowl craters, cleaning up fluids afterwards. Every task re-checks the terrain-damage rules on
 * each tick and cancels itself if they forbid grief; server shutdown drops all queued work.
 */
package com.github.dalreria.tennogamenolife.ability.skill.ultimate;

import com.github.dalreria.tennogamenolife.ability.skill.intrinsic.FourthProtectionManager;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.data.TensuraBlockTags;
import io.github.manasmods.tensura.event.TensuraSkillEvents;
import io.github.manasmods.tensura.world.TensuraGameRules;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Spreads Tengeki block destruction across server ticks so large impacts do not stall one frame.
 */
@EventBusSubscriber(modid = "tennogamenolife")
public final class TengekiProgressiveDestruction {
    /**
     * Cells are cubes of up to 2x2x2 blocks, clipped at the bounding box edge, so one unit of the
     * cell budget can touch up to 8 blocks.
     */
    private static final int CELL_SIZE = 2;

    // Multiple asynchronous craters can be active at once, but the total work stays bounded.
    private static final int GLOBAL_CELLS_PER_TICK = 512;
    /**
     * Column budget is much smaller than the cell budget because one column can scan from the
     * search floor up to the band top, which can be well over a hundred blocks.
     */
    private static final int GLOBAL_COLUMNS_PER_TICK = 96;

    /**
     * Added above center.y + aftermathRadius to get the aftermath band's top, so anything standing
     * up to this far above the blast is cleared from affected columns.
     */
    private static final int SHOCKWAVE_STRUCTURE_HEIGHT = 64;
    /**
     * How far below the heightmap top processColumn searches for ground; minY also bounds the
     * search.
     */
    private static final int SURFACE_SEARCH_DEPTH = 128;

    /**
     * Static queues shared by every level; start methods append to them and onServerTick removes
     * finished tasks through its iterators.
     */
    private static final List<DestructionTask> ACTIVE_TASKS = new ArrayList<>();
    private static final List<AftermathTask> ACTIVE_AFTERMATH_TASKS = new ArrayList<>();

    private TengekiProgressiveDestruction() {
    }

    /**
     * Spherical mode: returns without queuing anything if either radius is zero or negative, or if
     * terrain damage or skill grief is disallowed. Otherwise carving begins on the next post-tick.
     */
    public static void start(ServerLevel level, Vec3 center, float destructionRadius, float aftermathRadius,
                             LivingEntity owner, ManasSkillInstance skillInstance) {
        if (destructionRadius <= 0.0F || aftermathRadius <= 0.0F
                || DestructiveSkillSafety.shouldPreventTerrainDamage() || !TensuraGameRules.canSkillGrief(level)) {
            return;
        }

        ACTIVE_TASKS.add(new DestructionTask(level, center, destructionRadius, aftermathRadius, owner, skillInstance));
    }

    /**
     * Starts a destructible, asynchronously carved bowl-shaped crater.
     *
     * <p>The crater depth is capped at the destruction radius.</p>
     */
    public static void startSmoothCrater(ServerLevel level, Vec3 center, float destructionRadius, float craterDepth,
                                         float aftermathRadius, LivingEntity owner,
                                         ManasSkillInstance skillInstance) {
        // Same guards as start, plus a positive depth; a depth of 15 with radius 10 is clamped to
        // 10, which keeps every bowl block inside the radius sphere that buildCells filters with.
        if (destructionRadius <= 0.0F || craterDepth <= 0.0F || aftermathRadius <= 0.0F
                || DestructiveSkillSafety.shouldPreventTerrainDamage() || !TensuraGameRules.canSkillGrief(level)) {
            return;
        }

        ACTIVE_TASKS.add(new DestructionTask(level, center, destructionRadius, aftermathRadius, owner, skillInstance,
                true, Math.min(craterDepth, destructionRadius)));
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // hasTime() false means the server tick has no spare time left, so all queued work waits
        // for a later tick.
        if ((ACTIVE_TASKS.isEmpty() && ACTIVE_AFTERMATH_TASKS.isEmpty()) || !event.hasTime()) return;

        if (!ACTIVE_TASKS.isEmpty()) {
            int remainingCells = GLOBAL_CELLS_PER_TICK;
            int remainingTasks = ACTIVE_TASKS.size();
            Iterator<DestructionTask> iterator = ACTIVE_TASKS.iterator();
            while (iterator.hasNext() && remainingCells > 0) {
                DestructionTask task = iterator.next();
                // Fair share of what is left: with 512 cells and 3 tasks the first gets 170; if it
                // uses only 20, the second gets 492/2 = 246. Unused budget flows to later tasks,
                // and the minimum of 1 keeps every visited task moving.
                int taskBudget = Math.max(1, remainingCells / remainingTasks);
                int processed = task.tick(taskBudget);
                remainingCells -= processed;
                remainingTasks--;

                // A cancelled task is dropped without aftermath. The aftermath task is appended
                // before the aftermath loop below runs, so it gets its first column budget in this
                // same tick.
                if (task.isComplete()) {
                    iterator.remove();
                    if (!task.wasCancelled()) {
                        ACTIVE_AFTERMATH_TASKS.add(task.createAftermath());
                    }
                }
            }
        }

        // Same share-out scheme as above, counted in columns instead of cells.
        if (!ACTIVE_AFTERMATH_TASKS.isEmpty()) {
            int remainingColumns = GLOBAL_COLUMNS_PER_TICK;
            int remainingTasks = ACTIVE_AFTERMATH_TASKS.size();
            Iterator<AftermathTask> iterator = ACTIVE_AFTERMATH_TASKS.iterator();
            while (iterator.hasNext() && remainingColumns > 0) {
                AftermathTask task = iterator.next();
                int taskBudget = Math.max(1, remainingColumns / remainingTasks);
                int processed = task.tick(taskBudget);
                remainingColumns -= processed;
                remainingTasks--;
                if (task.isComplete()) iterator.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Queued work is discarded, so a crater still being carved at shutdown stays partly
        // carved.
        ACTIVE_TASKS.clear();
        ACTIVE_AFTERMATH_TASKS.clear();
    }

    /**
     * One carving job: an immutable, nearest-first cell list plus a cursor. The shape is either a
     * full sphere or a bowl below the center.
     */
    private static final class DestructionTask {
        private final ServerLevel level;
        private final Vec3 center;
        private final float radius;
        /**
         * Cached for the per-block tests: the full sphere test in destroyCell and the horizontal
         * disc test in isInsideSmoothCrater.
         */
        private final double radiusSquared;
        private final float aftermathRadius;
        private final LivingEntity owner;
        private final ManasSkillInstance skillInstance;
        private final List<Cell> cells;
        private final boolean smoothCrater;
        /**
         * Only read for bowl craters; the spherical constructor sets it equal to radius.
         */
        private final float craterDepth;

        /**
         * Index of the next unprocessed cell; because cells are sorted by distance, the crater
         * grows outward from the center tick by tick.
         */
        private int nextCell;
        private boolean cancelled;

        private DestructionTask(ServerLevel level, Vec3 center, float radius, float aftermathRadius,
                                LivingEntity owner, ManasSkillInstance skillInstance) {
            this(level, center, radius, aftermathRadius, owner, skillInstance, false, radius);
        }

        private DestructionTask(ServerLevel level, Vec3 center, float radius, float aftermathRadius,
                                LivingEntity owner, ManasSkillInstance skillInstance, boolean smoothCrater,
                                float craterDepth) {
            this.level = level;
            this.center = center;
            this.radius = radius;
            this.radiusSquared = radius * radius;
            this.aftermathRadius = aftermathRadius;
            this.owner = owner;
            this.skillInstance = skillInstance;
            this.smoothCrater = smoothCrater;
            this.craterDepth = craterDepth;
            // Every cell is listed up front, so the cost of building the list falls on the tick
            // that calls start, not on the spread-out ticks.
            this.cells = buildCells(center, radius, smoothCrater, craterDepth);
        }

        private int tick(int cellBudget) {
            // Rules are re-checked each tick, so turning off griefing mid-carve cancels the task;
            // returning 0 passes its whole share on to the tasks after it.
            if (DestructiveSkillSafety.shouldPreventTerrainDamage() || !TensuraGameRules.canSkillGrief(level)) {
                cancelled = true;
                return 0;
            }

            int processed = 0;
            while (processed < cellBudget && nextCell < cells.size()) {
                destroyCell(cells.get(nextCell++));
                processed++;
            }
            return processed;
        }

        private boolean isComplete() {
            // Cancellation counts as complete so the tick loop removes the task; wasCancelled then
            // decides whether an aftermath task is queued.
            return cancelled || nextCell >= cells.size();
        }

        private boolean wasCancelled() {
            return cancelled;
        }

        private AftermathTask createAftermath() {
            // The destruction radius goes in as profileRadius, so the aftermath knows the crater's
            // footprint separately from its own wider radius.
            return new AftermathTask(level, center, aftermathRadius, owner, skillInstance, smoothCrater,
                    radius, craterDepth);
        }

        /**
         * The cell box is only a coarse filter; each block is tested again by its own center
         * against the sphere or bowl. Blocks skipped for an unloaded chunk or the world border are
         * never retried, because the cell is not revisited.
         */
        private void destroyCell(Cell cell) {
            BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
            for (int x = cell.minX(); x <= cell.maxX(); x++) {
                double dx = x + 0.5D - center.x;
                for (int y = cell.minY(); y <= cell.maxY(); y++) {
                    // Cell bounds come straight from the center and are never clamped to the build
                    // limits, so positions outside them are skipped here.
                    if (y < level.getMinBuildHeight() || y >= level.getMaxBuildHeight()) continue;
                    double dy = y + 0.5D - center.y;
                    for (int z = cell.minZ(); z <= cell.maxZ(); z++) {
                        double dz = z + 0.5D - center.z;
                        if (smoothCrater ? !isInsideSmoothCrater(dx, dz, y + 0.5D)
                                : dx * dx + dy * dy + dz * dz > radiusSquared) {
                            continue;
                        }

                        pos.set(x, y, z);
                        if (!level.hasChunkAt(pos) || !level.getWorldBorder().isWithinBounds(pos)) continue;
                        destroyBlock(pos);
                    }
                }
            }
        }

        /**
         * Bowl profile: depth = craterDepth * (1 - (d/r)^2)^1.25 at horizontal distance d. For r =
         * 10, depth 6 and d = 5: 0.75^1.25 ≈ 0.698, so depth ≈ 4.19 and block centers from
         * center.y - 4.19 up to center.y are inside. The depth is 6 at the center and 0 at the
         * rim.
         */
        private boolean isInsideSmoothCrater(double dx, double dz, double blockCenterY) {
            double horizontalDistanceSquared = dx * dx + dz * dz;
            // Nothing above the center plane is carved here; the aftermath clears what stands
            // above the bowl.
            if (horizontalDistanceSquared > radiusSquared || blockCenterY > center.y) return false;

            double normalizedDistance = Math.sqrt(horizontalDistanceSquared) / radius;
            double remainingProfile = Math.max(0.0D, 1.0D - normalizedDistance * normalizedDistance);
            double depth = craterDepth * Math.pow(remainingProfile, 1.25D);
            return blockCenterY >= center.y - depth;
        }

        private void destroyBlock(BlockPos pos) {
            // The barrier check comes first, so the grief event is never fired for positions
            // inside a barrier.
            if (FourthProtectionManager.isInsideBarrier(level, Vec3.atCenterOf(pos))) return;

            BlockState state = level.getBlockState(pos);
            boolean containsFluid = !state.getFluidState().isEmpty();
            // Plain air is skipped, but a block holding fluid is still removed. The
            // negative-hardness check, which marks unbreakable blocks, only applies to blocks
            // without fluid.
            if ((state.isAir() && !containsFluid)
                    || state.is(TensuraBlockTags.MAGIC_EXPLOSION_IMMUNE)
                    || (!containsFluid && state.getBlock().defaultDestroyTime() < 0.0F)) {
                return;
            }

            // Listeners of the pre-grief event can veto each block.
            if (TensuraSkillEvents.SKILL_GRIEF_PRE.invoker()
                    .grief(skillInstance, level, owner, pos.getX(), pos.getY(), pos.getZ()).isFalse()) {
                return;
            }

            boolean changed;
            // removeBlock leaves a block's fluid in place, so fluid-holding blocks are set
            // straight to air and the fluid is removed as well.
            if (containsFluid) {
                changed = level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
            } else {
                changed = level.removeBlock(pos, false);
            }

            // The post-grief event fires only when the world actually changed.
            if (changed) {
                TensuraSkillEvents.SKILL_GRIEF_POS.invoker()
                        .grief(skillInstance, level, owner, pos.getX(), pos.getY(), pos.getZ());
            }
        }
    }

    /**
     * Aftermath for a finished crater. Phase one handles every column in nearest-first order; for
     * bowl craters, phase two then removes fluids column by column, farthest first.
     */
    private static final class AftermathTask {
        private final ServerLevel level;
        private final Vec3 center;
        /**
         * Vertical band the aftermath works in. With center.y 64.3 and radius 20, minY =
         * floor(44.3) - 2 = 42 and maxY = ceil(148.3) = 149, each clamped to the build limits.
         */
        private final int minY;
        private final int maxY;
        private final LivingEntity owner;
        private final ManasSkillInstance skillInstance;
        private final boolean smoothCrater;
        private final float craterRadius;
        private final float craterDepth;
        private final List<Column> columns;
        private int nextColumn;
        /**
         * Counts columns already cleaned of fluid, starting from the far end of the list.
         */
        private int nextFluidCleanupColumn;
        private boolean cancelled;

        private AftermathTask(ServerLevel level, Vec3 center, float aftermathRadius, LivingEntity owner,
                              ManasSkillInstance skillInstance, boolean smoothCrater, float profileRadius,
                              float craterDepth) {
            this.level = level;
            this.center = center;
            this.minY = Math.max(level.getMinBuildHeight(),
                    (int) Math.floor(center.y - aftermathRadius) - 2);
            this.maxY = Math.min(level.getMaxBuildHeight() - 1,
                    (int) Math.ceil(center.y + aftermathRadius + SHOCKWAVE_STRUCTURE_HEIGHT));
            this.owner = owner;
            this.skillInstance = skillInstance;
            this.smoothCrater = smoothCrater;
            this.craterRadius = profileRadius;
            this.craterDepth = craterDepth;
            this.columns = buildColumns(center, aftermathRadius);
            // For spherical craters the fluid phase is marked done from the start, so only
            // nextColumn decides completion.
            this.nextFluidCleanupColumn = smoothCrater ? 0 : columns.size();
        }

        private int tick(int columnBudget) {
            // Same per-tick rule check as the carving task; a cancelled aftermath is simply
            // dropped.
            if (DestructiveSkillSafety.shouldPreventTerrainDamage() || !TensuraGameRules.canSkillGrief(level)) {
                cancelled = true;
                return 0;
            }

            int processed = 0;
            while (processed < columnBudget && nextColumn < columns.size()) {
                processColumn(columns.get(nextColumn++));
                processed++;
            }

            // Once every column is processed, fluid cleanup walks the columns in reverse order on the same budget.
            while (processed < columnBudget && smoothCrater
                    && nextColumn >= columns.size()
                    && nextFluidCleanupColumn < columns.size()) {
                // With 100 columns the first cleanup step takes index 99, the farthest column, and
                // works inward toward the center.
                int reverseIndex = columns.size() - 1 - nextFluidCleanupColumn++;
                evaporateFluidsInColumn(columns.get(reverseIndex));
                processed++;
            }

            return processed;
        }

        private boolean isComplete() {
            // Spherical craters finish after phase one; bowl craters also need every column
            // cleaned of fluid.
            return cancelled || (nextColumn >= columns.size()
                    && (!smoothCrater || nextFluidCleanupColumn >= columns.size()));
        }

        private void processColumn(Column column) {
            BlockPos chunkCheck = new BlockPos(column.x(), level.getMinBuildHeight(), column.z());
            // One check at the column's lowest y covers the whole column; skipped columns are not
            // retried.
            if (!level.hasChunkAt(chunkCheck) || !level.getWorldBorder().isWithinBounds(chunkCheck)) return;

            // Columns inside the carved footprint of a bowl get the profile-based treatment; the
            // rest go through the surface search below.
            if (smoothCrater && isInsideCraterProfile(column)) {
                processSmoothCraterColumn(column);
                return;
            }

            BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
            // The heightmap gives the first free y, so subtract one for the surface block.
            int surfaceY = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, column.x(), column.z()) - 1;
            // The search covers at most SURFACE_SEARCH_DEPTH blocks below the top and never goes
            // below minY.
            int lowestSearchY = Math.max(minY, surfaceY - SURFACE_SEARCH_DEPTH);
            // Sentinel meaning no scorchable block has been seen yet.
            int fallbackSurfaceY = Integer.MIN_VALUE;

            while (surfaceY >= lowestSearchY) {
                cursor.set(column.x(), surfaceY, column.z());
                BlockState surface = level.getBlockState(cursor);
                // Any scorchable block is remembered as a fallback, but the search goes on through
                // stone-like ones looking for natural ground. Non-scorchable blocks are simply
                // passed over.
                if (isScorchableSurface(surface)) {
                    if (fallbackSurfaceY == Integer.MIN_VALUE) fallbackSurfaceY = surfaceY;
                    if (!isNaturalGroundSurface(surface)) {
                        surfaceY--;
                        continue;
                    }

                    // Everything from here up to maxY is cleared, including any stone or other
                    // blocks that were above this ground during the search.
                    clearShockwaveColumn(column.x(), column.z(), surfaceY);
                    clearSurfaceVegetation(cursor);
                    if (!surface.is(Blocks.COARSE_DIRT)) replaceWithCoarseDirt(cursor, surface);
                    return;
                }
                surfaceY--;
            }

            // No natural ground was found in range, so the topmost scorchable block is treated as
            // the surface.
            if (fallbackSurfaceY != Integer.MIN_VALUE) {
                cursor.set(column.x(), fallbackSurfaceY, column.z());
                clearShockwaveColumn(column.x(), column.z(), fallbackSurfaceY);
                clearSurfaceVegetation(cursor);
                // The state is read again here because the loop's variable holds the lowest block
                // checked, not this one.
                BlockState fallbackSurface = level.getBlockState(cursor);
                if (!fallbackSurface.is(Blocks.COARSE_DIRT)) replaceWithCoarseDirt(cursor, fallbackSurface);
            }
        }

        /**
         * Uses the crater's radius, not the aftermath radius, so columns past the rim but within
         * the aftermath fall through to the surface search.
         */
        private boolean isInsideCraterProfile(Column column) {
            double dx = column.x() + 0.5D - center.x;
            double dz = column.z() + 0.5D - center.z;
            return dx * dx + dz * dz <= craterRadius * craterRadius;
        }

        private void processSmoothCraterColumn(Column column) {
            double dx = column.x() + 0.5D - center.x;
            double dz = column.z() + 0.5D - center.z;
            double normalizedDistance = Math.sqrt(dx * dx + dz * dz) / craterRadius;
            double remainingProfile = Math.max(0.0D, 1.0D - normalizedDistance * normalizedDistance);
            double depth = craterDepth * Math.pow(remainingProfile, 1.25D);
            // Lands on the block just below the carved bowl. With center.y 64.0 and depth 4.19:
            // ceil(59.31) - 1 = 59, while carving removed y >= 60. At the rim, depth 0 gives 63,
            // just under the first removed y of 64.
            int floorBlockY = (int) Math.ceil(center.y - depth - 0.5D) - 1;
            int surfaceTopY = level.getHeight(Heightmap.Types.WORLD_SURFACE, column.x(), column.z()) - 1;
            // The top is raised to the actual world surface when that is higher than maxY, so tall
            // structures over the crater are removed entirely.
            int topY = Math.min(level.getMaxBuildHeight() - 1, Math.max(maxY, surfaceTopY));
            floorBlockY = Math.max(level.getMinBuildHeight(), floorBlockY);

            BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
            // Clear everything above the crater floor, from the top down.
            for (int y = topY; y > floorBlockY; y--) {
                cursor.set(column.x(), y, column.z());
                BlockState state = level.getBlockState(cursor);
                // Blocks that hold fluid count as well, so water lying in the bowl is removed
                // along with solid blocks.
                if (!state.isAir() || !state.getFluidState().isEmpty()) {
                    removeShockwaveBlock(cursor, state);
                }
            }

            cursor.set(column.x(), floorBlockY, column.z());
            BlockState floor = level.getBlockState(cursor);
            if (!floor.isAir()) {
                clearSurfaceVegetation(cursor);
                // Unlike the surface search, a stone floor is scorched here too, since any
                // scorchable block qualifies.
                if (!floor.is(Blocks.COARSE_DIRT) && isScorchableSurface(floor)) {
                    replaceWithCoarseDirt(cursor, floor);
                }
            }
        }

        /**
         * Removes every non-air block, fluids included, from just above the surface up to the band
         * top.
         */
        private void clearShockwaveColumn(int x, int z, int surfaceY) {
            BlockPos.MutableBlockPos structurePos = new BlockPos.MutableBlockPos();
            int topY = Math.min(maxY, level.getMaxBuildHeight() - 1);
            for (int y = surfaceY + 1; y <= topY; y++) {
                structurePos.set(x, y, z);
                BlockState state = level.getBlockState(structurePos);
                if (!state.isAir()) removeShockwaveBlock(structurePos, state);
            }
        }

        /**
         * Removes any block holding fluid from the higher of maxY and the world surface down to
         * minY, across every aftermath column. A block that only holds some fluid is replaced by
         * air as a whole.
         */
        private void evaporateFluidsInColumn(Column column) {
            BlockPos chunkCheck = new BlockPos(column.x(), level.getMinBuildHeight(), column.z());
            if (!level.hasChunkAt(chunkCheck) || !level.getWorldBorder().isWithinBounds(chunkCheck)) return;

            int surfaceY = level.getHeight(Heightmap.Types.WORLD_SURFACE, column.x(), column.z()) - 1;
            int topY = Math.min(level.getMaxBuildHeight() - 1, Math.max(maxY, surfaceY));
            BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
            // Scan top-down and remove any fluid left in the column.
            for (int y = topY; y >= minY; y--) {
                cursor.set(column.x(), y, column.z());
                BlockState state = level.getBlockState(cursor);
                if (!state.getFluidState().isEmpty()) removeShockwaveBlock(cursor, state);
            }
        }

        /**
         * Checks the two blocks above the surface, which covers two-block plants such as tall
         * grass, large ferns and tall flowers.
         */
        private void clearSurfaceVegetation(BlockPos surfacePos) {
            BlockPos.MutableBlockPos vegetationPos = new BlockPos.MutableBlockPos();
            for (int offsetY = 1; offsetY <= 2; offsetY++) {
                vegetationPos.set(surfacePos.getX(), surfacePos.getY() + offsetY, surfacePos.getZ());
                BlockState vegetation = level.getBlockState(vegetationPos);
                if (isClearableSurfaceVegetation(vegetation)) removeVegetation(vegetationPos, vegetation);
            }
        }

        private void removeVegetation(BlockPos pos, BlockState state) {
            removeShockwaveBlock(pos, state);
        }

        /**
         * Same rules as the carving task's destroyBlock except that air is not filtered; every
         * caller checks for air or fluid first.
         */
        private void removeShockwaveBlock(BlockPos pos, BlockState state) {
            boolean containsFluid = !state.getFluidState().isEmpty();
            if (state.is(TensuraBlockTags.MAGIC_EXPLOSION_IMMUNE)
                    || (!containsFluid && state.getBlock().defaultDestroyTime() < 0.0F)
                    || !canGrief(pos)) {
                return;
            }

            boolean changed = containsFluid
                    ? level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState())
                    : level.removeBlock(pos, false);
            if (changed) notifyGrief(pos);
        }

        private void replaceWithCoarseDirt(BlockPos pos, BlockState state) {
            // The hardness check applies here even to blocks holding fluid, unlike
            // removeShockwaveBlock.
            if (state.is(TensuraBlockTags.MAGIC_EXPLOSION_IMMUNE)
                    || state.getBlock().defaultDestroyTime() < 0.0F
                    || !canGrief(pos)) {
                return;
            }

            if (level.setBlockAndUpdate(pos, Blocks.COARSE_DIRT.defaultBlockState())) notifyGrief(pos);
        }

        private boolean canGrief(BlockPos pos) {
            // The barrier check runs first, so the pre-grief event is never fired inside a
            // barrier.
            if (FourthProtectionManager.isInsideBarrier(level, Vec3.atCenterOf(pos))) return false;
            return !TensuraSkillEvents.SKILL_GRIEF_PRE.invoker()
                    .grief(skillInstance, level, owner, pos.getX(), pos.getY(), pos.getZ()).isFalse();
        }

        private void notifyGrief(BlockPos pos) {
            TensuraSkillEvents.SKILL_GRIEF_POS.invoker()
                    .grief(skillInstance, level, owner, pos.getX(), pos.getY(), pos.getZ());
        }
    }

    /**
     * Bounding box: a sphere uses center ± radius on every axis. A bowl uses ± radius horizontally
     * and vertically runs from one block below its deepest point up to center.y. Cells are stepped
     * by 2 from the min corner, and List.sort is stable, so cells at the same distance keep their
     * build order.
     */
    private static List<Cell> buildCells(Vec3 center, float radius, boolean smoothCrater, float craterDepth) {
        int minX = (int) Math.floor(center.x - radius);
        // For center.y 64.3 and depth 6 this gives floor(58.3) - 1 = 57, one block below the
        // deepest carved y of 58.
        int minY = smoothCrater ? (int) Math.floor(center.y - craterDepth) - 1 : (int) Math.floor(center.y - radius);
        int minZ = (int) Math.floor(center.z - radius);
        int maxX = (int) Math.floor(center.x + radius);
        int maxY = smoothCrater ? (int) Math.floor(center.y) : (int) Math.floor(center.y + radius);
        int maxZ = (int) Math.floor(center.z + radius);
        double radiusSquared = radius * radius;

        List<Cell> cells = new ArrayList<>();
        for (int x = minX; x <= maxX; x += CELL_SIZE) {
            int cellMaxX = Math.min(x + CELL_SIZE - 1, maxX);
            for (int y = minY; y <= maxY; y += CELL_SIZE) {
                int cellMaxY = Math.min(y + CELL_SIZE - 1, maxY);
                for (int z = minZ; z <= maxZ; z += CELL_SIZE) {
                    int cellMaxZ = Math.min(z + CELL_SIZE - 1, maxZ);
                    // A cell is kept if its nearest block center lies within the radius. Because
                    // bowl depth never exceeds the radius, every bowl block also lies inside that
                    // sphere, so the same test works for both modes.
                    if (distanceToCellSquared(center, x, y, z, cellMaxX, cellMaxY, cellMaxZ) <= radiusSquared) {
                        cells.add(new Cell(x, y, z, cellMaxX, cellMaxY, cellMaxZ,
                                distanceToCellCenterSquared(center, x, y, z, cellMaxX, cellMaxY, cellMaxZ)));
                    }
                }
            }
        }

        cells.sort(Comparator.comparingDouble(Cell::distanceSquared));
        return cells;
    }

    /**
     * Squared distance from the center to the nearest block center in the cell; an axis where the
     * center falls inside the range adds 0.
     */
    private static double distanceToCellSquared(Vec3 center, int minX, int minY, int minZ,
                                                int maxX, int maxY, int maxZ) {
        double dx = distanceToRange(center.x, minX + 0.5D, maxX + 0.5D);
        double dy = distanceToRange(center.y, minY + 0.5D, maxY + 0.5D);
        double dz = distanceToRange(center.z, minZ + 0.5D, maxZ + 0.5D);
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Gap from the value to an interval; e.g. value 3.2 with range 5.5..6.5 gives 2.3, and a value
     * inside the range gives 0.
     */
    private static double distanceToRange(double value, double min, double max) {
        if (value < min) return min - value;
        if (value > max) return value - max;
        return 0.0D;
    }

    /**
     * Geometric center of the block span: min 4 and max 5 give (4 + 5 + 1) * 0.5 = 5.0.
     */
    private static double distanceToCellCenterSquared(Vec3 center, int minX, int minY, int minZ,
                                                      int maxX, int maxY, int maxZ) {
        double dx = (minX + maxX + 1) * 0.5D - center.x;
        double dy = (minY + maxY + 1) * 0.5D - center.y;
        double dz = (minZ + maxZ + 1) * 0.5D - center.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Unlike buildCells, the max bounds round up; each column is kept if its center lies within
     * the horizontal radius, and the list is sorted nearest-first.
     */
    private static List<Column> buildColumns(Vec3 center, float radius) {
        int minX = (int) Math.floor(center.x - radius);
        int minZ = (int) Math.floor(center.z - radius);
        int maxX = (int) Math.ceil(center.x + radius);
        int maxZ = (int) Math.ceil(center.z + radius);
        double radiusSquared = radius * radius;

        List<Column> columns = new ArrayList<>();
        for (int x = minX; x <= maxX; x++) {
            double dx = x + 0.5D - center.x;
            for (int z = minZ; z <= maxZ; z++) {
                double dz = z + 0.5D - center.z;
                double distanceSquared = dx * dx + dz * dz;
                if (distanceSquared <= radiusSquared) {
                    columns.add(new Column(x, z, distanceSquared));
                }
            }
        }
        columns.sort(Comparator.comparingDouble(Column::distanceSquared));
        return columns;
    }

    /**
     * Twenty ground blocks that can be turned into coarse dirt.
     */
    private static boolean isScorchableSurface(BlockState state) {
        return state.is(Blocks.GRASS_BLOCK) || state.is(Blocks.DIRT) || state.is(Blocks.COARSE_DIRT)
                || state.is(Blocks.PODZOL) || state.is(Blocks.MYCELIUM) || state.is(Blocks.ROOTED_DIRT)
                || state.is(Blocks.DIRT_PATH) || state.is(Blocks.SAND) || state.is(Blocks.RED_SAND)
                || state.is(Blocks.GRAVEL) || state.is(Blocks.CLAY) || state.is(Blocks.MUD)
                || state.is(Blocks.MUDDY_MANGROVE_ROOTS)
                || state.is(Blocks.STONE) || state.is(Blocks.DEEPSLATE) || state.is(Blocks.TUFF)
                || state.is(Blocks.CALCITE) || state.is(Blocks.TERRACOTTA)
                || state.is(Blocks.NETHERRACK) || state.is(Blocks.END_STONE);
    }

    /**
     * The scorchable list without stone, deepslate, tuff, calcite and terracotta; the surface
     * search prefers these blocks and uses stone-like ones only as a fallback.
     */
    private static boolean isNaturalGroundSurface(BlockState state) {
        return state.is(Blocks.GRASS_BLOCK) || state.is(Blocks.DIRT) || state.is(Blocks.COARSE_DIRT)
                || state.is(Blocks.PODZOL) || state.is(Blocks.MYCELIUM) || state.is(Blocks.ROOTED_DIRT)
                || state.is(Blocks.DIRT_PATH) || state.is(Blocks.SAND) || state.is(Blocks.RED_SAND)
                || state.is(Blocks.GRAVEL) || state.is(Blocks.CLAY) || state.is(Blocks.MUD)
                || state.is(Blocks.MUDDY_MANGROVE_ROOTS)
                || state.is(Blocks.NETHERRACK) || state.is(Blocks.END_STONE);
    }

    /**
     * Small plants checked in the two blocks above a scorched surface.
     */
    private static boolean isClearableSurfaceVegetation(BlockState state) {
        return state.is(BlockTags.SMALL_FLOWERS) || state.is(BlockTags.TALL_FLOWERS)
                || state.is(BlockTags.SAPLINGS)
                || state.is(Blocks.SHORT_GRASS) || state.is(Blocks.TALL_GRASS)
                || state.is(Blocks.FERN) || state.is(Blocks.LARGE_FERN)
                || state.is(Blocks.DEAD_BUSH) || state.is(Blocks.PINK_PETALS)
                || state.is(Blocks.BROWN_MUSHROOM) || state.is(Blocks.RED_MUSHROOM)
                || state.is(Blocks.SWEET_BERRY_BUSH) || state.is(Blocks.VINE);
    }

    /**
     * Inclusive block bounds; distanceSquared is measured to the cell center and only serves as
     * the sort key.
     */
    private record Cell(int minX, int minY, int minZ, int maxX, int maxY, int maxZ, double distanceSquared) {
    }

    /**
     * Horizontal block coordinates plus squared distance from the center to the column's center,
     * used for sorting.
     */
    private record Column(int x, int z, double distanceSquared) {
    }
}
