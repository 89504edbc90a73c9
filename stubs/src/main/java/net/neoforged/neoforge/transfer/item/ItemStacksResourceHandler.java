// Stand-in for NeoForge's ItemStacksResourceHandler (host not served here): a list of stacks of its own.
package net.neoforged.neoforge.transfer.item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.transaction.SnapshotJournal;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public class ItemStacksResourceHandler extends ItemSlotsHandler {
	protected final List<ItemStack> stacks;
	private final SnapshotJournal<List<ItemStack>> journal = new SnapshotJournal<>() {
		@Override
		protected List<ItemStack> createSnapshot() {
			return new ArrayList<>(stacks);
		}

		@Override
		protected void revertToSnapshot(List<ItemStack> snapshot) {
			Collections.copy(stacks, snapshot);
		}
	};

	public ItemStacksResourceHandler(int size) {
		this.stacks = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY));
	}

	/** Sets the index directly, outside any transaction. */
	public void set(int index, ItemResource resource, int amount) {
		stacks.set(index, resource.toStack(amount));
	}

	@Override
	public int size() {
		return stacks.size();
	}

	@Override
	protected ItemStack getStack(int index) {
		return stacks.get(index);
	}

	@Override
	protected boolean setStack(int index, ItemStack stack, TransactionContext transaction) {
		journal.updateSnapshots(transaction);
		// No change callback runs when the root transaction commits, unlike NeoForge, which calls
		// onContentsChanged for each changed index.
		stacks.set(index, stack);
		return true;
	}
}
