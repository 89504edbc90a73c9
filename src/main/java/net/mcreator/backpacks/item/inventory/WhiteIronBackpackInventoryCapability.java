package net.mcreator.backpacks.item.inventory;

import net.neoforged.neoforge.transfer.access.ItemAccess;

/**
 * The same 45 slots as the IronBackpackInventoryCapability, which the same menu indexes.
 */
public class WhiteIronBackpackInventoryCapability extends IronBackpackInventoryCapability {
	public WhiteIronBackpackInventoryCapability(ItemAccess access) {
		super(access);
	}
}
