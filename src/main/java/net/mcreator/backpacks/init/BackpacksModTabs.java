/*
 * Adds this mod's items to two vanilla creative tabs when the game builds their contents. The five
 * tablet items go into Ingredients and the twelve backpacks into Tools and Utilities.
 */
package net.mcreator.backpacks.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber
public class BackpacksModTabs {
	/**
	 * A separate deferred register for creative tabs in the "backpacks" namespace; the handler
	 * below fills only vanilla tabs.
	 */
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "backpacks");

	@SuppressWarnings("null")
	@SubscribeEvent
	public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
		// The event fires once for each tab being built. Comparing with == works because vanilla
		// ResourceKeys are interned, so the same key is always the same object. Any tab other than
		// these two falls through and gets nothing added.
		if (tabData.getTabKey() == CreativeModeTabs.INGREDIENTS) {
			// Items appear in the tab in the order of these accept calls.
			tabData.accept(BackpacksModItems.TABLET_BASE.get());
			tabData.accept(BackpacksModItems.COPPER_UPGRADE_TABLET.get());
			tabData.accept(BackpacksModItems.IRON_UPGRADE_TABLET.get());
			tabData.accept(BackpacksModItems.GOLD_UPGRADE_TABLET.get());
			tabData.accept(BackpacksModItems.DIAMOND_UPGRADE_TABLET.get());
		} else if (tabData.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
			// The regular backpacks are listed from the base backpack through netherite first,
			// followed by the white variants in the same order.
			tabData.accept(BackpacksModItems.BACKPACK.get());
			tabData.accept(BackpacksModItems.COPPER_BACKPACK.get());
			tabData.accept(BackpacksModItems.IRON_BACKPACK.get());
			tabData.accept(BackpacksModItems.GOLD_BACKPACK.get());
			tabData.accept(BackpacksModItems.DIAMOND_BACKPACK.get());
			tabData.accept(BackpacksModItems.NETHERITE_BACKPACK.get());
			tabData.accept(BackpacksModItems.WHITE_BACKPACK.get());
			tabData.accept(BackpacksModItems.WHITE_COPPER_BACKPACK.get());
			tabData.accept(BackpacksModItems.WHITE_IRON_BACKPACK.get());
			tabData.accept(BackpacksModItems.WHITE_GOLD_BACKPACK.get());
			tabData.accept(BackpacksModItems.WHITE_DIAMOND_BACKPACK.get());
			tabData.accept(BackpacksModItems.WHITE_NETHERITE_BACKPACK.get());
		}
	}
}
