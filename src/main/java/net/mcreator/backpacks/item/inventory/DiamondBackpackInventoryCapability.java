package net.mcreator.backpacks.item.inventory;

import net.minecraft.core.component.DataComponents;
import net.neoforged.neoforge.transfer.access.ItemAccess;
import net.neoforged.neoforge.transfer.item.ItemAccessItemHandler;

/**
 * 63 slots kept in the backpack stack's container component, so a new handler on the same stack
 * sees the same contents.
 */
public class DiamondBackpackInventoryCapability extends ItemAccessItemHandler {
	public DiamondBackpackInventoryCapability(ItemAccess access) {
		super(access, DataComponents.CONTAINER, 63);
	}
}
