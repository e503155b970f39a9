// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, with which permission; feedback goes to the entity or the console.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class CommandSourceStack {
    private final Entity entity;
    private final ServerLevel level;
    private final Vec3 position;
    private final int permissionLevel;
    private final String textName;
    private final List<Component> consoleOutput = new ArrayList<>();

    public CommandSourceStack(Entity entity, ServerLevel level, Vec3 position, int permissionLevel, String textName) {
        this.entity = entity;
        this.level = level;
        this.position = position;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public Entity getEntity() {
        return entity;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) {
            return player;
        }
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public ServerLevel getLevel() {
        return level;
    }

    public MinecraftServer getServer() {
        return level.getServer();
    }

    /** What was sent to a source with no entity (the console), oldest first. */
    public List<Component> getConsoleOutput() {
        return consoleOutput;
    }

    /**
     * The broadcast flag is ignored here and success always reaches the source; Minecraft can
     * silence the source and tells other operators when the flag is set.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        send(message.get());
    }

    public void sendFailure(Component message) {
        send(message.copy().withStyle(net.minecraft.ChatFormatting.RED));
    }

    private void send(Component message) {
        if (entity != null) {
            entity.sendSystemMessage(message);
        } else {
            consoleOutput.add(message);
        }
    }
}
