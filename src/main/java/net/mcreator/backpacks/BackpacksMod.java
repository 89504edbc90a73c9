/*
 * Mod entry point whose constructor attaches the item, menu and creative tab deferred registers to
 * the mod event bus, so their entries get registered.
 */
package net.mcreator.backpacks;

import net.mcreator.backpacks.init.BackpacksModItems;
import net.mcreator.backpacks.init.BackpacksModMenus;
import net.mcreator.backpacks.init.BackpacksModTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod(BackpacksMod.MODID)
public class BackpacksMod {
	/**
	 * Namespace of every resource location this mod uses.
	 */
	public static final String MODID = "backpacks";

	public BackpacksMod(IEventBus modEventBus) {
		BackpacksModItems.REGISTRY.register(modEventBus);
		BackpacksModMenus.REGISTRY.register(modEventBus);
		BackpacksModTabs.REGISTRY.register(modEventBus);
	}
}
