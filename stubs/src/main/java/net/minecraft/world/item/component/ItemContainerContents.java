// Stand-in for Minecraft's ItemContainerContents (host not served here): an immutable list of stacks.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class ItemContainerContents {
	public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());
	private final List<ItemStack> items;

	private ItemContainerContents(List<ItemStack> items) {
		this.items = items;
	}

	/** Copies the stacks; trailing empty slots are not kept, so equal contents compare equal. */
	public static ItemContainerContents fromItems(List<ItemStack> items) {
		int end = items.size();
		while (end > 0 && items.get(end - 1).isEmpty())
			end--;
		List<ItemStack> copies = new ArrayList<>();
		for (ItemStack stack : items.subList(0, end))
			copies.add(stack.copy());
		return new ItemContainerContents(copies);
	}

	public int getSlots() {
		return items.size();
	}

	public ItemStack getStackInSlot(int slot) {
		return slot < items.size() ? items.get(slot).copy() : ItemStack.EMPTY;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ItemContainerContents contents) || contents.items.size() != items.size())
			return false;
		for (int i = 0; i < items.size(); i++)
			if (!ItemStack.matches(items.get(i), contents.items.get(i)))
				return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Hashes only the counts, while Minecraft also hashes items and components; equal contents
		// still hash alike.
		int hash = items.size();
		for (ItemStack stack : items)
			hash = hash * 31 + stack.getCount();
		return hash;
	}
}
