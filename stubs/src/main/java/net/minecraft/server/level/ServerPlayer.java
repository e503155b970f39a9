// Stand-in for Minecraft's ServerPlayer: a player on the stand-in server (what it is sent is kept in its messages).
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.stats.StatsCounter;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    private final MinecraftServer server;
    private final StatsCounter stats = new StatsCounter();

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public StatsCounter getStats() {
        return stats;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public CommandSourceStack createCommandSourceStack() {
        // Fixed level 4 here; Minecraft uses the player's op level.
        return new CommandSourceStack(this, serverLevel(), position(), 4, getName().getString());
    }

    /**
     * Empty here; Minecraft's ServerPlayer loads and saves its own fields.
     */
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder builder) {
    }
}
