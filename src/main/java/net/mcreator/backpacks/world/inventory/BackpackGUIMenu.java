/*
 * Backs the 27-slot backpack screen, picking its storage from the extra data sent on opening: a
 * block position, then one hand byte for a held item, a padding byte and entity id for an entity,
 * or nothing, in which case a container block entity at that position is used if present. The
 * chosen handler, held in internal, is shared by the 27 backpack slots, whose writes go through
 * setItemInSlot, and the player's inventory and hotbar slots follow. stillValid rechecks the
 * binding, quickMoveStack and moveItemStackTo move shift-clicked stacks between ranges, and
 * removed hands back what an unbound handler still holds.
 */
package net.mcreator.backpacks.world.inventory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.mcreator.backpacks.init.BackpacksModMenus;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.access.ItemAccess;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.item.ItemStacksResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemUtil;
import net.neoforged.neoforge.transfer.item.ResourceHandlerSlot;
import net.neoforged.neoforge.transfer.item.VanillaContainerWrapper;
import net.neoforged.neoforge.transfer.transaction.Transaction;

public class BackpackGUIMenu extends AbstractContainerMenu implements BackpacksModMenus.MenuAccessor {
	/**
	 * Accepts at most 28 distinct keys. A new key past that limit is dropped silently and put
	 * returns null, while existing keys can still be overwritten.
	 */
	public final Map<String, Object> menuState = new HashMap<>() {
		@Override
		public Object put(String key, Object value) {
			if (!containsKey(key) && size() >= 28)
				return null;
			return super.put(key, value);
		}
	};
	public final Level world;
	public final Player entity;
	public int x, y, z;
	private ContainerLevelAccess access = ContainerLevelAccess.NULL;
	/**
	 * Starts as a fresh handler and may be replaced during construction; the slots capture its
	 * value when they are built, so any rebinding must come before the slot loops.
	 */
	private ResourceHandler<ItemResource> internal;
	private final Map<Integer, Slot> customSlots = new HashMap<>();
	/**
	 * True only when a capability or container wrapper replaced internal; stillValid and removed
	 * both branch on it.
	 */
	private boolean bound = false;
	private Supplier<Boolean> boundItemMatcher = null;
	private Entity boundEntity = null;
	private BlockEntity boundBlockEntity = null;

