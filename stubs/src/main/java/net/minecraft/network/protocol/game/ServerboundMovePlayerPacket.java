// Stand-in for Minecraft's ServerboundMovePlayerPacket: the position a client asks to move its player to.
package net.minecraft.network.protocol.game;

public class ServerboundMovePlayerPacket {
    protected final double x;
    protected final double y;
    protected final double z;

    public ServerboundMovePlayerPacket(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX(double fallback) {
        return x;
    }

    public double getY(double fallback) {
        return y;
    }

    public double getZ(double fallback) {
        return z;
    }
}
