// Stand-in for NeoForge's Transaction (host not served here): changes apply at once and are undone on close() without commit().
package net.neoforged.neoforge.transfer.transaction;

import java.util.ArrayList;
import java.util.List;

public final class Transaction implements AutoCloseable, TransactionContext {
	private static final ThreadLocal<Transaction> CURRENT = new ThreadLocal<>();
	final Transaction parent;
	final List<SnapshotJournal<?>> journals = new ArrayList<>();
	private final int depth;
	private boolean open = true;

	private Transaction(Transaction parent) {
		this.parent = parent;
		this.depth = parent == null ? 0 : parent.depth + 1;
	}

	public static Transaction openRoot() {
		return open(null);
	}

	public static Transaction open(TransactionContext parent) {
		if (CURRENT.get() != parent)
			throw new IllegalStateException(parent == null ? "A transaction is already open on this thread" : "The parent is not the innermost open transaction");
		Transaction transaction = new Transaction((Transaction) parent);
		CURRENT.set(transaction);
		return transaction;
	}

	@Override
	public int depth() {
		return depth;
	}

	public void commit() {
		finish(true);
	}

	@Override
	public void close() {
		if (open)
			finish(false);
	}

	private void finish(boolean committed) {
		if (!open || CURRENT.get() != this)
			throw new IllegalStateException("Only the innermost open transaction can be closed");
		open = false;
		// Journals are only reverted or handed to the parent; no root-commit step follows, unlike
		// NeoForge, whose snapshot journals get one after the outermost commit.
		for (int i = journals.size() - 1; i >= 0; i--)
			journals.get(i).onClose(this, committed);
		CURRENT.set(parent);
	}
}
