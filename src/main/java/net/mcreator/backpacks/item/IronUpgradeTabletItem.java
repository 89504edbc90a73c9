/*
 * Plain item with no behaviour beyond the base Item class.
 */
package net.mcreator.backpacks.item;

import net.minecraft.world.item.Item;

public class IronUpgradeTabletItem extends Item {
	public IronUpgradeTabletItem(Item.Properties properties) {
		super(properties);
	}
}
