package net.mcreator.backpacks.item;

import net.minecraft.world.item.Item;

/**
 * Opens the same menu as the CopperBackpackItem.
 */
public class WhiteCopperBackpackItem extends CopperBackpackItem {
	public WhiteCopperBackpackItem(Item.Properties properties) {
		super(properties);
	}
}
