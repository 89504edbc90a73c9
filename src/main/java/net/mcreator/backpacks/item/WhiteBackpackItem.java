package net.mcreator.backpacks.item;

import net.minecraft.world.item.Item;

/**
 * Opens the same menu as the BackpackItem.
 */
public class WhiteBackpackItem extends BackpackItem {
	public WhiteBackpackItem(Item.Properties properties) {
		super(properties);
	}
}
