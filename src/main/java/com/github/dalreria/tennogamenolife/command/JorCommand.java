/*
 * Registers a chat command that turns damage test mode on or off for the calling player, stores
 * the choice under the player's UUID in DamageTestManager, and confirms with a colored chat
 * message.
 */
package com.github.dalreria.tennogamenolife.command;

import com.github.dalreria.tennogamenolife.util.DamageTestManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * 伤害测试命令
 * 用于切换玩家的伤害测试模式
 */
public class JorCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Permission level 0 lets any player run it; only the boolean argument node has an
        // executes handler, so the bare literal without true or false does not run.
        dispatcher.register(Commands.literal("aqzl")
                .requires(source -> source.hasPermission(0))
                .then(Commands.argument("enabled", BoolArgumentType.bool())
                        .executes(context -> executeJorCommand(context, BoolArgumentType.getBool(context, "enabled")))));
    }

    private static int executeJorCommand(CommandContext<CommandSourceStack> context, boolean enabled) {
        CommandSourceStack source = context.getSource();
        // Console or command-block sources have no ServerPlayer entity, so they get the failure
        // message and return 0 instead of 1.
        if (source.getEntity() instanceof ServerPlayer player) {
            DamageTestManager.setDamageTestMode(player.getUUID(), enabled);
            String message = enabled ? "§a伤害测试模式已启用，你的攻击伤害将会在聊天栏显示" : "§c伤害测试模式已禁用";
            source.sendSuccess(() -> Component.literal(message), false);
            return 1;
        }
        source.sendFailure(Component.literal("§c只有玩家才能使用此命令"));
        return 0;
    }
}
