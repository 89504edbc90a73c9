// Stand-in for NeoForge's BuildCreativeModeTabContentsEvent (host not served here): what a mod adds to one tab.
package net.neoforged.neoforge.event;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public final class BuildCreativeModeTabContentsEvent extends Event implements IModBusEvent, CreativeModeTab.Output {
	private final CreativeModeTab tab;
	private final ResourceKey<CreativeModeTab> tabKey;

	public BuildCreativeModeTabContentsEvent(CreativeModeTab tab, ResourceKey<CreativeModeTab> tabKey) {
		this.tab = tab;
		this.tabKey = tabKey;
	}

	public ResourceKey<CreativeModeTab> getTabKey() {
		return tabKey;
	}

	@Override
	public void accept(ItemStack stack, CreativeModeTab.TabVisibility visibility) {
		if (stack.getCount() != 1)
			throw new IllegalArgumentException("The stack count must be 1");
		if (tab.getDisplayItems().stream().anyMatch(shown -> ItemStack.isSameItemSameComponents(shown, stack)))
			throw new IllegalStateException("Accidentally adding element " + stack + " to the tab twice");
		// Visibility is ignored and the stack always goes into the tab's display items, unlike
		// NeoForge, which sorts entries by visibility into the parent tab and the search tab.
		tab.getDisplayItems().add(stack);
	}
}
