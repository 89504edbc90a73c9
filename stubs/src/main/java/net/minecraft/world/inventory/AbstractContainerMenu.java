// Stand-in for Minecraft's AbstractContainerMenu (host not served here): numbered slots, validity and shift-click.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractContainerMenu {
	public final List<Slot> slots = new ArrayList<>();
	public final int containerId;
	private final MenuType<?> menuType;

	protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
		this.menuType = menuType;
		this.containerId = containerId;
	}

	public MenuType<?> getType() {
		if (menuType == null)
			throw new UnsupportedOperationException("Unable to construct this menu by type");
		return menuType;
	}

	protected Slot addSlot(Slot slot) {
		slot.index = slots.size();
		slots.add(slot);
		return slot;
	}

	public abstract ItemStack quickMoveStack(Player player, int index);

	public abstract boolean stillValid(Player player);

	protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
		return access.evaluate((level, pos) -> {
			BlockState state = level.getBlockState(pos);
			return state != null && state.is(block) && player.canInteractWithBlock(pos, 4.0);
		}, true);
	}

	/** Every menu of this mod overrides it; the stand-in has no body of its own. */
	protected boolean moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
		throw new UnsupportedOperationException("stand-in");
	}

	public void removed(Player player) {
	}

	/** A click on a slot; the stand-in knows only the shift-click, which repeats while the same item keeps moving. */
	public void clicked(int slotId, int button, ClickType clickType, Player player) {
		Slot slot = slots.get(slotId);
		ItemStack moved = quickMoveStack(player, slotId);
		while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved))
			moved = quickMoveStack(player, slotId);
	}
}
