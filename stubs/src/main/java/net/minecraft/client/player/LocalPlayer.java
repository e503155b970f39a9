// Stand-in for Minecraft's LocalPlayer: the player this client controls, with its movement input.
package net.minecraft.client.player;

import net.minecraft.world.level.Level;

public class LocalPlayer extends AbstractClientPlayer {
    public Input input = new Input();

    public LocalPlayer(Level level, String name) {
        super(level, name);
    }
}
