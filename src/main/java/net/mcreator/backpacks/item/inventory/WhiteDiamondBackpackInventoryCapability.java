package net.mcreator.backpacks.item.inventory;

import net.neoforged.neoforge.transfer.access.ItemAccess;

/**
 * The same 63 slots as the DiamondBackpackInventoryCapability, which the same menu indexes.
 */
public class WhiteDiamondBackpackInventoryCapability extends DiamondBackpackInventoryCapability {
	public WhiteDiamondBackpackInventoryCapability(ItemAccess access) {
		super(access);
	}
}
