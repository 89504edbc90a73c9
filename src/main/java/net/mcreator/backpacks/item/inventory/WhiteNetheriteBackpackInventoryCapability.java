package net.mcreator.backpacks.item.inventory;

import net.neoforged.neoforge.transfer.access.ItemAccess;

/**
 * The same 72 slots as the NetheriteBackpackInventoryCapability, which the same menu indexes.
 */
public class WhiteNetheriteBackpackInventoryCapability extends NetheriteBackpackInventoryCapability {
	public WhiteNetheriteBackpackInventoryCapability(ItemAccess access) {
		super(access);
	}
}