	public BackpackGUIMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(BackpacksModMenus.BACKPACK_GUI.get(), id);
		this.entity = inv.player;
		this.world = inv.player.level();
		this.internal = new ItemStacksResourceHandler(27);
		BlockPos pos = null;
		if (extraData != null) {
			pos = extraData.readBlockPos();
			this.x = pos.getX();
			this.y = pos.getY();
			this.z = pos.getZ();
			access = ContainerLevelAccess.create(world, pos);
		}
		if (pos != null) {
			// BackpackItem writes the position and then one hand byte, so exactly one byte left
			// after readBlockPos marks an item binding.
			if (extraData.readableBytes() == 1) { // bound to item
				byte hand = extraData.readByte();
				ItemStack itemstack = hand == 0 ? this.entity.getMainHandItem() : this.entity.getOffhandItem();
				// Compares by identity: the menu stays valid only while that same ItemStack object
				// sits in that hand, so moving or replacing it makes stillValid false.
				this.boundItemMatcher = () -> itemstack == (hand == 0 ? this.entity.getMainHandItem() : this.entity.getOffhandItem());
				// The access targets the selected hotbar slot for the main hand or inventory index
				// 40, the offhand, so writes through the capability land in that slot.
				ResourceHandler<ItemResource> cap = itemstack.getCapability(Capabilities.Item.ITEM, ItemAccess.forPlayerSlot(this.entity, hand == 0 ? this.entity.getInventory().getSelectedSlot() : 40));
				// Without the capability, the menu falls back to the fresh 27-slot handler and
				// stays unbound.
				if (cap != null) {
					this.internal = cap;
					this.bound = true;
				}
			} else if (extraData.readableBytes() > 1) {
				// More than one byte left means a padding byte, then a var-int entity id.
				extraData.readByte(); // drop padding
				boundEntity = world.getEntity(extraData.readVarInt());
				if (boundEntity != null) {
					ResourceHandler<ItemResource> cap = boundEntity.getCapability(Capabilities.Item.ENTITY);
					if (cap != null) {
						this.internal = cap;
						this.bound = true;
					}
				}
			} else { // might be bound to block
				// Only a BaseContainerBlockEntity at the position binds; any other block entity,
				// or none, leaves the menu unbound on the fresh handler.
				boundBlockEntity = this.world.getBlockEntity(pos);
				if (boundBlockEntity instanceof BaseContainerBlockEntity baseContainerBlockEntity) {
					this.internal = VanillaContainerWrapper.of(baseContainerBlockEntity);
					this.bound = true;
				}
			}
		}
		// Backpack slots occupy menu indices 0 to 26 in three rows of nine at an 18-pixel pitch,
		// with x = 7 + 18 * column and y = 20 + 18 * row.
		for (int si = 0; si < 27; ++si)
			customSlots.put(si, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, si, 7 + (si % 9) * 18, 20 + (si / 9) * 18)));
		// Player main inventory slots 9 to 35 become menu indices 27 to 53, in rows at y 81, 99
		// and 117. quickMoveStack depends on this order.
		for (int si = 0; si < 3; ++si)
			for (int sj = 0; sj < 9; ++sj)
				this.addSlot(new Slot(inv, sj + (si + 1) * 9, 8 + sj * 18, 81 + si * 18));
		// Hotbar slots 0 to 8 become menu indices 54 to 62, at y 139.
		for (int si = 0; si < 9; ++si)
			this.addSlot(new Slot(inv, si, 8 + si * 18, 139));
	}

	/**
	 * Write callback for each backpack slot, replacing the slot's whole content with amount of
	 * resource: a plain stack handler is set directly, a bound container through setItem, and
	 * other handlers by extract then insert in one committed transaction.
	 */
	private void setItemInSlot(int index, ItemResource resource, int amount) {
		if (internal instanceof ItemStacksResourceHandler handler) {
			handler.set(index, resource, amount);
		} else if (boundBlockEntity instanceof Container container) {
			container.setItem(index, resource.toStack(Math.max(0, amount)));
		} else {
			try (Transaction tx = Transaction.openRoot()) {
				if (!internal.getResource(index).isEmpty())
					internal.extract(index, internal.getResource(index), internal.getAmountAsInt(index), tx);
				if (!resource.isEmpty() && amount > 0)
					internal.insert(index, resource, amount, tx);
				tx.commit();
			}
		}
	}

	@Override
	public boolean stillValid(Player player) {
		// Unbound menus are always valid. An item binding checks the held stack's identity, a
		// block binding the block and player distance through access, and an entity binding that
		// the entity is alive.
		if (this.bound) {
			if (this.boundItemMatcher != null)
				return this.boundItemMatcher.get();
			else if (this.boundBlockEntity != null)
				return AbstractContainerMenu.stillValid(this.access, player, this.boundBlockEntity.getBlockState().getBlock());
			else if (this.boundEntity != null)
				return this.boundEntity.isAlive();
		}
		return true;
	}

	@Override
	public ItemStack quickMoveStack(Player playerIn, int index) {
		ItemStack copy = ItemStack.EMPTY;
		Slot slot = this.slots.get(index);
		if (slot != null && slot.hasItem()) {
			ItemStack slotStack = slot.getItem();
			copy = slotStack.copy();
			if (index < 27) {
				if (!this.moveItemStackTo(slotStack, 27, this.slots.size(), true))
					return ItemStack.EMPTY;
				slot.onQuickCraft(slotStack, copy);
			} else if (!this.moveItemStackTo(slotStack, 0, 27, false)) {
				if (index < 27 + 27) {
					if (!this.moveItemStackTo(slotStack, 27 + 27, this.slots.size(), true))
						return ItemStack.EMPTY;
				} else if (!this.moveItemStackTo(slotStack, 27, 27 + 27, false)) {
					return ItemStack.EMPTY;
				}
				return ItemStack.EMPTY;
			}
			if (slotStack.isEmpty()) {
				slot.setByPlayer(ItemStack.EMPTY);
			} else {
				slot.setChanged();
			}
			// No count change means nothing moved, so EMPTY ends the caller's loop.
			if (slotStack.getCount() == copy.getCount())
				return ItemStack.EMPTY;
			slot.onTake(playerIn, slotStack);
		}
		return copy;
	}

	@Override
	protected boolean moveItemStackTo(ItemStack itemStack, int startSlot, int endSlot, boolean backwards) {
		boolean anythingChanged = false;
		int destSlot = startSlot;
		if (backwards)
			destSlot = endSlot - 1;
		if (itemStack.isStackable()) {
			while (!itemStack.isEmpty() && (backwards ? destSlot >= startSlot : destSlot < endSlot)) {
				Slot slot = this.slots.get(destSlot);
				ItemStack target = slot.getItem();
				if (slot.mayPlace(target)) {
					if (!target.isEmpty() && ItemStack.isSameItemSameComponents(itemStack, target)) {
						int totalStack = target.getCount() + itemStack.getCount();
						int maxStackSize = slot.getMaxStackSize(target);
						// Example: 40 onto 50 with a limit of 64 totals 90, so the next branch
						// shrinks the source by 14 to 26 and fills the target to 64.
						if (totalStack <= maxStackSize) {
							itemStack.setCount(0);
							target.setCount(totalStack);
							slot.set(target);
							anythingChanged = true;
						} else if (target.getCount() < maxStackSize) {
							itemStack.shrink(maxStackSize - target.getCount());
							target.setCount(maxStackSize);
							slot.set(target);
							anythingChanged = true;
						}
					}
				}
				if (backwards) {
					destSlot = destSlot - 1;
				} else {
					destSlot = destSlot + 1;
				}
			}
		}
		if (!itemStack.isEmpty()) {
			if (backwards) {
				destSlot = endSlot - 1;
			} else {
				destSlot = startSlot;
			}
			while (backwards ? destSlot >= startSlot : destSlot < endSlot) {
				Slot slot = this.slots.get(destSlot);
				ItemStack target = slot.getItem();
				if (target.isEmpty() && slot.mayPlace(itemStack)) {
					int maxStackSize = slot.getMaxStackSize(itemStack);
					slot.setByPlayer(itemStack.split(Math.min(itemStack.getCount(), maxStackSize)));
					slot.setChanged();
					anythingChanged = true;
					break;
				}
				if (backwards) {
					destSlot = destSlot - 1;
				} else {
					destSlot = destSlot + 1;
				}
			}
		}
		return anythingChanged;
	}

	@Override
	public void removed(Player playerIn) {
		super.removed(playerIn);
		// Only the unbound handler is emptied, as it exists for this menu alone; bound storage
		// keeps its items. A living, connected player gets each stack back in the inventory,
		// otherwise it is dropped, and each slot is cleared after being handed out.
		if (!bound && playerIn instanceof ServerPlayer serverPlayer) {
			if (serverPlayer.isAlive() && !serverPlayer.hasDisconnected()) {
				for (int i = 0; i < internal.size(); ++i) {
					playerIn.getInventory().placeItemBackInInventory(ItemUtil.getStack(internal, i));
					setItemInSlot(i, ItemResource.EMPTY, 0);
				}
			} else {
				for (int i = 0; i < internal.size(); ++i) {
					playerIn.drop(ItemUtil.getStack(internal, i), false);
					setItemInSlot(i, ItemResource.EMPTY, 0);
				}
			}
		}
	}

	@Override
	public Map<Integer, Slot> getSlots() {
		// Read-only view of the backpack slots only, keyed 0 to 26; player inventory slots are not
		// included.
		return Collections.unmodifiableMap(customSlots);
	}

	@Override
	public Map<String, Object> getMenuState() {
		return menuState;
	}
}
