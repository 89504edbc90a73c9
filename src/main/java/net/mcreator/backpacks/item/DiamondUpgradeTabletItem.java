/*
 * Plain item with no behaviour beyond the base Item class.
 */
package net.mcreator.backpacks.item;

import net.minecraft.world.item.Item;

public class DiamondUpgradeTabletItem extends Item {
	public DiamondUpgradeTabletItem(Item.Properties properties) {
		super(properties);
	}
}
