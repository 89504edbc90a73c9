// Stand-in for NeoForge's ResourceHandlerSlot (host not served here): a menu slot over one handler index. getItem gives
// a copy; the copy last handed out or set is written back on setChanged, as vanilla code changes the stack it got.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.IndexModifier;
import net.neoforged.neoforge.transfer.ResourceHandler;

public class ResourceHandlerSlot extends Slot {
	private final ResourceHandler<ItemResource> handler;
	private final IndexModifier<ItemResource> slotModifier;
	private final int handlerIndex;
	private ItemStack cachedReturnedStack;

	public ResourceHandlerSlot(ResourceHandler<ItemResource> handler, IndexModifier<ItemResource> slotModifier, int index, int x, int y) {
		super(null, 0, x, y);
		this.handler = handler;
		this.slotModifier = slotModifier;
		this.handlerIndex = index;
	}

	@Override
	public final ItemStack getItem() {
		cachedReturnedStack = ItemUtil.getStack(handler, handlerIndex);
		return cachedReturnedStack;
	}

	@Override
	public final void set(ItemStack stack) {
		cachedReturnedStack = stack;
		slotModifier.set(handlerIndex, ItemResource.of(stack), stack.getCount());
	}

	@Override
	public final void setChanged() {
		if (cachedReturnedStack != null)
			set(cachedReturnedStack);
	}

	@Override
	public boolean mayPlace(ItemStack stack) {
		return !stack.isEmpty() && handler.isValid(handlerIndex, ItemResource.of(stack));
	}

	@Override
	public int getMaxStackSize() {
		return handler.getCapacityAsInt(handlerIndex, ItemResource.EMPTY);
	}

	@Override
	public int getMaxStackSize(ItemStack stack) {
		return handler.getCapacityAsInt(handlerIndex, ItemResource.of(stack));
	}
}
