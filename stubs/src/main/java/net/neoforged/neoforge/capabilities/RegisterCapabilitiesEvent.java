// Stand-in for NeoForge's RegisterCapabilitiesEvent (host not served here).
package net.neoforged.neoforge.capabilities;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterCapabilitiesEvent extends Event implements IModBusEvent {
	public <T, C> void registerItem(ItemCapability<T, C> capability, ICapabilityProvider<ItemStack, C, T> provider, ItemLike... items) {
		if (items.length == 0)
			throw new IllegalArgumentException("Must register at least one item");
		// Each item here takes only one provider and a second one throws, whereas NeoForge keeps
		// every provider for an item and asks them in order.
		for (ItemLike item : items)
			if (capability.providers.putIfAbsent(item.asItem(), provider) != null)
				throw new IllegalStateException("Duplicate provider for " + item.asItem());
	}

	@SuppressWarnings("unchecked")
	public <T, C, E extends Entity> void registerEntity(EntityCapability<T, C> capability, EntityType<E> entityType, ICapabilityProvider<? super E, C, T> provider) {
		capability.providers.put(entityType, (ICapabilityProvider<Entity, C, T>) provider);
	}
}
