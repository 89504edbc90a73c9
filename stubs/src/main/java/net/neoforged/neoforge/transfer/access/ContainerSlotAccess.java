// Part of the host stand-in (not a NeoForge class): ItemAccess over one container slot. Changes are made to the stack
// in place where they can be, so the slot keeps the same stack object, and are undone with the transaction.
package net.neoforged.neoforge.transfer.access;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.SnapshotJournal;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

final class ContainerSlotAccess implements ItemAccess {
	private final Container container;
	private final int slot;
	private final SnapshotJournal<Snapshot> journal = new SnapshotJournal<>() {
		@Override
		protected Snapshot createSnapshot() {
			ItemStack stack = container.getItem(slot);
			return new Snapshot(stack, stack.getCount(), Map.copyOf(stack.getComponents()));
		}

		@Override
		protected void revertToSnapshot(Snapshot snapshot) {
			container.setItem(slot, snapshot.stack());
			snapshot.stack().setCount(snapshot.count());
			setComponents(snapshot.stack(), snapshot.components());
		}
	};

	private record Snapshot(ItemStack stack, int count, Map<DataComponentType<?>, Object> components) {
	}

	ContainerSlotAccess(Container container, int slot) {
		this.container = container;
		this.slot = slot;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void setComponents(ItemStack stack, Map<DataComponentType<?>, Object> components) {
		Set<DataComponentType<?>> types = new HashSet<>(stack.getComponents().keySet());
		types.addAll(components.keySet());
		for (DataComponentType type : types)
			stack.set(type, components.get(type));
	}

	@Override
	public ItemResource getResource() {
		return ItemResource.of(container.getItem(slot));
	}

	@Override
	public int getAmount() {
		return container.getItem(slot).getCount();
	}

	@Override
	public int insert(ItemResource resource, int amount, TransactionContext transaction) {
		ItemStack stack = container.getItem(slot);
		if (resource.isEmpty() || amount <= 0 || !stack.isEmpty() && !resource.equals(getResource()))
			return 0;
		int inserted = Math.min(amount, resource.getMaxStackSize() - stack.getCount());
		if (inserted <= 0)
			return 0;
		journal.updateSnapshots(transaction);
		if (stack.isEmpty())
			container.setItem(slot, resource.toStack(inserted));
		else
			stack.grow(inserted);
		return inserted;
	}

	@Override
	public int extract(ItemResource resource, int amount, TransactionContext transaction) {
		ItemStack stack = container.getItem(slot);
		if (resource.isEmpty() || amount <= 0 || !resource.equals(getResource()))
			return 0;
		int extracted = Math.min(amount, stack.getCount());
		journal.updateSnapshots(transaction);
		stack.shrink(extracted);
		return extracted;
	}

	/** The whole stack, exchanged for the same item with other components, is changed in place. */
	@Override
	public int exchange(ItemResource newResource, int amount, TransactionContext transaction) {
		ItemStack stack = container.getItem(slot);
		if (stack.isEmpty() || amount != stack.getCount() || newResource.getItem() != stack.getItem())
			return ItemAccess.super.exchange(newResource, amount, transaction);
		journal.updateSnapshots(transaction);
		setComponents(stack, newResource.getComponents());
		return amount;
	}
}
