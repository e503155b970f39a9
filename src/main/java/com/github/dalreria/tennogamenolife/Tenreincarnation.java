/*
 * The mod's common entry point, built once by NeoForge with the mod event bus and container. The
 * constructor registers a custom GeckoLib baked-model factory and two configs, wires the content
 * registries and mob effects to the mod bus, and starts the event handler classes. It then
 * subscribes itself to the NeoForge game bus. On that bus, command registration adds two command
 * trees and player logins are logged. Lifecycle listeners on the mod bus only log.
 */
package com.github.dalreria.tennogamenolife;

import com.github.dalreria.tennogamenolife.command.JorCommand;
import com.github.dalreria.tennogamenolife.command.LaserRainDebugCommand;
import com.github.dalreria.tennogamenolife.config.TNOConfigInjector;
import com.github.dalreria.tennogamenolife.config.TenreincarnationConfig;
import com.github.dalreria.tennogamenolife.config.TenreincarnationGeneralConfig;
import com.github.dalreria.tennogamenolife.event.FinalEvolutionDiscRewardHandler;
import com.github.dalreria.tennogamenolife.event.FourthProtectionEvents;
import com.github.dalreria.tennogamenolife.event.SkillAvailabilityHandler;
import com.github.dalreria.tennogamenolife.geckolib.PolyMeshBakedModelFactory;
import com.github.dalreria.tennogamenolife.registry.block.TenreincarnationBlocks;
import com.github.dalreria.tennogamenolife.registry.effect.ModEffects;
import com.github.dalreria.tennogamenolife.registry.entity.TenreincarnationEntities;
import com.github.dalreria.tennogamenolife.registry.item.TenreincarnationCreativeTabs;
import com.github.dalreria.tennogamenolife.registry.item.Tenreincarnationitems;
import com.github.dalreria.tennogamenolife.registry.race.Tenreincarnationraces;
import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;
import com.github.dalreria.tennogamenolife.registry.sound.TenreincarnationSounds;
import com.mojang.logging.LogUtils;

import io.github.manasmods.manascore.config.ConfigRegistry;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

import org.slf4j.Logger;

import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The same MODID also marks TenreincarnationClient, which runs as this mod's client-only entry
 * point.
 */
@Mod(Tenreincarnation.MODID)
public class Tenreincarnation {
    /**
     * Used as the namespace for resource locations such as skill icons, and as the key for the
     * baked-model factory.
     */
    public static final String MODID = "tennogamenolife";

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Everything here runs during mod construction, before the mod-bus registry and setup events
     * fire, so registries are attached in time.
     */
    public Tenreincarnation(IEventBus modEventBus, ModContainer modContainer) {
        GeckoLibUtil.addCustomBakedModelFactory(MODID, new PolyMeshBakedModelFactory());
        modEventBus.addListener(this::setup);

        // The NeoForge COMMON spec and the ManasCore general config are registered separately
        // through their own systems.
        modContainer.registerConfig(ModConfig.Type.COMMON, TenreincarnationConfig.COMMON_SPEC);
        ConfigRegistry.registerConfig(new TenreincarnationGeneralConfig());

        // Hands the mod bus to each content registry class.
        this.register(modEventBus);
        // Subscribes this instance to the game bus, so the non-static @SubscribeEvent methods
        // below receive game events. The private mod-bus listeners are attached with addListener
        // instead.
        NeoForge.EVENT_BUS.register(this);
        SkillAvailabilityHandler.init();
        FinalEvolutionDiscRewardHandler.init();
        FourthProtectionEvents.init();
        // Mob effects are attached to the mod bus here rather than inside register().
        ModEffects.MOB_EFFECTS.register(modEventBus);
        modEventBus.addListener(this::onAttributeCreate);
        TNOConfigInjector.addToConfig();
        LOGGER.info("TenNoGameNoLife 模组初始化完成！");
    }

    private void setup(final FMLCommonSetupEvent event) {
        LOGGER.info("TenNoGameNoLife 模组设置中...");
    }

    private void onAttributeCreate(final EntityAttributeCreationEvent event) {

    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {

    }

    /**
     * Both commands are added to the same dispatcher each time the game bus fires command
     * registration.
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        LOGGER.info("注册命令: /aqzl");
        JorCommand.register(event.getDispatcher());
        LOGGER.info("注册命令: /ngl debug laser_rain");
        LaserRainDebugCommand.register(event.getDispatcher());
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // The name is logged only when the event carries a player.
        Player player = event.getEntity();
        if (player != null) {
            LOGGER.info("Player {} logged in", player.getName().getString());
        }
    }

    /**
     * Skills are registered first and races are initialised without the bus. Items, blocks,
     * entities, sounds and creative tabs then each attach to the mod bus.
     */
    private void register(IEventBus modEventBus){
        TenreincarnationSkill.register(modEventBus);
        Tenreincarnationraces.init();
        Tenreincarnationitems.register(modEventBus);
        TenreincarnationBlocks.register(modEventBus);
        TenreincarnationEntities.register(modEventBus);
        TenreincarnationSounds.register(modEventBus);
        TenreincarnationCreativeTabs.register(modEventBus);
    }
}
