package net.mcreator.backpacks;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.mcreator.backpacks.client.gui.BackpackGUIScreen;
import net.mcreator.backpacks.client.gui.CopperBackpackGUIScreen;
import net.mcreator.backpacks.client.gui.DiamondBackpackGUIScreen;
import net.mcreator.backpacks.client.gui.GoldBackpackGUIScreen;
import net.mcreator.backpacks.client.gui.IronBackpackGUIScreen;
import net.mcreator.backpacks.client.gui.NetheriteBackpackGUIScreen;
import net.mcreator.backpacks.init.BackpacksModMenus;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.neoforge.registries.DeferredHolder;

/** Loads the mod once through the stand-in host's loader, as the game would, and sets up players. */
final class TestHost {
	static {
		StandInLoader.load();
	}

	/** One backpack tier: its item name (the white one is "white_" + name), slot count, menu type and screen. */
	record Tier(String name, int size, DeferredHolder<MenuType<?>, ? extends MenuType<?>> menuType, Class<?> screenClass) {
		Item item(boolean white) {
			return TestHost.item((white ? "white_" : "") + name);
		}
	}

	static final List<Tier> TIERS = List.of(new Tier("backpack", 27, BackpacksModMenus.BACKPACK_GUI, BackpackGUIScreen.class),
			new Tier("copper_backpack", 36, BackpacksModMenus.COPPER_BACKPACK_GUI, CopperBackpackGUIScreen.class),
			new Tier("iron_backpack", 45, BackpacksModMenus.IRON_BACKPACK_GUI, IronBackpackGUIScreen.class),
			new Tier("gold_backpack", 54, BackpacksModMenus.GOLD_BACKPACK_GUI, GoldBackpackGUIScreen.class),
			new Tier("diamond_backpack", 63, BackpacksModMenus.DIAMOND_BACKPACK_GUI, DiamondBackpackGUIScreen.class),
			new Tier("netherite_backpack", 72, BackpacksModMenus.NETHERITE_BACKPACK_GUI, NetheriteBackpackGUIScreen.class));

	static Item item(String name) {
		return BuiltInRegistries.ITEM.getValue(ResourceLocation.fromNamespaceAndPath("backpacks", name));
	}

	/** The English name of an item, such as "White Copper Backpack" for white_copper_backpack. */
	static String englishName(String name) {
		return Arrays.stream(name.split("_")).map(word -> Character.toUpperCase(word.charAt(0)) + word.substring(1)).collect(Collectors.joining(" "));
	}

	static ServerPlayer player() {
		return new ServerPlayer(new Level());
	}

	/** Puts a new stack of the item in the hand and uses it, as a right-click does. */
	static ItemStack use(ServerPlayer player, Item item, InteractionHand hand) {
		ItemStack stack = new ItemStack(item);
		player.setItemInHand(hand, stack);
		item.use(player.level(), player, hand);
		return stack;
	}
}
