/*
 * Registers the mod's seventeen items (twelve backpacks and five tablets) in the "backpacks"
 * namespace and attaches an item-handler capability to each of the twelve backpacks. The static
 * fields run in textual order during class initialisation and each one adds an entry to REGISTRY
 * through the register helper. Later, when the capability event fires, registerCapabilities
 * resolves those handles with get() and binds one inventory-capability class to each backpack
 * item. The tablets and the tablet base get no capability.
 */
package net.mcreator.backpacks.init;

import java.util.function.Function;

import net.mcreator.backpacks.item.BackpackItem;
import net.mcreator.backpacks.item.CopperBackpackItem;
import net.mcreator.backpacks.item.CopperUpgradeTabletItem;
import net.mcreator.backpacks.item.DiamondBackpackItem;
import net.mcreator.backpacks.item.DiamondUpgradeTabletItem;
import net.mcreator.backpacks.item.GoldBackpackItem;
import net.mcreator.backpacks.item.GoldUpgradeTabletItem;
import net.mcreator.backpacks.item.IronBackpackItem;
import net.mcreator.backpacks.item.IronUpgradeTabletItem;
import net.mcreator.backpacks.item.NetheriteBackpackItem;
import net.mcreator.backpacks.item.TabletBaseItem;
import net.mcreator.backpacks.item.WhiteBackpackItem;
import net.mcreator.backpacks.item.WhiteCopperBackpackItem;
import net.mcreator.backpacks.item.WhiteDiamondBackpackItem;
import net.mcreator.backpacks.item.WhiteGoldBackpackItem;
import net.mcreator.backpacks.item.WhiteIronBackpackItem;
import net.mcreator.backpacks.item.WhiteNetheriteBackpackItem;
import net.mcreator.backpacks.item.inventory.BackpackInventoryCapability;
import net.mcreator.backpacks.item.inventory.CopperBackpackInventoryCapability;
import net.mcreator.backpacks.item.inventory.DiamondBackpackInventoryCapability;
import net.mcreator.backpacks.item.inventory.GoldBackpackInventoryCapability;
import net.mcreator.backpacks.item.inventory.IronBackpackInventoryCapability;
import net.mcreator.backpacks.item.inventory.NetheriteBackpackInventoryCapability;
import net.mcreator.backpacks.item.inventory.WhiteBackpackInventoryCapability;
import net.mcreator.backpacks.item.inventory.WhiteCopperBackpackInventoryCapability;
import net.mcreator.backpacks.item.inventory.WhiteDiamondBackpackInventoryCapability;
import net.mcreator.backpacks.item.inventory.WhiteGoldBackpackInventoryCapability;
import net.mcreator.backpacks.item.inventory.WhiteIronBackpackInventoryCapability;
import net.mcreator.backpacks.item.inventory.WhiteNetheriteBackpackInventoryCapability;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber
public class BackpacksModItems {
	/**
	 * Must stay the first static field: static initialisers run top to bottom, so every register
	 * call below would hit a null REGISTRY if this line moved beneath them.
	 */
	public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("backpacks");
	/**
	 * Each DeferredItem is only a handle at this point, and get() returns the item only after the
	 * registry has been populated. Calling get() from another class's static initialiser would
	 * therefore fail.
	 */
	public static final DeferredItem<Item> BACKPACK = register("backpack", BackpackItem::new);
	public static final DeferredItem<Item> WHITE_BACKPACK = register("white_backpack", WhiteBackpackItem::new);
	public static final DeferredItem<Item> COPPER_BACKPACK = register("copper_backpack", CopperBackpackItem::new);
	/**
	 * The tablet base and the four upgrade tablets are plain items here: they take part in no
	 * capability registration below and are listed in the ingredients tab instead.
	 */
	public static final DeferredItem<Item> TABLET_BASE = register("tablet_base", TabletBaseItem::new);
	public static final DeferredItem<Item> COPPER_UPGRADE_TABLET = register("copper_upgrade_tablet", CopperUpgradeTabletItem::new);
	public static final DeferredItem<Item> IRON_BACKPACK = register("iron_backpack", IronBackpackItem::new);
	public static final DeferredItem<Item> GOLD_BACKPACK = register("gold_backpack", GoldBackpackItem::new);
	public static final DeferredItem<Item> DIAMOND_BACKPACK = register("diamond_backpack", DiamondBackpackItem::new);
	public static final DeferredItem<Item> NETHERITE_BACKPACK = register("netherite_backpack", NetheriteBackpackItem::new);
	public static final DeferredItem<Item> IRON_UPGRADE_TABLET = register("iron_upgrade_tablet", IronUpgradeTabletItem::new);
	public static final DeferredItem<Item> GOLD_UPGRADE_TABLET = register("gold_upgrade_tablet", GoldUpgradeTabletItem::new);
	public static final DeferredItem<Item> DIAMOND_UPGRADE_TABLET = register("diamond_upgrade_tablet", DiamondUpgradeTabletItem::new);
	public static final DeferredItem<Item> WHITE_COPPER_BACKPACK = register("white_copper_backpack", WhiteCopperBackpackItem::new);
	public static final DeferredItem<Item> WHITE_IRON_BACKPACK = register("white_iron_backpack", WhiteIronBackpackItem::new);
	public static final DeferredItem<Item> WHITE_GOLD_BACKPACK = register("white_gold_backpack", WhiteGoldBackpackItem::new);
	public static final DeferredItem<Item> WHITE_DIAMOND_BACKPACK = register("white_diamond_backpack", WhiteDiamondBackpackItem::new);
	public static final DeferredItem<Item> WHITE_NETHERITE_BACKPACK = register("white_netherite_backpack", WhiteNetheriteBackpackItem::new);

