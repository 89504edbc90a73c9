package net.mcreator.backpacks.item.inventory;

import net.minecraft.core.component.DataComponents;
import net.neoforged.neoforge.transfer.access.ItemAccess;
import net.neoforged.neoforge.transfer.item.ItemAccessItemHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;

/**
 * 45 slots kept in the backpack stack's container component, so a new handler on the same stack
 * sees the same contents.
 */
public class IronBackpackInventoryCapability extends ItemAccessItemHandler {
	public IronBackpackInventoryCapability(ItemAccess access) {
		super(access, DataComponents.CONTAINER, 45);
	}

	/**
	 * Refuses the backpack's own stack, which would be lost with all it holds if put into itself.
	 */
	@Override
	public boolean isValid(int index, ItemResource resource) {
		return super.isValid(index, resource) && !resource.equals(itemAccess.getResource());
	}
}
