/*
 * Operator-only debug commands that preview two ultimate-skill effects at the player's aim. The
 * laser rain branch spawns one DragonRoarCircle, flagged as a strike effect, on the ground under
 * the crosshair. The Godly Smite branch spawns a charge effect, then chains two delayed callbacks
 * through DragonRoarStrikeSequence: one turns the charge into a strike, and one adds impact
 * particles and an explosion sound.
 */
package com.github.dalreria.tennogamenolife.command;

import com.github.dalreria.tennogamenolife.ability.skill.ultimate.DragonRoarStrikeSequence;
import com.github.dalreria.tennogamenolife.ability.skill.ultimate.GodlySmiteVfx;
import com.github.dalreria.tennogamenolife.entity.DragonRoarCircle;
import com.github.dalreria.tennogamenolife.registry.entity.TenreincarnationEntities;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class LaserRainDebugCommand {
    private static final double TARGET_RANGE = 64.0D;

    private LaserRainDebugCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("ngl")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.literal("debug")
                                .then(Commands.literal("laser_rain")
                                        .executes(LaserRainDebugCommand::execute))
                                .then(Commands.literal("godly_smite")
                                        .executes(LaserRainDebugCommand::executeGodlySmite)))
        );
    }

    private static int execute(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().getPlayerOrException();
        ServerLevel level = player.serverLevel();
        Vec3 targetPos = getTargetPosition(player);

        DragonRoarCircle strikeVfx = new DragonRoarCircle(TenreincarnationEntities.DRAGON_ROAR_CIRCLE.get(), level);
        strikeVfx.setPos(targetPos);
        strikeVfx.setStrikeVfx(true);
        strikeVfx.setVfxSeed(level.random.nextInt());
        // Life is set below to 123, three more than this 120 duration.
        strikeVfx.setVfxDuration(120);
        strikeVfx.setVfxStartGameTime(level.getGameTime());
        // The value is relative to the target: a player at y 70 aiming at ground at y 64 gives 70
        // + 200 - 64 = 206, so the start sits 200 blocks above the player's feet.
        strikeVfx.setVfxStartHeight((float) (player.getY() + 200.0D - targetPos.y));
        strikeVfx.setLife(123);
        level.addFreshEntity(strikeVfx);

        context.getSource().sendSuccess(() -> Component.literal("已在准星锁定点播放激光雨特效（无爆炸）"), false);
        return 1;
    }

    private static int executeGodlySmite(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().getPlayerOrException();
        ServerLevel level = player.serverLevel();

        DragonRoarCircle vfx = GodlySmiteVfx.spawnCharge(level, player);
        // The release callback runs after CHARGE_DURATION_TICKS and reads the player's aim at that
        // moment, so turning during the charge moves the strike; if the charge entity was removed
        // in the meantime, a new strike entity is spawned instead of reusing it.
        DragonRoarStrikeSequence.start(level, GodlySmiteVfx.CHARGE_DURATION_TICKS, () -> {
            Vec3 targetPos = GodlySmiteVfx.getReleaseImpactSurface(player);
            Vec3 origin = GodlySmiteVfx.getReleaseOrigin(player);
            if (!vfx.isRemoved()) {
                GodlySmiteVfx.beginStrike(level, vfx, targetPos, origin);
            } else {
                GodlySmiteVfx.spawnStrike(level, targetPos, origin);
            }
            // A null player argument plays the sound to everyone nearby, the caster included;
            // volume 8 widens the distance it can be heard from.
            level.playSound(null, targetPos.x, targetPos.y, targetPos.z, SoundEvents.WITHER_SPAWN, SoundSource.PLAYERS, 8.0F, 0.72F);
            // The inner callback captures targetPos, so the impact lands where the strike was
            // aimed even if the player moves after release.
            DragonRoarStrikeSequence.start(level, GodlySmiteVfx.IMPACT_DELAY_TICKS, () -> {
                GodlySmiteVfx.spawnImpactParticles(level, targetPos);
                level.playSound(null, targetPos.x, targetPos.y, targetPos.z, SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, 8.0F, 0.62F);
            });
        });

        context.getSource().sendSuccess(() -> Component.literal("Godly Smite VFX preview started (no damage)."), false);
        return 1;
    }

    private static Vec3 getTargetPosition(ServerPlayer player) {
        // First ray: up to TARGET_RANGE blocks from the eyes along the look direction, against
        // block outlines and ignoring fluids; on a miss the ray's end point in mid-air is kept.
        Vec3 eyePos = player.getEyePosition();
        Vec3 endPos = eyePos.add(player.getLookAngle().scale(TARGET_RANGE));
        ClipContext context = new ClipContext(eyePos, endPos, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player);
        BlockHitResult result = player.level().clip(context);
        Vec3 aimedPosition = result.getType() == HitResult.Type.MISS ? endPos : result.getLocation();

        // Second ray drops straight down from one block above the aimed point to below the minimum
        // build height, so a point in the air or on a wall face lands on the surface beneath it.
        // Starting above lets it catch the block the point already touches. Over the void it
        // misses and the aimed point is used unchanged.
        BlockHitResult groundResult = player.level().clip(new ClipContext(
                aimedPosition.add(0.0D, 1.0D, 0.0D),
                new Vec3(aimedPosition.x, player.level().getMinBuildHeight() - 1.0D, aimedPosition.z),
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player));
        return groundResult.getType() == HitResult.Type.MISS ? aimedPosition : groundResult.getLocation();
    }
}
