// Stand-in for NeoForge's ItemResource (host not served here): an item with its data components, without a count.
package net.neoforged.neoforge.transfer.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.resource.Resource;

public final class ItemResource implements Resource {
	public static final ItemResource EMPTY = new ItemResource(null, Map.of());
	private final Item item;
	private final Map<DataComponentType<?>, Object> components;

	private ItemResource(Item item, Map<DataComponentType<?>, Object> components) {
		this.item = item;
		this.components = Map.copyOf(components);
	}

	public static ItemResource of(ItemStack stack) {
		return stack.isEmpty() ? EMPTY : new ItemResource(stack.getItem(), stack.getComponents());
	}

	@Override
	public boolean isEmpty() {
		return item == null;
	}

	public Item getItem() {
		return item;
	}

	public int getMaxStackSize() {
		// The item's default limit is used, so a max-stack-size component on the resource is
		// ignored; NeoForge takes the limit from the stack, component included.
		return item.getDefaultMaxStackSize();
	}

	@SuppressWarnings("unchecked")
	public <D> D get(DataComponentType<? extends D> type) {
		return (D) components.get(type);
	}

	public Map<DataComponentType<?>, Object> getComponents() {
		return components;
	}

	public <D> ItemResource with(DataComponentType<D> type, D value) {
		Map<DataComponentType<?>, Object> changed = new HashMap<>(components);
		changed.put(type, value);
		return new ItemResource(item, changed);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public ItemStack toStack(int count) {
		if (isEmpty() || count <= 0)
			return ItemStack.EMPTY;
		ItemStack stack = new ItemStack(item, count);
		components.forEach((type, value) -> stack.set((DataComponentType) type, value));
		return stack;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ItemResource resource && resource.item == item && resource.components.equals(components);
	}

	@Override
	public int hashCode() {
		return Objects.hash(item, components);
	}
}
