// The example start: loads the mod through the stand-in loader (add --client for the client side), puts one player on
// a small grass floor in the one level, then reads commands from standard input, runs each as that player and prints
// the feedback and any entity the command spawned.
package standin;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class ExampleServer {
    public static void main(String[] args) throws IOException {
        Loader loader = Loader.start(List.of(args).contains("--client") ? Dist.CLIENT : Dist.DEDICATED_SERVER);
        ServerLevel level = loader.server.overworld();
        for (int x = -32; x < 32; x++) {
            for (int z = -32; z < 32; z++) {
                level.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.GRASS_BLOCK.defaultBlockState());
            }
        }
        ServerPlayer player = loader.server.getPlayerList().placeNewPlayer("Dev");
        player.setXRot(45.0F);
        System.out.println("Ready: player Dev at " + player.position() + ". Type a command, e.g. /aqzl true");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank()) {
                continue;
            }
            int seen = player.getReceivedMessages().size();
            List<Entity> before = new ArrayList<>(level.getAllEntities());
            loader.server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line.trim());
            for (Component message : player.getReceivedMessages().subList(seen, player.getReceivedMessages().size())) {
                System.out.println("  " + message.getString());
            }
            for (Entity entity : level.getAllEntities()) {
                if (!before.contains(entity)) {
                    System.out.println("  + " + entity.getName().getString() + " at " + entity.position());
                }
            }
        }
    }
}
