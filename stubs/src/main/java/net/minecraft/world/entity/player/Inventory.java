// Stand-in for Minecraft's player Inventory (host not served here): 36 main slots, 4 armour, offhand at 40.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
	public static final int SLOT_OFFHAND = 40;
	private static final int MAIN_SIZE = 36;
	public final Player player;
	private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(SLOT_OFFHAND + 1, ItemStack.EMPTY));
	/**
	 * Always slot 0 here, whereas in Minecraft the selected hotbar slot changes as the player
	 * picks another.
	 */
	private final int selected = 0;

	public Inventory(Player player) {
		this.player = player;
	}

	@Override
	public int getContainerSize() {
		return items.size();
	}

	@Override
	public ItemStack getItem(int slot) {
		return items.get(slot);
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		items.set(slot, stack);
	}

	public int getSelectedSlot() {
		return selected;
	}

	/** Tops up equal stacks (the selected slot and the offhand first), then fills empty main slots, and drops the rest. */
	public void placeItemBackInInventory(ItemStack stack) {
		while (!stack.isEmpty()) {
			int slot = getSlotWithRemainingSpace(stack);
			if (slot == -1)
				slot = getFreeSlot();
			if (slot == -1) {
				player.drop(stack, false);
				return;
			}
			ItemStack target = getItem(slot);
			ItemStack moved = stack.split(stack.getMaxStackSize() - target.getCount());
			// No slot update packet goes to the client here, unlike Minecraft's version.
			if (target.isEmpty())
				setItem(slot, moved);
			else
				target.grow(moved.getCount());
		}
	}

	private int getSlotWithRemainingSpace(ItemStack stack) {
		List<Integer> order = new ArrayList<>(List.of(selected, SLOT_OFFHAND));
		for (int i = 0; i < MAIN_SIZE; i++)
			order.add(i);
		for (int slot : order) {
			ItemStack target = getItem(slot);
			if (!target.isEmpty() && target.isStackable() && ItemStack.isSameItemSameComponents(stack, target) && target.getCount() < target.getMaxStackSize())
				return slot;
		}
		return -1;
	}

	private int getFreeSlot() {
		for (int i = 0; i < MAIN_SIZE; i++)
			if (getItem(i).isEmpty())
				return i;
		return -1;
	}
}