	/**
	 * Takes the item constructor as a function of Item.Properties, so each item class must have a
	 * constructor that accepts a single Properties argument.
	 */
	private static <I extends Item> DeferredItem<I> register(String name, Function<Item.Properties, ? extends I> supplier) {
		// Item.Properties::new supplies a fresh, default Properties for each item, so no settings
		// are shared between entries; any per-item settings have to be applied inside the item
		// class's own constructor.
		return REGISTRY.registerItem(name, supplier, Item.Properties::new);
	}

	/**
	 * Runs when NeoForge fires RegisterCapabilitiesEvent, which comes after item registration, so
	 * the get() calls below resolve to real items.
	 */
	@SubscribeEvent
	public static void registerCapabilities(RegisterCapabilitiesEvent event) {
		// Each lambda builds a new capability object on every lookup and passes it the access
		// context; the stack argument is not used. For the ITEM capability, each backpack pairs
		// with the inventory class of the same name.
		event.registerItem(Capabilities.Item.ITEM, (stack, access) -> new BackpackInventoryCapability(access), BACKPACK.get());
		event.registerItem(Capabilities.Item.ITEM, (stack, access) -> new WhiteBackpackInventoryCapability(access), WHITE_BACKPACK.get());
		event.registerItem(Capabilities.Item.ITEM, (stack, access) -> new CopperBackpackInventoryCapability(access), COPPER_BACKPACK.get());
		event.registerItem(Capabilities.Item.ITEM, (stack, access) -> new IronBackpackInventoryCapability(access), IRON_BACKPACK.get());
		event.registerItem(Capabilities.Item.ITEM, (stack, access) -> new GoldBackpackInventoryCapability(access), GOLD_BACKPACK.get());
		event.registerItem(Capabilities.Item.ITEM, (stack, access) -> new DiamondBackpackInventoryCapability(access), DIAMOND_BACKPACK.get());
		event.registerItem(Capabilities.Item.ITEM, (stack, access) -> new NetheriteBackpackInventoryCapability(access), NETHERITE_BACKPACK.get());
		event.registerItem(Capabilities.Item.ITEM, (stack, access) -> new WhiteCopperBackpackInventoryCapability(access), WHITE_COPPER_BACKPACK.get());
		event.registerItem(Capabilities.Item.ITEM, (stack, access) -> new WhiteIronBackpackInventoryCapability(access), WHITE_IRON_BACKPACK.get());
		event.registerItem(Capabilities.Item.ITEM, (stack, access) -> new WhiteGoldBackpackInventoryCapability(access), WHITE_GOLD_BACKPACK.get());
		event.registerItem(Capabilities.Item.ITEM, (stack, access) -> new WhiteDiamondBackpackInventoryCapability(access), WHITE_DIAMOND_BACKPACK.get());
		event.registerItem(Capabilities.Item.ITEM, (stack, access) -> new WhiteNetheriteBackpackInventoryCapability(access), WHITE_NETHERITE_BACKPACK.get());
	}
}
