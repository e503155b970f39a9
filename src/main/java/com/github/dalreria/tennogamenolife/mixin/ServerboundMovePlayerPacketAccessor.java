/*
 * Exposes setters for the x, y and z fields of the serverbound player-move packet; @Mutable strips
 * their final modifier so the accessors can write them after construction.
 */
package com.github.dalreria.tennogamenolife.mixin;

import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ServerboundMovePlayerPacket.class)
public interface ServerboundMovePlayerPacketAccessor {
    @Accessor("x")
    @Mutable
    void tennogamenolife$setX(double x);

    @Accessor("y")
    @Mutable
    void tennogamenolife$setY(double y);

    @Accessor("z")
    @Mutable
    void tennogamenolife$setZ(double z);
}
