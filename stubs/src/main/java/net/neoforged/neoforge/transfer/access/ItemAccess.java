// Stand-in for NeoForge's ItemAccess (host not served here): access to one stack, such as a player's inventory slot.
package net.neoforged.neoforge.transfer.access;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public interface ItemAccess {
	ItemResource getResource();

	int getAmount();

	int insert(ItemResource resource, int amount, TransactionContext transaction);

	int extract(ItemResource resource, int amount, TransactionContext transaction);

	/** Swaps amount of the current resource for the same amount of another; returns the amount swapped. */
	default int exchange(ItemResource newResource, int amount, TransactionContext transaction) {
		try (Transaction inner = Transaction.open(transaction)) {
			if (extract(getResource(), amount, inner) != amount || insert(newResource, amount, inner) != amount)
				return 0;
			inner.commit();
			return amount;
		}
	}

	static ItemAccess forPlayerSlot(Player player, int inventorySlot) {
		return new ContainerSlotAccess(player.getInventory(), inventorySlot);
	}

	static ItemAccess forStack(ItemStack stack) {
		if (stack.isEmpty())
			throw new IllegalArgumentException("ItemAccess.forStack needs a non-empty stack");
		return new ContainerSlotAccess(new net.minecraft.world.Container() {
			private ItemStack held = stack;

			@Override
			public int getContainerSize() {
				return 1;
			}

			@Override
			public ItemStack getItem(int slot) {
				return held;
			}

			@Override
			public void setItem(int slot, ItemStack newStack) {
				held = newStack;
			}
		}, 0);
	}
}
