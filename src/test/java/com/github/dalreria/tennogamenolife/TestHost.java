/*
 * A shared server fixture for server-side tests. Loading the class starts the mod through
 * Loader.start, and the static helpers then act on that one server's player list and overworld.
 * The helpers place players with magicule, teach and press skills, read magicule, spawn a bare Mob
 * and read a player's newest chat message.
 */
package com.github.dalreria.tennogamenolife;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.SkillHelper;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.util.EnergyHelper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;

import java.util.function.Supplier;

import standin.Loader;

/** The mod started once per test JVM on a stand-in dedicated server, with helpers to place casters and mobs. */
public final class TestHost {
    /**
     * Set when the class initializes, so the first use of any helper starts the server and every
     * later use reuses it.
     */
    public static final MinecraftServer SERVER = Loader.start(Dist.DEDICATED_SERVER).server;

    private TestHost() {
    }

    /** The registered value, read once the mod has started. */
    public static <T> T started(Supplier<T> holder) {
        // Calling this static method initializes TestHost first, so a holder passed in is only
        // resolved after the mod has started.
        return holder.get();
    }

    /** A player at the position, looking south (+z), holding the magicule as current and maximum. */
    public static ServerPlayer player(String name, double magicule, double x, double y, double z) {
        ServerPlayer player = SERVER.getPlayerList().placeNewPlayer(name);
        // Yaw 0 faces +z and pitch 0 is level.
        player.moveTo(x, y, z, 0.0F, 0.0F);
        EnergyHelper.gainMagicule(player, magicule, EnergyHelper.GainType.MAX);
        return player;
    }

    public static ManasSkillInstance learn(LivingEntity entity, ManasSkill skill) {
        SkillHelper.learnSkill(entity, skill);
        // orElseThrow fails the test at once if learnSkill did not leave the skill in the entity's
        // storage.
        return SkillAPI.getSkillsFrom(entity).getSkill(skill).orElseThrow();
    }

    /** Tensura's press then release of the skill key, without ticks between. */
    public static void press(LivingEntity entity, ManasSkill skill) {
        // Key number 0 is passed to both the press and the release.
        SkillAPI.getSkillsFrom(entity).press(skill, 0);
        SkillAPI.getSkillsFrom(entity).release(skill, 0);
    }

    public static double magicule(LivingEntity entity) {
        return TensuraStorages.getExistenceFrom(entity).getMagicule();
    }

    public static Mob mob(double x, double y, double z) {
        Mob mob = new Mob(SERVER.overworld());
        mob.moveTo(x, y, z, 0.0F, 0.0F);
        SERVER.overworld().addFreshEntity(mob);
        return mob;
    }

    public static String lastMessage(Player player) {
        // Reads the newest received message. With none received, get(-1) throws
        // IndexOutOfBoundsException.
        return player.getReceivedMessages().get(player.getReceivedMessages().size() - 1).getString();
    }

    public static final class Mob extends LivingEntity {
        /**
         * Built here from a factory that creates a Mob, with a box 0.6 wide and 1.8 tall.
         */
        private static final EntityType<Mob> TYPE = new EntityType<>((type, level) -> new Mob(level), 0.6F, 1.8F);

        public Mob(Level level) {
            super(TYPE, level);
        }

        /**
         * These empty overrides mean Mob adds no synced data and saves or loads nothing beyond
         * LivingEntity.
         */
        @Override
        protected void defineSynchedData(SynchedEntityData.Builder builder) {
        }

        @Override
        protected void readAdditionalSaveData(CompoundTag tag) {
        }

        @Override
        protected void addAdditionalSaveData(CompoundTag tag) {
        }
    }
}
