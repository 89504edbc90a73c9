/*
 * Netherite backpack item that keeps the base class's use logic and extra data. It only swaps in
 * the netherite menu when the server builds the menu.
 */
package net.mcreator.backpacks.item;

import net.mcreator.backpacks.world.inventory.NetheriteBackpackGUIMenu;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;

public class NetheriteBackpackItem extends BackpackItem {
	public NetheriteBackpackItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	protected AbstractContainerMenu createMenu(int id, Inventory inventory, FriendlyByteBuf extraData) {
		return new NetheriteBackpackGUIMenu(id, inventory, extraData);
	}
}
