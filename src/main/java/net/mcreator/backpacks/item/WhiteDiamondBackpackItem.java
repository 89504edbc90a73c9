package net.mcreator.backpacks.item;

import net.minecraft.world.item.Item;

/**
 * Opens the same menu as the DiamondBackpackItem.
 */
public class WhiteDiamondBackpackItem extends DiamondBackpackItem {
	public WhiteDiamondBackpackItem(Item.Properties properties) {
		super(properties);
	}
}
