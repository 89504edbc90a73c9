// Stand-in for NeoForge's VanillaContainerWrapper (host not served here): a handler over a vanilla Container.
package net.neoforged.neoforge.transfer.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.transaction.SnapshotJournal;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public class VanillaContainerWrapper extends ItemSlotsHandler {
	private final Container container;
	private final SnapshotJournal<List<ItemStack>> journal = new SnapshotJournal<>() {
		@Override
		protected List<ItemStack> createSnapshot() {
			List<ItemStack> copies = new ArrayList<>();
			for (int i = 0; i < container.getContainerSize(); i++)
				copies.add(container.getItem(i).copy());
			return copies;
		}

		@Override
		protected void revertToSnapshot(List<ItemStack> snapshot) {
			for (int i = 0; i < snapshot.size(); i++)
				container.setItem(i, snapshot.get(i));
		}
	};

	private VanillaContainerWrapper(Container container) {
		this.container = container;
	}

	public static ResourceHandler<ItemResource> of(Container container) {
		return new VanillaContainerWrapper(container);
	}

	@Override
	public int size() {
		return container.getContainerSize();
	}

	@Override
	protected ItemStack getStack(int index) {
		return container.getItem(index);
	}

	@Override
	protected boolean setStack(int index, ItemStack stack, TransactionContext transaction) {
		journal.updateSnapshots(transaction);
		// The container's setChanged is never called, unlike NeoForge, which calls it once the
		// root transaction commits.
		container.setItem(index, stack);
		return true;
	}
}
