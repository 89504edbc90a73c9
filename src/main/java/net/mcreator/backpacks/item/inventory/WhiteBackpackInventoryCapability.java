package net.mcreator.backpacks.item.inventory;

import net.neoforged.neoforge.transfer.access.ItemAccess;

/**
 * The same 27 slots as the BackpackInventoryCapability, which the same menu indexes.
 */
public class WhiteBackpackInventoryCapability extends BackpackInventoryCapability {
	public WhiteBackpackInventoryCapability(ItemAccess access) {
		super(access);
	}
}
