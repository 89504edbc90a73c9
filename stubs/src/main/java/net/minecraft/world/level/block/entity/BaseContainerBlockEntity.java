// Stand-in for Minecraft's BaseContainerBlockEntity (host not served here): a block entity whose items are a container.
package net.minecraft.world.level.block.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseContainerBlockEntity extends BlockEntity implements Container {
	protected BaseContainerBlockEntity(BlockPos pos, BlockState state) {
		super(pos, state);
	}

	protected abstract List<ItemStack> getItems();

	@Override
	public int getContainerSize() {
		return getItems().size();
	}

	@Override
	public ItemStack getItem(int slot) {
		return getItems().get(slot);
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		getItems().set(slot, stack);
	}
}
