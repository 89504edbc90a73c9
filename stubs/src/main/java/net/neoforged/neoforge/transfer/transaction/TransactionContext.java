// Stand-in for NeoForge's TransactionContext (host not served here).
package net.neoforged.neoforge.transfer.transaction;

public sealed interface TransactionContext permits Transaction {
	int depth();
}
