/*
 * Diamond backpack item that keeps the base class's use logic and extra data. It only swaps in the
 * diamond menu when the server builds the menu.
 */
package net.mcreator.backpacks.item;

import net.mcreator.backpacks.world.inventory.DiamondBackpackGUIMenu;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;

public class DiamondBackpackItem extends BackpackItem {
	public DiamondBackpackItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	protected AbstractContainerMenu createMenu(int id, Inventory inventory, FriendlyByteBuf extraData) {
		return new DiamondBackpackGUIMenu(id, inventory, extraData);
	}
}
