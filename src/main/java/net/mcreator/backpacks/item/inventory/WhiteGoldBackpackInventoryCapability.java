package net.mcreator.backpacks.item.inventory;

import net.neoforged.neoforge.transfer.access.ItemAccess;

/**
 * The same 54 slots as the GoldBackpackInventoryCapability, which the same menu indexes.
 */
public class WhiteGoldBackpackInventoryCapability extends GoldBackpackInventoryCapability {
	public WhiteGoldBackpackInventoryCapability(ItemAccess access) {
		super(access);
	}
}
