package net.mcreator.backpacks.item;

import net.minecraft.world.item.Item;

/**
 * Opens the same menu as the NetheriteBackpackItem.
 */
public class WhiteNetheriteBackpackItem extends NetheriteBackpackItem {
	public WhiteNetheriteBackpackItem(Item.Properties properties) {
		super(properties);
	}
}
