/*
 * Loads the mod through StandInLoader and checks what it registers: the exact item and menu ids in
 * registration order, and which creative tabs list which items. Tablets must appear only in
 * Ingredients and backpacks only in Tools and Utilities, and every other vanilla tab must stay
 * empty.
 */
package net.mcreator.backpacks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.fml.loading.StandInLoader;
import org.junit.jupiter.api.Test;

class ModLoadTest {
	private static final List<String> TABLETS = List.of("tablet_base", "copper_upgrade_tablet", "iron_upgrade_tablet", "gold_upgrade_tablet", "diamond_upgrade_tablet");

	/**
	 * Ids come out in the registry's iteration order, so the list comparisons below also check
	 * registration order.
	 */
	private static List<String> ids(Registry<?> registry) {
		return registry.keySet().stream().map(ResourceLocation::toString).toList();
	}

	private static List<String> tab(ResourceKey<CreativeModeTab> key) {
		return BuiltInRegistries.CREATIVE_MODE_TAB.getValue(key.location()).getDisplayItems().stream().map(stack -> stack.getItem().toString()).toList();
	}

	private static List<String> prefixed(List<String> names) {
		return names.stream().map(name -> "backpacks:" + name).toList();
	}

	@Test
	void theHostLoadsTheModsItemsAndMenuTypes() {
		StandInLoader.load();
		assertEquals(prefixed(List.of("backpack", "white_backpack", "copper_backpack", "tablet_base", "copper_upgrade_tablet", "iron_backpack", "gold_backpack",
				"diamond_backpack", "netherite_backpack", "iron_upgrade_tablet", "gold_upgrade_tablet", "diamond_upgrade_tablet", "white_copper_backpack",
				"white_iron_backpack", "white_gold_backpack", "white_diamond_backpack", "white_netherite_backpack")), ids(BuiltInRegistries.ITEM));
		// Six menus serve twelve backpacks, because the white variants get no menu type of their
		// own.
		assertEquals(prefixed(List.of("backpack_gui", "copper_backpack_gui", "iron_backpack_gui", "gold_backpack_gui", "diamond_backpack_gui", "netherite_backpack_gui")),
				ids(BuiltInRegistries.MENU));
	}

	@Test
	void tabletsGoToIngredientsAndBackpacksToToolsAndNothingElsewhere() {
		// Each test loads the mod itself, so neither depends on the other having run first.
		StandInLoader.load();
		assertEquals(prefixed(TABLETS), tab(CreativeModeTabs.INGREDIENTS));
		List<String> plain = TestHost.TIERS.stream().map(TestHost.Tier::name).toList();
		List<String> white = plain.stream().map(name -> "white_" + name).toList();
		// Tab order differs from registration order: all six plain tiers come first, backpack
		// through netherite_backpack, then white_backpack through white_netherite_backpack,
		// although white_backpack is registered second.
		assertEquals(prefixed(Stream.concat(plain.stream(), white.stream()).toList()), tab(CreativeModeTabs.TOOLS_AND_UTILITIES));
		for (ResourceKey<CreativeModeTab> key : CreativeModeTabs.VANILLA_TABS)
			if (key != CreativeModeTabs.INGREDIENTS && key != CreativeModeTabs.TOOLS_AND_UTILITIES)
				assertEquals(List.of(), tab(key), key.toString());
	}
}
