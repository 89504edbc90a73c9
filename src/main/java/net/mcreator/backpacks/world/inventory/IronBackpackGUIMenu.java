/*
 * Runs a 45-slot backpack container screen whose storage is an item resource handler. The
 * constructor reads optional extra data to bind that handler to the item in a hand, to an entity's
 * item capability, or to a container block entity; otherwise it keeps a fresh 45-slot handler.
 * Menu slots 0–44 map to handler slots 0–44, slots 45–71 to the player's main inventory and 72–80
 * to the hotbar, and quickMoveStack and moveItemStackTo move stacks between these ranges. Slot
 * writes go through setItemInSlot, which picks a write method by handler type. stillValid checks
 * the binding, and removed hands an unbound handler's contents back to the player.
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

public class IronBackpackGUIMenu extends AbstractContainerMenu implements BackpacksModMenus.MenuAccessor {
	/**
	 * Free-form state shared through getMenuState; once it holds 46 keys, new keys are silently
	 * refused (put returns null) while existing keys can still be overwritten.
	 */
	public final Map<String, Object> menuState = new HashMap<>() {
		@Override
		public Object put(String key, Object value) {
			if (!containsKey(key) && size() >= 46)
				return null;
			return super.put(key, value);
		}
	};
	public final Level world;
	public final Player entity;
	/**
	 * Block position read from extra data; all three stay 0 when the menu is opened without extra
	 * data.
	 */
	public int x, y, z;
	/**
	 * Stays NULL unless a position was read, so the distance check in stillValid only applies to
	 * block-bound menus.
	 */
	private ContainerLevelAccess access = ContainerLevelAccess.NULL;
	/**
	 * Starts as a private 45-slot handler and is replaced only when binding succeeds; each slot
	 * captures the handler current at its creation, so replacement must finish before the slots
	 * are added.
	 */
	private ResourceHandler<ItemResource> internal;
	/**
	 * Backpack slots keyed by handler index 0–44; player inventory slots are not included.
	 */
	private final Map<Integer, Slot> customSlots = new HashMap<>();
	/**
	 * True only when a capability or container was actually found; it decides both the validity
	 * checks and whether removed empties the handler.
	 */
	private boolean bound = false;
	/**
	 * Set only for item binding; compares the stack held when opened with the stack in that hand
	 * now.
	 */
	private Supplier<Boolean> boundItemMatcher = null;
	private Entity boundEntity = null;
	/**
	 * Set whenever extra data carries no trailing bytes, even when the block entity is not a
	 * container and the menu stays unbound.
	 */
	private BlockEntity boundBlockEntity = null;

	public IronBackpackGUIMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(BackpacksModMenus.IRON_BACKPACK_GUI.get(), id);
		this.entity = inv.player;
		this.world = inv.player.level();
		this.internal = new ItemStacksResourceHandler(45);
		BlockPos pos = null;
		// Extra data layout: a block position, then either nothing (block binding), one hand byte
		// (item binding), or a padding byte followed by a var-int entity id (entity binding).
		if (extraData != null) {
			pos = extraData.readBlockPos();
			this.x = pos.getX();
			this.y = pos.getY();
			this.z = pos.getZ();
			access = ContainerLevelAccess.create(world, pos);
		}
		// pos is non-null exactly when extraData was given, so extraData is safe to read further
		// here.
		if (pos != null) {
			// Exactly one remaining byte selects item binding; the byte count alone distinguishes
			// the three forms.
			if (extraData.readableBytes() == 1) { // bound to item
				byte hand = extraData.readByte();
				// Hand 0 is the main hand; any other value is treated as the offhand.
				ItemStack itemstack = hand == 0 ? this.entity.getMainHandItem() : this.entity.getOffhandItem();
				// Uses reference equality, so replacing or moving the held stack ends the menu
				// even if an identical stack takes its place.
				this.boundItemMatcher = () -> itemstack == (hand == 0 ? this.entity.getMainHandItem() : this.entity.getOffhandItem());
				// The capability is tied to the player's inventory slot: the selected hotbar slot
				// for the main hand, index 40 for the offhand.
				ResourceHandler<ItemResource> cap = itemstack.getCapability(Capabilities.Item.ITEM, ItemAccess.forPlayerSlot(this.entity, hand == 0 ? this.entity.getInventory().getSelectedSlot() : 40));
				// Without a capability the menu keeps its fresh handler and stays unbound, so its
				// contents are returned on close.
				if (cap != null) {
					this.internal = cap;
					this.bound = true;
				}
			} else if (extraData.readableBytes() > 1) {
				// The padding byte makes this form at least two bytes long, keeping it apart from
				// the one-byte hand form.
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
				boundBlockEntity = this.world.getBlockEntity(pos);
				// Only BaseContainerBlockEntity is wrapped; any other block entity leaves the
				// fresh handler in place.
				if (boundBlockEntity instanceof BaseContainerBlockEntity baseContainerBlockEntity) {
					this.internal = VanillaContainerWrapper.of(baseContainerBlockEntity);
					this.bound = true;
				}
			}
		}
		// Backpack grid: five rows of nine, 18 px apart, starting at x 7 and y 20; for example
		// handler slot 13 is column 4, row 1, so x = 7 + 4·18 = 79 and y = 20 + 18 = 38.
		customSlots.put(0, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 0, 7, 20) {
			private final int slot = 0;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(1, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 1, 25, 20) {
			private final int slot = 1;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(2, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 2, 43, 20) {
			private final int slot = 2;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(3, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 3, 61, 20) {
			private final int slot = 3;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(4, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 4, 79, 20) {
			private final int slot = 4;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(5, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 5, 97, 20) {
			private final int slot = 5;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(6, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 6, 115, 20) {
			private final int slot = 6;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(7, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 7, 133, 20) {
			private final int slot = 7;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(8, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 8, 151, 20) {
			private final int slot = 8;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(9, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 9, 7, 38) {
			private final int slot = 9;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(10, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 10, 25, 38) {
			private final int slot = 10;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(11, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 11, 43, 38) {
			private final int slot = 11;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(12, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 12, 61, 38) {
			private final int slot = 12;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(13, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 13, 79, 38) {
			private final int slot = 13;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(14, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 14, 97, 38) {
			private final int slot = 14;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(15, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 15, 115, 38) {
			private final int slot = 15;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(16, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 16, 133, 38) {
			private final int slot = 16;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(17, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 17, 151, 38) {
			private final int slot = 17;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(18, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 18, 7, 56) {
			private final int slot = 18;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(19, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 19, 25, 56) {
			private final int slot = 19;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(20, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 20, 43, 56) {
			private final int slot = 20;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(21, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 21, 61, 56) {
			private final int slot = 21;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(22, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 22, 79, 56) {
			private final int slot = 22;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(23, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 23, 97, 56) {
			private final int slot = 23;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(24, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 24, 115, 56) {
			private final int slot = 24;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(25, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 25, 133, 56) {
			private final int slot = 25;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(26, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 26, 151, 56) {
			private final int slot = 26;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(27, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 27, 7, 74) {
			private final int slot = 27;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(28, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 28, 25, 74) {
			private final int slot = 28;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(29, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 29, 43, 74) {
			private final int slot = 29;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(30, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 30, 61, 74) {
			private final int slot = 30;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(31, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 31, 79, 74) {
			private final int slot = 31;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(32, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 32, 97, 74) {
			private final int slot = 32;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(33, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 33, 115, 74) {
			private final int slot = 33;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(34, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 34, 133, 74) {
			private final int slot = 34;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(35, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 35, 151, 74) {
			private final int slot = 35;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(36, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 36, 7, 92) {
			private final int slot = 36;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(37, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 37, 25, 92) {
			private final int slot = 37;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(38, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 38, 43, 92) {
			private final int slot = 38;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(39, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 39, 61, 92) {
			private final int slot = 39;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(40, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 40, 79, 92) {
			private final int slot = 40;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(41, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 41, 97, 92) {
			private final int slot = 41;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(42, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 42, 115, 92) {
			private final int slot = 42;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(43, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 43, 133, 92) {
			private final int slot = 43;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		customSlots.put(44, this.addSlot(new ResourceHandlerSlot(internal, this::setItemInSlot, 44, 151, 92) {
			private final int slot = 44;
			@SuppressWarnings("unused")
			private int x = IronBackpackGUIMenu.this.x;
			private int y = IronBackpackGUIMenu.this.y;
		}));
		// Main inventory indices 9–35 become menu slots 45–71; for example si 1, sj 2 gives
		// inventory index 2 + 2·9 = 20 at x 44, y 135.
		for (int si = 0; si < 3; ++si)
			for (int sj = 0; sj < 9; ++sj)
				this.addSlot(new Slot(inv, sj + (si + 1) * 9, 8 + sj * 18, 117 + si * 18));
		// Hotbar indices 0–8 become menu slots 72–80 on a row at y 175, below the main inventory.
		for (int si = 0; si < 9; ++si)
			this.addSlot(new Slot(inv, si, 8 + si * 18, 175));
	}

	/**
	 * All slot writes funnel through here, and removed also uses it to clear slots, so each
	 * binding kind gets a matching write path.
	 */
	private void setItemInSlot(int index, ItemResource resource, int amount) {
		// The plain handler allows a direct overwrite of resource and amount.
		if (internal instanceof ItemStacksResourceHandler handler) {
			handler.set(index, resource, amount);
		} else if (boundBlockEntity instanceof Container container) {
			container.setItem(index, resource.toStack(Math.max(0, amount)));
		} else {
			// Any other handler (item or entity capability) is rewritten by draining the slot's
			// full current amount and then inserting the new one in a single transaction, so both
			// steps are committed together.
			try (Transaction tx = Transaction.openRoot()) {
				if (!internal.getResource(index).isEmpty())
					internal.extract(index, internal.getResource(index), internal.getAmountAsInt(index), tx);
				// An empty resource or a zero amount only clears the slot.
				if (!resource.isEmpty() && amount > 0)
					internal.insert(index, resource, amount, tx);
				tx.commit();
			}
		}
	}

	@Override
	public boolean stillValid(Player player) {
		// Unbound menus are always valid; a bound menu checks its binding in the order item,
		// block, entity.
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
		// Returning EMPTY tells the caller nothing more can be moved.
		ItemStack copy = ItemStack.EMPTY;
		Slot slot = this.slots.get(index);
		if (slot != null && slot.hasItem()) {
			ItemStack slotStack = slot.getItem();
			copy = slotStack.copy();
			// From a backpack slot, the stack goes into the player slots 45–80, filled from the
			// end, so the hotbar is tried first.
			if (index < 45) {
				if (!this.moveItemStackTo(slotStack, 45, this.slots.size(), true))
					return ItemStack.EMPTY;
				slot.onQuickCraft(slotStack, copy);
			} else if (!this.moveItemStackTo(slotStack, 0, 45, false)) {
				if (index < 45 + 27) {
					if (!this.moveItemStackTo(slotStack, 45 + 27, this.slots.size(), true))
						return ItemStack.EMPTY;
				} else if (!this.moveItemStackTo(slotStack, 45, 45 + 27, false)) {
					return ItemStack.EMPTY;
				}
				// Returns EMPTY in this branch whatever the inner move did, skipping the slot
				// updates below.
				return ItemStack.EMPTY;
			}
			// The move shrinks slotStack in place, so an emptied source slot must be cleared
			// explicitly.
			if (slotStack.isEmpty()) {
				slot.setByPlayer(ItemStack.EMPTY);
			} else {
				slot.setChanged();
			}
			// An unchanged count means nothing moved.
			if (slotStack.getCount() == copy.getCount())
				return ItemStack.EMPTY;
			slot.onTake(playerIn, slotStack);
		}
		return copy;
	}

	/**
	 * Replaces the base merge so that each target slot's own maximum stack size is respected and
	 * writes go through slot.set. The first pass tops up matching stacks; the second places what
	 * is left into the first empty slot that accepts it.
	 */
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
				// The check is made against the stack already in the target slot, not the stack
				// being moved.
				if (slot.mayPlace(target)) {
					if (!target.isEmpty() && ItemStack.isSameItemSameComponents(itemStack, target)) {
						// Example: target holds 40, moving 30, slot max 64; 70 exceeds 64, so the
						// moving stack shrinks by 24 to 6 and the target becomes 64.
						int totalStack = target.getCount() + itemStack.getCount();
						int maxStackSize = slot.getMaxStackSize(target);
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
		// Only one empty slot is filled, with at most its maximum; for example 100 items into
		// slots of max 64 places 64 and leaves 36 in the moving stack.
		if (!itemStack.isEmpty()) {
			if (backwards) {
				destSlot = endSlot - 1;
			} else {
				destSlot = startSlot;
			}
			// Slots that are occupied or refuse the item are passed over in the same direction as
			// the first pass.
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

	/**
	 * Only unbound menus own their contents, so on the server those items are handed back and the
	 * handler is emptied; bound storage keeps its items.
	 */
	@Override
	public void removed(Player playerIn) {
		super.removed(playerIn);
		if (!bound && playerIn instanceof ServerPlayer serverPlayer) {
			// A live, connected player gets the items into the inventory, where
			// placeItemBackInInventory handles any overflow.
			if (serverPlayer.isAlive() && !serverPlayer.hasDisconnected()) {
				for (int i = 0; i < internal.size(); ++i) {
					playerIn.getInventory().placeItemBackInInventory(ItemUtil.getStack(internal, i));
					// Clearing each slot after handing out its stack stops the same items from
					// being given twice.
					setItemInSlot(i, ItemResource.EMPTY, 0);
				}
			} else {
				// A dead or disconnected player drops the items in the world instead.
				for (int i = 0; i < internal.size(); ++i) {
					playerIn.drop(ItemUtil.getStack(internal, i), false);
					setItemInSlot(i, ItemResource.EMPTY, 0);
				}
			}
		}
	}

	/**
	 * Read-only view of the 45 backpack slots by handler index.
	 */
	@Override
	public Map<Integer, Slot> getSlots() {
		return Collections.unmodifiableMap(customSlots);
	}

	/**
	 * Returns the live map itself, so changes made by callers stay subject to its 46-key limit.
	 */
	@Override
	public Map<String, Object> getMenuState() {
		return menuState;
	}
}
