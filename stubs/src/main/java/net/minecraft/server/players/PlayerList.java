// Stand-in for Minecraft's PlayerList: the players on the server, their login and respawn.
package net.minecraft.server.players;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import java.util.ArrayList;
import java.util.List;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** A player joins the overworld at its spawn and NeoForge's login event is posted. */
    public ServerPlayer placeNewPlayer(String name) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), name);
        player.setPos(0.5, server.overworld().getSpawnY(), 0.5);
        players.add(player);
        server.overworld().addFreshEntity(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** A new player entity replaces the dead one; NeoForge's clone event copies what mods keep. */
    public ServerPlayer respawn(ServerPlayer old, boolean keepAllPlayerData) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), old.getName().getString());
        player.setPos(0.5, server.overworld().getSpawnY(), 0.5);
        players.set(players.indexOf(old), player);
        old.discard();
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, !keepAllPlayerData));
        server.overworld().addFreshEntity(player);
        return player;
    }
}
