/*
 * Plain item with no behaviour beyond the base Item class.
 */
package net.mcreator.backpacks.item;

import net.minecraft.world.item.Item;

public class GoldUpgradeTabletItem extends Item {
	public GoldUpgradeTabletItem(Item.Properties properties) {
		super(properties);
	}
}
