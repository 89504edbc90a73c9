// Stand-in for NeoForge's Capabilities (host not served here): the item handler capabilities.
package net.neoforged.neoforge.capabilities;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.access.ItemAccess;
import net.neoforged.neoforge.transfer.item.ItemResource;

public final class Capabilities {
	/**
	 * Only the item-stack and entity handlers; NeoForge also defines block and automation ones.
	 */
	public static final class Item {
		public static final ItemCapability<ResourceHandler<ItemResource>, ItemAccess> ITEM = ItemCapability.create(ResourceLocation.parse("neoforge:item_handler"), ResourceHandler.asClass(), ItemAccess.class);
		public static final EntityCapability<ResourceHandler<ItemResource>, Void> ENTITY = EntityCapability.create(ResourceLocation.parse("neoforge:item_handler"), ResourceHandler.asClass(), Void.class);
	}
}
