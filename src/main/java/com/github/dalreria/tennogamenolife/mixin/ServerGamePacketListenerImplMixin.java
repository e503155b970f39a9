/*
 * Rewrites the coordinates in each player move packet before the vanilla move handling reads them.
 * The requested position goes through FourthProtectionManager.clipPlayerTarget, and the result is
 * written back into the packet through its accessor.
 */
package com.github.dalreria.tennogamenolife.mixin;

import com.github.dalreria.tennogamenolife.ability.skill.intrinsic.FourthProtectionManager;

import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Clips the position a player's move packet asks for at any Fourth Protection barrier, once the
 * handler runs on the server thread.
 */
@Mixin(ServerGamePacketListenerImpl.class)
public abstract class ServerGamePacketListenerImplMixin {
    @Shadow
    public ServerPlayer player;

    /**
     * The hook sits after ensureRunningOnSameThread, which aborts the network-thread call and
     * reschedules the handler, so this body runs once, on the server thread.
     */
    @Inject(method = "handleMovePlayer", at = @At(value = "INVOKE", shift = At.Shift.AFTER,
            target = "Lnet/minecraft/network/protocol/PacketUtils;ensureRunningOnSameThread(Lnet/minecraft/network/protocol/Packet;Lnet/minecraft/network/PacketListener;Lnet/minecraft/server/level/ServerLevel;)V"))
    private void tennogamenolife$clipToBarrier(ServerboundMovePlayerPacket packet, CallbackInfo callbackInfo) {
        // getX, getY and getZ fall back to the player's current coordinates when the packet has no
        // position, so a rotation-only packet from a player at (3, 70, -2) is checked at (3, 70,
        // -2).
        Vec3 target = FourthProtectionManager.clipPlayerTarget(player,
                new Vec3(packet.getX(player.getX()), packet.getY(player.getY()), packet.getZ(player.getZ())));
        ServerboundMovePlayerPacketAccessor accessor = (ServerboundMovePlayerPacketAccessor) packet;
        accessor.tennogamenolife$setX(target.x);
        accessor.tennogamenolife$setY(target.y);
        accessor.tennogamenolife$setZ(target.z);
    }
}
