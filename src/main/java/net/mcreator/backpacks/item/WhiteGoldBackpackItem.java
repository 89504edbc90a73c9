package net.mcreator.backpacks.item;

import net.minecraft.world.item.Item;

/**
 * Opens the same menu as the GoldBackpackItem.
 */
public class WhiteGoldBackpackItem extends GoldBackpackItem {
	public WhiteGoldBackpackItem(Item.Properties properties) {
		super(properties);
	}
}
