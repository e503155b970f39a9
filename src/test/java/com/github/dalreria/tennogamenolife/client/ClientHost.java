package com.github.dalreria.tennogamenolife.client;

import com.mojang.blaze3d.vertex.PoseStack;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.RaceAPI;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;

import standin.Loader;

/** The mod started once per test JVM on the stand-in client, with helpers to place players and render entities. */
final class ClientHost {
    static final Minecraft MC = start();

    private ClientHost() {
    }

    private static Minecraft start() {
        Loader.start(Dist.CLIENT);
        return Minecraft.getInstance();
    }

    /** Another player in the client level, of the race if one is given. */
    static LocalPlayer player(String name, ManasRace race) {
        LocalPlayer player = new LocalPlayer(MC.level, name);
        MC.level.addFreshEntity(player);
        if (race != null) {
            RaceAPI.getRaceFrom(player).setRace(race, false);
        }
        return player;
    }

    /** The vertices the entity's renderer draws, by texture path. */
    static Map<String, Integer> render(Entity entity) {
        MultiBufferSource.BufferSource buffer = new MultiBufferSource.BufferSource();
        MC.getEntityRenderDispatcher().render(entity, 0, 0, 0, entity.getYRot(), 0, new PoseStack(), buffer, 0xF000F0);
        return byTexture(buffer);
    }

    static Map<String, Integer> byTexture(MultiBufferSource.BufferSource buffer) {
        Map<String, Integer> drawn = new HashMap<>();
        buffer.vertexCounts.forEach((type, count) -> drawn.merge(type.texture().getPath(), count, Integer::sum));
        return drawn;
    }
}
