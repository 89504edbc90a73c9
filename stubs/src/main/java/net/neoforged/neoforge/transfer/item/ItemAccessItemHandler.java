// Stand-in for NeoForge's ItemAccessItemHandler (host not served here): contents kept in a component of the accessed stack.
package net.neoforged.neoforge.transfer.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.neoforge.transfer.access.ItemAccess;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public class ItemAccessItemHandler extends ItemSlotsHandler {
	protected final ItemAccess itemAccess;
	protected final DataComponentType<ItemContainerContents> component;
	protected final int size;

	public ItemAccessItemHandler(ItemAccess itemAccess, DataComponentType<ItemContainerContents> component, int size) {
		this.itemAccess = itemAccess;
		this.component = component;
		this.size = size;
	}

	@Override
	public int size() {
		return size;
	}

	private ItemContainerContents contents() {
		ItemContainerContents contents = itemAccess.getResource().get(component);
		return contents == null ? ItemContainerContents.EMPTY : contents;
	}

	@Override
	protected ItemStack getStack(int index) {
		return contents().getStackInSlot(index);
	}

	@Override
	protected boolean setStack(int index, ItemStack stack, TransactionContext transaction) {
		List<ItemStack> items = new ArrayList<>();
		for (int i = 0; i < size; i++)
			items.add(i == index ? stack : contents().getStackInSlot(i));
		return itemAccess.exchange(itemAccess.getResource().with(component, ItemContainerContents.fromItems(items)), 1, transaction) == 1;
	}
}
