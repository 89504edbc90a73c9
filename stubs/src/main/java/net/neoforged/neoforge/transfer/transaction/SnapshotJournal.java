// Stand-in for NeoForge's SnapshotJournal (host not served here): keeps a state to go back to for each open transaction.
package net.neoforged.neoforge.transfer.transaction;

import java.util.IdentityHashMap;
import java.util.Map;

public abstract class SnapshotJournal<T> {
	private final Map<Transaction, T> snapshots = new IdentityHashMap<>();

	protected abstract T createSnapshot();

	protected abstract void revertToSnapshot(T snapshot);

	/** Call before each change made in the transaction. */
	public void updateSnapshots(TransactionContext transaction) {
		keep((Transaction) transaction, null);
	}

	private void keep(Transaction transaction, T snapshot) {
		if (!snapshots.containsKey(transaction)) {
			snapshots.put(transaction, snapshot == null ? createSnapshot() : snapshot);
			transaction.journals.add(this);
		}
	}

	void onClose(Transaction transaction, boolean committed) {
		T snapshot = snapshots.remove(transaction);
		if (!committed)
			revertToSnapshot(snapshot);
		else if (transaction.parent != null)
			keep(transaction.parent, snapshot);
	}
}
