/*
 * Tells the client which screen class to open for each of the six backpack menu types. Because of
 * Dist.CLIENT, the handler is only subscribed on the client.
 */
package net.mcreator.backpacks.init;

import net.mcreator.backpacks.client.gui.BackpackGUIScreen;
import net.mcreator.backpacks.client.gui.CopperBackpackGUIScreen;
import net.mcreator.backpacks.client.gui.DiamondBackpackGUIScreen;
import net.mcreator.backpacks.client.gui.GoldBackpackGUIScreen;
import net.mcreator.backpacks.client.gui.IronBackpackGUIScreen;
import net.mcreator.backpacks.client.gui.NetheriteBackpackGUIScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@EventBusSubscriber(Dist.CLIENT)
public class BackpacksModScreens {
	@SubscribeEvent
	public static void clientLoad(RegisterMenuScreensEvent event) {
		// Each register call links a menu type from BackpacksModMenus to a screen constructor. The
		// white variants have no entry of their own here.
		event.register(BackpacksModMenus.BACKPACK_GUI.get(), BackpackGUIScreen::new);
		event.register(BackpacksModMenus.COPPER_BACKPACK_GUI.get(), CopperBackpackGUIScreen::new);
		event.register(BackpacksModMenus.IRON_BACKPACK_GUI.get(), IronBackpackGUIScreen::new);
		event.register(BackpacksModMenus.GOLD_BACKPACK_GUI.get(), GoldBackpackGUIScreen::new);
		event.register(BackpacksModMenus.DIAMOND_BACKPACK_GUI.get(), DiamondBackpackGUIScreen::new);
		event.register(BackpacksModMenus.NETHERITE_BACKPACK_GUI.get(), NetheriteBackpackGUIScreen::new);
	}

	/**
	 * Describes a single call for passing state into a screen: the element is identified by an
	 * integer type and a name, and its state is passed as an untyped Object.
	 */
	public interface ScreenAccessor {
		void updateMenuState(int elementType, String name, Object elementState);
	}
}
