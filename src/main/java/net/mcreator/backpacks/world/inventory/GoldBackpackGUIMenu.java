/*
 * Builds the container menu for a 54-slot backpack screen, laid out as four rows of eleven slots
 * and a fifth row of ten, above the player's 27 main inventory slots and 9 hotbar slots. The
 * constructor reads the opening packet and picks the backing item storage: a fresh 54-slot handler
 * by default, or the storage of the held item, of an entity, or of a container block entity when
 * the packet data leads there. Every backpack slot writes back through setItemInSlot, which picks
 * a write path by storage kind. Shift-clicks run through quickMoveStack and the overridden
 * moveItemStackTo. Whether the menu got bound decides both how stillValid checks the menu and
 * whether removed hands the contents back to the player.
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

public class GoldBackpackGUIMenu extends AbstractContainerMenu implements BackpacksModMenus.MenuAccessor {
	/**
	 * Holds per-menu state under string keys, capped at 55 distinct keys. Adding a new key when 55
	 * are already present stores nothing and returns null, while an existing key can always be
	 * overwritten. Callers reach this same map through getMenuState.
	 */
	public final Map<String, Object> menuState = new HashMap<>() {
		@Override
		public Object put(String key, Object value) {
			// The check only blocks new keys, so the map's size never goes past 55 through put;
			// for example, with 55 keys, put("a", 1) on a missing "a" is ignored, but put on a
			// present key replaces its value.
			if (!containsKey(key) && size() >= 55)
				return null;
			return super.put(key, value);
		}
	};
	public final Level world;
	public final Player entity;
	/**
	 * Block coordinates read from the opening packet; they stay 0 when the packet carries no extra
	 * data.
	 */
	public int x, y, z;
	/**
	 * Stays NULL unless a position was read; the block branch of stillValid uses it for its
	 * distance and block check.
	 */
	private ContainerLevelAccess access = ContainerLevelAccess.NULL;
	/**
	 * Storage that all 54 backpack slots read and write. It starts as the private 54-slot handler
	 * and is replaced only when the constructor finds item, entity or block storage to bind to.
	 */
	private ResourceHandler<ItemResource> internal;
	/**
	 * Maps keys 0 to 53 to the backpack slots in the order they were added, which is also their
	 * menu slot index.
	 */
	private final Map<Integer, Slot> customSlots = new HashMap<>();
	/**
	 * True only when internal was replaced by storage that lives outside this menu; it switches
	 * stillValid to a real check and stops removed from emptying the storage.
	 */
	private boolean bound = false;
	/**
	 * Compares the held stack captured at open time with the one held now; set whenever the packet
	 * names a hand, even if no item storage was found.
	 */
	private Supplier<Boolean> boundItemMatcher = null;
	private Entity boundEntity = null;
	private BlockEntity boundBlockEntity = null;

	/**
	 * The extra data, when present, holds a block position followed by zero bytes (try the block
	 * there), exactly one byte (a hand) or more bytes (a padding byte then an entity id as a
	 * varint).
	 */
	public GoldBackpackGUIMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(BackpacksModMenus.GOLD_BACKPACK_GUI.get(), id);
		this.entity = inv.player;
		this.world = inv.player.level();
		// Default storage for an unbound menu; its contents exist only as long as this menu does,
		// which is why removed returns them to the player.
		this.internal = new ItemStacksResourceHandler(54);
		BlockPos pos = null;
		// With no extra data, pos stays null and the whole binding step is skipped, leaving the
		// default handler and bound false.
		if (extraData != null) {
			pos = extraData.readBlockPos();
			this.x = pos.getX();
			this.y = pos.getY();
			this.z = pos.getZ();
			access = ContainerLevelAccess.create(world, pos);
		}
		if (pos != null) {
			if (extraData.readableBytes() == 1) { // bound to item
				// Hand byte 0 selects the main hand and any other value the off hand.
				byte hand = extraData.readByte();
				ItemStack itemstack;
				if (hand == 0)
					itemstack = this.entity.getMainHandItem();
				else
					itemstack = this.entity.getOffhandItem();
				// Uses identity (==), not item equality, so the menu stays valid only while the
				// very same stack object is held in that hand; swapping hands or replacing the
				// stack ends it.
				this.boundItemMatcher = () -> itemstack == (hand == 0 ? this.entity.getMainHandItem() : this.entity.getOffhandItem());
				// The slot index given for item access is the selected hotbar slot for the main
				// hand and 40 for the off hand.
				ResourceHandler<ItemResource> cap = itemstack.getCapability(Capabilities.Item.ITEM, ItemAccess.forPlayerSlot(this.entity, hand == 0 ? this.entity.getInventory().getSelectedSlot() : 40));
				// When the stack exposes no item storage, the menu keeps the default handler and
				// stays unbound.
				if (cap != null) {
					this.internal = cap;
					this.bound = true;
				}
			} else if (extraData.readableBytes() > 1) {
				extraData.readByte(); // drop padding
				// An id that matches no loaded entity leaves boundEntity null and the menu
				// unbound.
				boundEntity = world.getEntity(extraData.readVarInt());
				if (boundEntity != null) {
					ResourceHandler<ItemResource> cap = boundEntity.getCapability(Capabilities.Item.ENTITY);
					if (cap != null) {
						this.internal = cap;
						this.bound = true;
					}
				}
			} else { // might be bound to block
				// Zero bytes left: only a BaseContainerBlockEntity at the position binds the menu.
				// boundBlockEntity is still kept for any other block entity, but with bound false
				// that has no effect on stillValid.
				boundBlockEntity = this.world.getBlockEntity(pos);
				if (boundBlockEntity instanceof BaseContainerBlockEntity baseContainerBlockEntity) {
					// The vanilla container is wrapped so the slots can use the same storage
					// interface as the other cases.
					this.internal = VanillaContainerWrapper.of(baseContainerBlockEntity);
					this.bound = true;
				}
			}
		}
		// Counts the backpack slots 0 to 53; each key in customSlots equals the index the slot
		// gets in this menu.
		int customSlotNum = 0;
		// Each slot takes the storage, its storage index and its screen x and y, and routes writes
		// through setItemInSlot so the write path matches the bound storage. The inner x and y
		// copy the menu's block coordinates, not the slot's screen position.
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 0, 9, 20) {
			private final int slot = 0;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 1, 27, 20) {
			private final int slot = 1;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 2, 45, 20) {
			private final int slot = 2;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 3, 63, 20) {
			private final int slot = 3;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 4, 81, 20) {
			private final int slot = 4;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 5, 99, 20) {
			private final int slot = 5;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 6, 117, 20) {
			private final int slot = 6;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 7, 135, 20) {
			private final int slot = 7;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 8, 153, 20) {
			private final int slot = 8;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 9, 171, 20) {
			private final int slot = 9;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 10, 189, 20) {
			private final int slot = 10;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		// Second row: indices 11 to 21 at y 38, spaced 18 pixels apart from x 9, as the first row
		// was at y 20.
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 11, 9, 38) {
			private final int slot = 11;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 12, 27, 38) {
			private final int slot = 12;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 13, 45, 38) {
			private final int slot = 13;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 14, 63, 38) {
			private final int slot = 14;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 15, 81, 38) {
			private final int slot = 15;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 16, 99, 38) {
			private final int slot = 16;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 17, 117, 38) {
			private final int slot = 17;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 18, 135, 38) {
			private final int slot = 18;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 19, 153, 38) {
			private final int slot = 19;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 20, 171, 38) {
			private final int slot = 20;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 21, 189, 38) {
			private final int slot = 21;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		// Third row: indices 22 to 32 at y 56.
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 22, 9, 56) {
			private final int slot = 22;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 23, 27, 56) {
			private final int slot = 23;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 24, 45, 56) {
			private final int slot = 24;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 25, 63, 56) {
			private final int slot = 25;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 26, 81, 56) {
			private final int slot = 26;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 27, 99, 56) {
			private final int slot = 27;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 28, 117, 56) {
			private final int slot = 28;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 29, 135, 56) {
			private final int slot = 29;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 30, 153, 56) {
			private final int slot = 30;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 31, 171, 56) {
			private final int slot = 31;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 32, 189, 56) {
			private final int slot = 32;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		// Fourth row: indices 33 to 43 at y 74.
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 33, 9, 74) {
			private final int slot = 33;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 34, 27, 74) {
			private final int slot = 34;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 35, 45, 74) {
			private final int slot = 35;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 36, 63, 74) {
			private final int slot = 36;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 37, 81, 74) {
			private final int slot = 37;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 38, 99, 74) {
			private final int slot = 38;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 39, 117, 74) {
			private final int slot = 39;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 40, 135, 74) {
			private final int slot = 40;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 41, 153, 74) {
			private final int slot = 41;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 42, 171, 74) {
			private final int slot = 42;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 43, 189, 74) {
			private final int slot = 43;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		// Fifth row holds only ten slots, indices 44 to 53 at y 92, starting at x 18 instead of 9
		// so the shorter row sits half a slot further right.
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 44, 18, 92) {
			private final int slot = 44;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 45, 36, 92) {
			private final int slot = 45;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 46, 54, 92) {
			private final int slot = 46;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 47, 72, 92) {
			private final int slot = 47;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 48, 90, 92) {
			private final int slot = 48;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 49, 108, 92) {
			private final int slot = 49;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 50, 126, 92) {
			private final int slot = 50;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 51, 144, 92) {
			private final int slot = 51;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 52, 162, 92) {
			private final int slot = 52;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(customSlotNum++, this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> this.setItemInSlot(index, resource, amount), 53, 180, 92) {
			private final int slot = 53;
			@SuppressWarnings("unused")
			private int x = GoldBackpackGUIMenu.this.x, y = GoldBackpackGUIMenu.this.y;
		}));
		// Player main inventory: inventory indices 9 to 35 become menu slots 54 to 80. For example
		// si 1 and sj 2 give inventory index 20 drawn at x 64, y 135.
		for (int si = 0; si < 3; ++si)
			for (int sj = 0; sj < 9; ++sj)
				this.addSlot(new Slot(inv, sj + (si + 1) * 9, 28 + sj * 18, 117 + si * 18));
		// Hotbar: inventory indices 0 to 8 become menu slots 81 to 89 on one row at y 175;
		// quickMoveStack depends on these ranges.
		for (int si = 0; si < 9; ++si)
			this.addSlot(new Slot(inv, si, 28 + si * 18, 175));
	}

	/**
	 * Writes one backpack slot by picking a path per storage kind. The private handler is set
	 * directly, a bound block entity that is a Container gets a stack via setItem, and any other
	 * storage is emptied and refilled in one transaction.
	 */
	private void setItemInSlot(int index, ItemResource resource, int amount) {
		if (this.internal instanceof ItemStacksResourceHandler handler) {
			handler.set(index, resource, amount);
		} else if (this.boundBlockEntity instanceof Container container) {
			// A negative amount is clamped to 0, so the stack set is empty rather than given a
			// negative count.
			container.setItem(index, resource.toStack(Math.max(0, amount)));
		} else {
			// The old contents are extracted first so the slot is empty before the new resource
			// goes in; inserting into a slot that still holds a different item would not fit. Both
			// steps share one transaction and take effect together on commit.
			try (Transaction tx = Transaction.openRoot()) {
				if (!this.internal.getResource(index).isEmpty())
					this.internal.extract(index, this.internal.getResource(index), this.internal.getAmountAsInt(index), tx);
				// An empty resource or a zero amount only clears the slot, which is how removed
				// empties each slot.
				if (!resource.isEmpty() && amount > 0)
					this.internal.insert(index, resource, amount, tx);
				tx.commit();
			}
		}
	}

	/**
	 * Checks the binding in order: held item identity first, then block distance and block type,
	 * then whether the entity is alive. An unbound menu, or one bound to none of these, stays
	 * valid.
	 */
	@Override
	public boolean stillValid(Player player) {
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

	// This is the method that handles shift-clicking items between your slots and the player's inventory
	@Override
	public ItemStack quickMoveStack(Player playerIn, int index) {
		// Returns EMPTY when nothing moved and otherwise a copy of the stack as it was before the
		// move.
		ItemStack itemstack = ItemStack.EMPTY;
		Slot slot = this.slots.get(index);
		if (slot != null && slot.hasItem()) {
			ItemStack itemstack1 = slot.getItem();
			itemstack = itemstack1.copy();
			// Backpack slots 0 to 53 send items to the player slots 54 to 89, searched from 89
			// downward so the hotbar fills first.
			if (index < 54) {
				if (!this.moveItemStackTo(itemstack1, 54, this.slots.size(), true)) {
					return ItemStack.EMPTY;
				}
				slot.onQuickCraft(itemstack1, itemstack);
			} else if (!this.moveItemStackTo(itemstack1, 0, 54, false)) {
				// If the backpack took nothing, main inventory slots 54 to 80 move to the hotbar
				// 81 to 89 (searched from 89 down), and hotbar slots move to the main inventory 54
				// to 80. This branch returns EMPTY whether or not that move succeeded.
				if (index < 81) {
					if (!this.moveItemStackTo(itemstack1, 81, this.slots.size(), true)) {
						return ItemStack.EMPTY;
					}
				} else if (!this.moveItemStackTo(itemstack1, 54, 81, false)) {
					return ItemStack.EMPTY;
				}
				return ItemStack.EMPTY;
			}
			// A fully moved stack leaves its slot empty through setByPlayer; a partly moved one
			// only marks the slot changed.
			if (itemstack1.isEmpty()) {
				slot.setByPlayer(ItemStack.EMPTY);
			} else {
				slot.setChanged();
			}
			// An unchanged count means nothing moved, so EMPTY is returned and onTake is skipped.
			if (itemstack1.getCount() == itemstack.getCount()) {
				return ItemStack.EMPTY;
			}
			slot.onTake(playerIn, itemstack1);
		}
		return itemstack;
	}

	@Override
	protected boolean moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
		boolean changed = false;
		int i = startIndex;
		// Reversed searches start at endIndex - 1 and walk down to startIndex.
		if (reverseDirection) {
			i = endIndex - 1;
		}

		// Only stackable items are merged; an unstackable one goes straight to the empty-slot
		// pass.
		if (stack.isStackable()) {
			while (!stack.isEmpty()) {
				if (reverseDirection) {
					if (i < startIndex) {
						break;
					}
				} else if (i >= endIndex) {
					break;
				}

				Slot slot = this.slots.get(i);
				ItemStack itemstack = slot.getItem();
				// Merging only happens when the slot accepts its own current stack and holds an
				// item identical to the moving one.
				if (slot.mayPlace(itemstack) && !itemstack.isEmpty() && ItemStack.isSameItemSameComponents(stack, itemstack)) {
					int total = itemstack.getCount() + stack.getCount();
					int maxSize = slot.getMaxStackSize(itemstack);
					// Worked case with max 64: slot 40 plus stack 30 gives total 70, so the stack
					// shrinks by 24 to 6 and the slot becomes 64; with slot 40 and stack 20, the
					// total 60 fits and the stack drops to 0.
					if (total <= maxSize) {
						stack.setCount(0);
						itemstack.setCount(total);
						// The stack is written back with slot.set so storage-backed slots pass the
						// new count to their storage.
						slot.set(itemstack);
						changed = true;
					} else if (itemstack.getCount() < maxSize) {
						stack.shrink(maxSize - itemstack.getCount());
						itemstack.setCount(maxSize);
						slot.set(itemstack);
						changed = true;
					}
				}

				if (reverseDirection) {
					--i;
				} else {
					++i;
				}
			}
		}

		// The empty-slot pass fills at most one slot and then stops; whatever is over that slot's
		// limit stays in stack.
		if (!stack.isEmpty()) {
			if (reverseDirection) {
				i = endIndex - 1;
			} else {
				i = startIndex;
			}

			while (true) {
				if (reverseDirection) {
					if (i < startIndex) {
						break;
					}
				} else if (i >= endIndex) {
					break;
				}

				Slot slot1 = this.slots.get(i);
				ItemStack itemstack1 = slot1.getItem();
				if (itemstack1.isEmpty() && slot1.mayPlace(stack)) {
					int maxSize = slot1.getMaxStackSize(stack);
					// split takes at most the slot's limit for this stack; for example a 64-stack
					// into a slot limited to 16 places 16 and leaves 48.
					slot1.setByPlayer(stack.split(Math.min(stack.getCount(), maxSize)));
					slot1.setChanged();
					changed = true;
					break;
				}

				if (reverseDirection) {
					--i;
				} else {
					++i;
				}
			}
		}

		return changed;
	}

	@Override
	public void removed(Player playerIn) {
		super.removed(playerIn);
		if (!bound && playerIn instanceof ServerPlayer serverPlayer) {
			// A dead or disconnected player gets each stack dropped into the world; otherwise each
			// stack goes back into the inventory.
			if (!serverPlayer.isAlive() || serverPlayer.hasDisconnected()) {
				for (int j = 0; j < internal.size(); ++j) {
					playerIn.drop(ItemUtil.getStack(internal, j), false);
					// Each slot is cleared after its stack is handed out, so the same items can't
					// be handed out twice if removed runs again.
					this.setItemInSlot(j, ItemResource.EMPTY, 0);
				}
			} else {
				for (int i = 0; i < internal.size(); ++i) {
					playerIn.getInventory().placeItemBackInInventory(ItemUtil.getStack(internal, i));
					this.setItemInSlot(i, ItemResource.EMPTY, 0);
				}
			}
		}
	}

	@Override
	public Map<Integer, Slot> getSlots() {
		return Collections.unmodifiableMap(customSlots);
	}

	@Override
	public Map<String, Object> getMenuState() {
		return menuState;
	}
}
