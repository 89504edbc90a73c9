// Part of the host stand-in (not FML's own loader): finds the mod on the classpath, builds it with a mod bus and posts
// the startup events the mod listens to. Minecraft and NeoForge are not rebuilt; this is only the host's part.
package net.neoforged.fml.loading;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarFile;
import java.util.jar.JarEntry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class StandInLoader {
	private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
	/**
	 * Fixed to the client side; FML takes the side from how the game was launched.
	 */
	private static final Dist DIST = Dist.CLIENT;
	private static boolean loaded;

	public static void main(String[] args) {
		load();
		System.out.println("Items:");
		BuiltInRegistries.ITEM.keySet().forEach(id -> System.out.println("  " + id));
		System.out.println("Menu types, with their screens:");
		ServerPlayer player = new ServerPlayer(new Level());
		for (var id : BuiltInRegistries.MENU.keySet()) {
			MenuType<?> type = BuiltInRegistries.MENU.getValue(id);
			MenuScreens.ScreenConstructor<?, ?> constructor = MenuScreens.getConstructor(type);
			@SuppressWarnings({"unchecked", "rawtypes"})
			Object screen = constructor == null ? null : ((MenuScreens.ScreenConstructor) constructor).create(type.create(0, player.getInventory(), null), player.getInventory(), Component.translatable(""));
			System.out.println("  " + id + " -> " + (screen == null ? "no screen" : screen.getClass().getName()));
		}
		System.out.println("Creative tabs:");
		for (ResourceKey<CreativeModeTab> key : CreativeModeTabs.VANILLA_TABS) {
			List<String> items = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(key.location()).getDisplayItems().stream().map(stack -> stack.getItem().toString()).toList();
			System.out.println("  " + key.location() + ": " + (items.isEmpty() ? "-" : String.join(", ", items)));
		}
	}

	/** Loads the mod found through META-INF/neoforge.mods.toml; a second call does nothing. */
	public static synchronized void load() {
		if (loaded)
			return;
		loaded = true;
		// The real bus logs through log4j-api; the stand-in has no log4j-core, so it uses the API's simple logger.
		System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
		try {
			ClassLoader classLoader = StandInLoader.class.getClassLoader();
			URL toml = classLoader.getResource("META-INF/neoforge.mods.toml");
			if (toml == null)
				throw new IllegalStateException("No META-INF/neoforge.mods.toml on the classpath");
			String modId;
			try (InputStream in = toml.openStream()) {
				// Takes only the first modId the pattern finds; FML parses the TOML and accepts
				// several mods in one file.
				Matcher matcher = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				if (!matcher.find())
					throw new IllegalStateException("neoforge.mods.toml names no modId");
				modId = matcher.group(1);
			}
			Language.load("minecraft");
			Language.load(modId);
			IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
			Class<?> modClass = null;
			for (String name : classNamesBeside(toml)) {
				Class<?> type = Class.forName(name, false, classLoader);
				Mod mod = type.getAnnotation(Mod.class);
				if (mod != null && mod.value().equals(modId))
					modClass = type;
				EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
				// Registers matching subscribers only on the mod bus; NeoForge also sends game-bus
				// listeners to its game event bus.
				if (subscriber != null && Arrays.asList(subscriber.value()).contains(DIST) && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId)))
					modBus.register(type);
			}
			if (modClass == null)
				throw new IllegalStateException("No @Mod(\"" + modId + "\") class beside neoforge.mods.toml");
			construct(modClass, modBus);
			CreativeModeTabs.bootstrap(BuiltInRegistries.CREATIVE_MODE_TAB);
			for (Registry<?> registry : BuiltInRegistries.REGISTRIES)
				modBus.post(new RegisterEvent(registry));
			modBus.post(new RegisterCapabilitiesEvent());
			for (ResourceKey<CreativeModeTab> key : CreativeModeTabs.VANILLA_TABS)
				modBus.post(new BuildCreativeModeTabContentsEvent(BuiltInRegistries.CREATIVE_MODE_TAB.getValue(key.location()), key));
			modBus.post(new RegisterMenuScreensEvent());
		} catch (IOException | ReflectiveOperationException | java.net.URISyntaxException e) {
			throw new IllegalStateException("Loading the mod failed", e);
		}
	}

	/** The @Mod class has one public constructor, taking any of the mod bus and the Dist. */
	private static void construct(Class<?> modClass, IEventBus modBus) throws ReflectiveOperationException {
		Constructor<?>[] constructors = modClass.getConstructors();
		if (constructors.length != 1)
			throw new IllegalStateException(modClass + " needs exactly one public constructor");
		// Fills only IEventBus and Dist parameters; FML also accepts the mod's container.
		Object[] args = Arrays.stream(constructors[0].getParameterTypes()).map(type -> {
			if (type == IEventBus.class)
				return modBus;
			if (type == Dist.class)
				return DIST;
			throw new IllegalStateException("The stand-in cannot pass a " + type.getName() + " to " + modClass.getName());
		}).toArray();
		constructors[0].newInstance(args);
	}

	/** The classes in the same classes folder or jar as the mods.toml. */
	private static List<String> classNamesBeside(URL toml) throws IOException, java.net.URISyntaxException {
		List<String> entries = new ArrayList<>();
		if (toml.getProtocol().equals("jar")) {
			JarURLConnection connection = (JarURLConnection) toml.openConnection();
			connection.setUseCaches(false);
			try (JarFile jar = connection.getJarFile()) {
				jar.stream().map(JarEntry::getName).forEach(entries::add);
			}
		} else {
			Path root = Path.of(toml.toURI()).getParent().getParent();
			try (Stream<Path> files = Files.walk(root)) {
				files.map(file -> root.relativize(file).toString().replace(File.separatorChar, '/')).forEach(entries::add);
			}
		}
		return entries.stream().filter(name -> name.endsWith(".class") && !name.endsWith("module-info.class"))
				.map(name -> name.substring(0, name.length() - ".class".length()).replace('/', '.')).toList();
	}
}
