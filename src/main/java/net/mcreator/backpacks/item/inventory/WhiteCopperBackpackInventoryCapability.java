package net.mcreator.backpacks.item.inventory;

import net.neoforged.neoforge.transfer.access.ItemAccess;

/**
 * The same 36 slots as the CopperBackpackInventoryCapability, which the same menu indexes.
 */
public class WhiteCopperBackpackInventoryCapability extends CopperBackpackInventoryCapability {
	public WhiteCopperBackpackInventoryCapability(ItemAccess access) {
		super(access);
	}
}
