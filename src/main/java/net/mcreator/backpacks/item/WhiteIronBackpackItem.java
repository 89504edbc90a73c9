package net.mcreator.backpacks.item;

import net.minecraft.world.item.Item;

/**
 * Opens the same menu as the IronBackpackItem.
 */
public class WhiteIronBackpackItem extends IronBackpackItem {
	public WhiteIronBackpackItem(Item.Properties properties) {
		super(properties);
	}
}
