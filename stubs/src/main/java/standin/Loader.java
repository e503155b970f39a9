// The stand-in of NeoForge's loader: does for the mod what the loader does at start, and no more.
// It makes the mod bus, starts the Tensura stand-in, builds each @Mod class for the side, registers every
// @EventBusSubscriber handler on the bus its event belongs to, fills the registries, reads the configs, posts the
// setup events, then starts a stand-in server (ServerStartingEvent, RegisterCommandsEvent).
package standin;

import io.github.manasmods.tensura.TensuraHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.impl.WailaClientRegistration;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Runs the whole start in its constructor, so a Loader returned by start already holds the built
 * mods and a started server; unlike NeoForge, it posts no FMLLoadCompleteEvent after the setup
 * events.
 */
public final class Loader {
    public final Dist dist;
    public final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    public final ModContainer container;
    public final List<Object> mods = new ArrayList<>();
    public final MinecraftServer server;

    private Loader(Dist dist) throws IOException, ReflectiveOperationException {
        this.dist = dist;
        URL toml = Loader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        // Only the first modId in the toml is read, so one mod is set up, where NeoForge loads
        // every mod that a mods.toml lists.
        Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes()));
        id.find();
        String modId = id.group(1);
        container = new ModContainer(modId, modBus);
        Language.getInstance().load(modId);
        TensuraHost.init(modBus);

        List<Class<?>> classes = scan(Path.of(toml.getPath()).getParent().getParent());
        classes.sort(Comparator.comparing(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).dist().length == 1));
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId) && Arrays.asList(mod.dist()).contains(dist)) {
                mods.add(construct(c));
            }
        }
        for (Class<?> c : classes) {
            EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist)) {
                registerStaticHandlers(Class.forName(c.getName(), true, Loader.class.getClassLoader()));
            }
        }

        post(BuiltInRegistries.BLOCK);
        post(BuiltInRegistries.ITEM);
        for (Registry<?> registry : BuiltInRegistries.all()) {
            if (registry != BuiltInRegistries.BLOCK && registry != BuiltInRegistries.ITEM) {
                post(registry);
            }
        }
        // Every config, server configs included, is loaded here from the config folder; NeoForge
        // loads server configs per world when a server starts.
        for (ModConfig config : container.getConfigs()) {
            config.getSpec().load(FMLPaths.CONFIGDIR.get().resolve(config.getFileName()));
            modBus.post(new ModConfigEvent.Loading(config));
        }
        modBus.post(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) {
            startClient(classes);
        }

        server = new MinecraftServer();
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        // NeoForge posts RegisterCommandsEvent while the server's commands are built, before
        // ServerStartingEvent; here it comes after.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
    }

    /** Starts the mod for one side; one start per JVM, as with the real loader. */
    public static Loader start(Dist dist) {
        try {
            return new Loader(dist);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("The mod failed to load", e);
        }
    }

    /** The client's start: setup, renderers, layer definitions, extra models, Jade's plugins, then a level with the local player. */
    private void startClient(List<Class<?>> classes) throws ReflectiveOperationException {
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        modBus.post(new ModelEvent.RegisterAdditional());
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(WailaPlugin.class)) {
                ((IWailaPlugin) c.getConstructor().newInstance()).registerClient(WailaClientRegistration.INSTANCE);
            }
        }
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.level = new ClientLevel(Level.OVERWORLD);
        minecraft.player = new LocalPlayer(minecraft.level, minecraft.getUser().getName());
        minecraft.level.addFreshEntity(minecraft.player);
    }

    private void post(Registry<?> registry) {
        modBus.post(new RegisterEvent(registry));
    }

    private static List<Class<?>> scan(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(java.io.File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, Loader.class.getClassLoader()));
            }
        }
        return classes;
    }

    private Object construct(Class<?> modClass) throws ReflectiveOperationException {
        Constructor<?> constructor = modClass.getConstructors()[0];
        Object[] args = new Object[constructor.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            Class<?> type = constructor.getParameterTypes()[i];
            args[i] = type == IEventBus.class ? modBus : type == ModContainer.class ? container : dist;
        }
        return constructor.newInstance(args);
    }

    @SuppressWarnings("unchecked")
    private void registerStaticHandlers(Class<?> c) {
        for (Method method : c.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || !Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            method.setAccessible(true);
            Class<Event> type = (Class<Event>) method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS;
            bus.addListener(subscribe.priority(), subscribe.receiveCanceled(), type, event -> {
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }
}
