// Stand-in for NeoForge's ResourceHandler (host not served here): indexed storage moved through transactions.
package net.neoforged.neoforge.transfer;

import net.neoforged.neoforge.transfer.resource.Resource;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public interface ResourceHandler<T extends Resource> {
	int size();

	T getResource(int index);

	long getAmountAsLong(int index);

	long getCapacityAsLong(int index, T resource);

	boolean isValid(int index, T resource);

	/** Returns the amount inserted. */
	int insert(int index, T resource, int amount, TransactionContext transaction);

	/** Returns the amount extracted. */
	int extract(int index, T resource, int amount, TransactionContext transaction);

	default int getAmountAsInt(int index) {
		return (int) Math.min(Integer.MAX_VALUE, getAmountAsLong(index));
	}

	default int getCapacityAsInt(int index, T resource) {
		return (int) Math.min(Integer.MAX_VALUE, getCapacityAsLong(index, resource));
	}

	@SuppressWarnings("unchecked")
	static <T extends Resource> Class<ResourceHandler<T>> asClass() {
		return (Class<ResourceHandler<T>>) (Object) ResourceHandler.class;
	}
}
