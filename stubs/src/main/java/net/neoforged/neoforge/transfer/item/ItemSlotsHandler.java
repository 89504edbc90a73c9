// Part of the host stand-in (not a NeoForge class): insert and extract for item handlers that read and write one stack per index.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

abstract class ItemSlotsHandler implements ResourceHandler<ItemResource> {
	private static final int ABSOLUTE_MAX_STACK_SIZE = 99;

	protected abstract ItemStack getStack(int index);

	/** Writes the stack at index as part of the transaction; false when the write is refused. */
	protected abstract boolean setStack(int index, ItemStack stack, TransactionContext transaction);

	@Override
	public ItemResource getResource(int index) {
		return ItemResource.of(getStack(index));
	}

	@Override
	public long getAmountAsLong(int index) {
		return getStack(index).getCount();
	}

	@Override
	public long getCapacityAsLong(int index, ItemResource resource) {
		return resource.isEmpty() ? ABSOLUTE_MAX_STACK_SIZE : Math.min(ABSOLUTE_MAX_STACK_SIZE, resource.getMaxStackSize());
	}

	@Override
	public boolean isValid(int index, ItemResource resource) {
		return true;
	}

	@Override
	public int insert(int index, ItemResource resource, int amount, TransactionContext transaction) {
		ItemStack current = getStack(index);
		if (resource.isEmpty() || amount <= 0 || !current.isEmpty() && !resource.equals(ItemResource.of(current)))
			return 0;
		int inserted = Math.min(amount, getCapacityAsInt(index, resource) - current.getCount());
		return inserted > 0 && setStack(index, resource.toStack(current.getCount() + inserted), transaction) ? inserted : 0;
	}

	@Override
	public int extract(int index, ItemResource resource, int amount, TransactionContext transaction) {
		ItemStack current = getStack(index);
		if (resource.isEmpty() || amount <= 0 || !resource.equals(ItemResource.of(current)))
			return 0;
		int extracted = Math.min(amount, current.getCount());
		return setStack(index, resource.toStack(current.getCount() - extracted), transaction) ? extracted : 0;
	}
}
