/*
 * Declares the six backpack menu types. Each is built through IMenuTypeExtension, so the
 * client-side menu constructor receives the extra data buffer that the server wrote when it opened
 * the menu. The holders resolve only once REGISTRY is attached to the mod event bus, which
 * BackpacksMod does. BackpackGUIMenu's constructor calls BACKPACK_GUI.get(), so no menu may be
 * built before registration.
 */
package net.mcreator.backpacks.init;

import java.util.Map;

import net.mcreator.backpacks.world.inventory.BackpackGUIMenu;
import net.mcreator.backpacks.world.inventory.CopperBackpackGUIMenu;
import net.mcreator.backpacks.world.inventory.DiamondBackpackGUIMenu;
import net.mcreator.backpacks.world.inventory.GoldBackpackGUIMenu;
import net.mcreator.backpacks.world.inventory.IronBackpackGUIMenu;
import net.mcreator.backpacks.world.inventory.NetheriteBackpackGUIMenu;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class BackpacksModMenus {
	/**
	 * This namespace matches MODID in BackpacksMod.
	 */
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(Registries.MENU, "backpacks");
	public static final DeferredHolder<MenuType<?>, MenuType<BackpackGUIMenu>> BACKPACK_GUI = REGISTRY.register("backpack_gui", () -> IMenuTypeExtension.create(BackpackGUIMenu::new));
	public static final DeferredHolder<MenuType<?>, MenuType<CopperBackpackGUIMenu>> COPPER_BACKPACK_GUI = REGISTRY.register("copper_backpack_gui", () -> IMenuTypeExtension.create(CopperBackpackGUIMenu::new));
	public static final DeferredHolder<MenuType<?>, MenuType<IronBackpackGUIMenu>> IRON_BACKPACK_GUI = REGISTRY.register("iron_backpack_gui", () -> IMenuTypeExtension.create(IronBackpackGUIMenu::new));
	public static final DeferredHolder<MenuType<?>, MenuType<GoldBackpackGUIMenu>> GOLD_BACKPACK_GUI = REGISTRY.register("gold_backpack_gui", () -> IMenuTypeExtension.create(GoldBackpackGUIMenu::new));
	public static final DeferredHolder<MenuType<?>, MenuType<DiamondBackpackGUIMenu>> DIAMOND_BACKPACK_GUI = REGISTRY.register("diamond_backpack_gui", () -> IMenuTypeExtension.create(DiamondBackpackGUIMenu::new));
	public static final DeferredHolder<MenuType<?>, MenuType<NetheriteBackpackGUIMenu>> NETHERITE_BACKPACK_GUI = REGISTRY.register("netherite_backpack_gui", () -> IMenuTypeExtension.create(NetheriteBackpackGUIMenu::new));

	/**
	 * Exposes a menu's state map and its storage slots by index. BackpackGUIMenu returns its
	 * menuState map, capped at 28 keys, and a read-only map of backpack slots 0 to 26.
	 */
	public interface MenuAccessor {
		Map<String, Object> getMenuState();

		Map<Integer, Slot> getSlots();
	}
}
