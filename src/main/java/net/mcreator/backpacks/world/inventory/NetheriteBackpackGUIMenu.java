/*
 * Builds a 72-slot storage screen with the player's 36 inventory slots below it, backed by
 * whichever item store the opening data points to. The constructor reads a block position and
 * then, by how many bytes remain, binds to a held item's item capability, an entity's item
 * capability or a container block entity. If none of these is found, it uses a fresh 72-slot
 * handler that belongs only to this menu. Every backpack slot writes through setItemInSlot, which
 * picks its write path from that same binding. stillValid follows the binding, shift-clicks run
 * through quickMoveStack and the overridden moveItemStackTo, and removed hands unbound contents
 * back to the player when the menu closes.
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

/**
 * Menu slot order is fixed by the constructor: indices 0-71 are the backpack, 72-98 the player's
 * three main rows and 99-107 the hotbar; quickMoveStack and getSlots depend on this order.
 */
public class NetheriteBackpackGUIMenu extends AbstractContainerMenu implements BackpacksModMenus.MenuAccessor {
	/**
	 * Key-value state handed out through getMenuState; the overridden put refuses a new key once
	 * the map holds 73 entries, returning null without storing it, while a key already present can
	 * still be replaced.
	 */
	public final Map<String, Object> menuState = new HashMap<String, Object>() {
		@Override
		public Object put(String key, Object value) {
			// With 73 keys stored, putting an existing key falls through to the normal replace,
			// but putting a 74th key is dropped.
			if (!containsKey(key) && size() >= 73)
				return null;
			return super.put(key, value);
		}
	};
	/**
	 * Level of the opening player, used for entity and block-entity lookups and for the block
	 * access.
	 */
	public final Level world;
	/**
	 * The opening player; when the menu is bound to an item, its hands are the ones rechecked by
	 * stillValid.
	 */
	public final Player entity;
	/**
	 * Block position read from the opening data; all three stay 0 when no data was sent.
	 */
	public int x, y, z;
	/**
	 * Stays NULL unless a position was read; only stillValid's block branch uses it, and that
	 * branch needs a position to be reached.
	 */
	private ContainerLevelAccess access = ContainerLevelAccess.NULL;
	/**
	 * Item store behind slots 0-71; it starts as a 72-slot handler and is replaced only when a
	 * bound store is found.
	 */
	private ResourceHandler<ItemResource> internal;
	/**
	 * Maps each backpack index 0-71 to the Slot added for it; getSlots exposes it read-only.
	 */
	private final Map<Integer, Slot> customSlots = new HashMap<>();
	/**
	 * True only after internal has been replaced by an item, entity or block store; it selects the
	 * stillValid checks and skips the hand-back in removed.
	 */
	private boolean bound = false;
	/**
	 * Set whenever the data names a hand, even if that item has no capability, so bound alone
	 * decides whether it is consulted.
	 */
	private Supplier<Boolean> boundItemMatcher = null;
	private Entity boundEntity = null;
	/**
	 * Stored whenever a position is read with no extra bytes, even when it is not a container; in
	 * that case bound stays false.
	 */
	private BlockEntity boundBlockEntity = null;

	/**
	 * Reads its binding from extraData in a fixed order: a block position first, then optional
	 * trailing bytes whose count chooses the kind of binding.
	 */
	public NetheriteBackpackGUIMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		// Registers under the netherite backpack menu type with the window id from the opening
		// packet.
		super(BackpacksModMenus.NETHERITE_BACKPACK_GUI.get(), id);
		this.entity = inv.player;
		this.world = inv.player.level();
		// Default store, kept when nothing is bound or when a lookup finds no store.
		this.internal = new ItemStacksResourceHandler(72);
		BlockPos pos = null;
		// Null data leaves pos null, so no binding is tried and x, y and z stay 0.
		if (extraData != null) {
			pos = extraData.readBlockPos();
			this.x = pos.getX();
			this.y = pos.getY();
			this.z = pos.getZ();
			access = ContainerLevelAccess.create(world, pos);
		}
		if (pos != null) {
			// Exactly one byte left means a hand selector: 0 for the main hand, any other value
			// for the off hand.
			if (extraData.readableBytes() == 1) { // bound to item
				byte hand = extraData.readByte();
				ItemStack itemstack = hand == 0 ? this.entity.getMainHandItem() : this.entity.getOffhandItem();
				// Captures the stack held now; the lambda rereads the same hand each time and
				// compares by identity, so swapping or replacing that stack makes stillValid
				// return false.
				this.boundItemMatcher = () -> itemstack == (hand == 0 ? this.entity.getMainHandItem() : this.entity.getOffhandItem());
				// The player slot passed is the selected hotbar slot for the main hand, or 40, the
				// off-hand index in the player inventory.
				ResourceHandler<ItemResource> cap = itemstack.getCapability(Capabilities.Item.ITEM,
				ItemAccess.forPlayerSlot(entity, hand == 0 ? entity.getInventory().getSelectedSlot() : 40));
				// Without an item capability the menu keeps its own handler and bound stays false.
				if (cap != null) {
					this.internal = cap;
					this.bound = true;
				}
			} else if (extraData.readableBytes() > 1) {
				// More than one byte means a padding byte followed by a var-int entity id; the
				// padding keeps a one-byte id from reading as the hand case.
				extraData.readByte(); // drop padding
				// A null result for an id not present in this level leaves the menu unbound.
				boundEntity = world.getEntity(extraData.readVarInt());
				if (boundEntity != null) {
					// Entity item capability; a null result keeps the menu's own handler.
					ResourceHandler<ItemResource> cap = boundEntity.getCapability(Capabilities.Item.ENTITY);
					if (cap != null) {
						this.internal = cap;
						this.bound = true;
					}
				}
			} else { // might be bound to block
				// No trailing bytes: look at the block at pos and bind only when it is a vanilla
				// base container, wrapped for the item-transfer interface.
				boundBlockEntity = this.world.getBlockEntity(pos);
				if (boundBlockEntity instanceof BaseContainerBlockEntity baseContainerBlockEntity) {
					this.internal = VanillaContainerWrapper.of(baseContainerBlockEntity);
					this.bound = true;
				}
			}
		}
		// Backpack slots in a 12-column by 6-row grid, each at x = 8 + 18 * column and y = 21 + 18
		// * row; index 13 is row 1, column 1, so it sits at 26, 39. Each slot writes through
		// setItemInSlot rather than straight into internal.
		this.customSlots.put(0,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 0, 8, 21) {
					// Each anonymous subclass keeps its own index and copies the menu's block
					// coordinates at construction; these copies do not move the slot, whose screen
					// position comes from the constructor arguments.
					private final int slot = 0;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(1,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 1, 26, 21) {
					private final int slot = 1;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(2,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 2, 44, 21) {
					private final int slot = 2;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(3,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 3, 62, 21) {
					private final int slot = 3;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(4,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 4, 80, 21) {
					private final int slot = 4;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(5,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 5, 98, 21) {
					private final int slot = 5;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(6,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 6, 116, 21) {
					private final int slot = 6;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(7,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 7, 134, 21) {
					private final int slot = 7;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(8,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 8, 152, 21) {
					private final int slot = 8;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(9,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 9, 170, 21) {
					private final int slot = 9;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(10,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 10, 188, 21) {
					private final int slot = 10;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(11,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 11, 206, 21) {
					private final int slot = 11;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		// Second row, indices 12-23, at y = 21 + 18 = 39.
		this.customSlots.put(12,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 12, 8, 39) {
					private final int slot = 12;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(13,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 13, 26, 39) {
					private final int slot = 13;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(14,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 14, 44, 39) {
					private final int slot = 14;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(15,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 15, 62, 39) {
					private final int slot = 15;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(16,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 16, 80, 39) {
					private final int slot = 16;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(17,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 17, 98, 39) {
					private final int slot = 17;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(18,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 18, 116, 39) {
					private final int slot = 18;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(19,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 19, 134, 39) {
					private final int slot = 19;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(20,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 20, 152, 39) {
					private final int slot = 20;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(21,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 21, 170, 39) {
					private final int slot = 21;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(22,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 22, 188, 39) {
					private final int slot = 22;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(23,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 23, 206, 39) {
					private final int slot = 23;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		// Third row, indices 24-35, at y 57.
		this.customSlots.put(24,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 24, 8, 57) {
					private final int slot = 24;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(25,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 25, 26, 57) {
					private final int slot = 25;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(26,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 26, 44, 57) {
					private final int slot = 26;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(27,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 27, 62, 57) {
					private final int slot = 27;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(28,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 28, 80, 57) {
					private final int slot = 28;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(29,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 29, 98, 57) {
					private final int slot = 29;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(30,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 30, 116, 57) {
					private final int slot = 30;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(31,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 31, 134, 57) {
					private final int slot = 31;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(32,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 32, 152, 57) {
					private final int slot = 32;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(33,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 33, 170, 57) {
					private final int slot = 33;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(34,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 34, 188, 57) {
					private final int slot = 34;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(35,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 35, 206, 57) {
					private final int slot = 35;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		// Fourth row, indices 36-47, at y 75.
		this.customSlots.put(36,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 36, 8, 75) {
					private final int slot = 36;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(37,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 37, 26, 75) {
					private final int slot = 37;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(38,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 38, 44, 75) {
					private final int slot = 38;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(39,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 39, 62, 75) {
					private final int slot = 39;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(40,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 40, 80, 75) {
					private final int slot = 40;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(41,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 41, 98, 75) {
					private final int slot = 41;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(42,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 42, 116, 75) {
					private final int slot = 42;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(43,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 43, 134, 75) {
					private final int slot = 43;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(44,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 44, 152, 75) {
					private final int slot = 44;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(45,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 45, 170, 75) {
					private final int slot = 45;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(46,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 46, 188, 75) {
					private final int slot = 46;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(47,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 47, 206, 75) {
					private final int slot = 47;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		// Fifth row, indices 48-59, at y 93.
		this.customSlots.put(48,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 48, 8, 93) {
					private final int slot = 48;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(49,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 49, 26, 93) {
					private final int slot = 49;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(50,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 50, 44, 93) {
					private final int slot = 50;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(51,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 51, 62, 93) {
					private final int slot = 51;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(52,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 52, 80, 93) {
					private final int slot = 52;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(53,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 53, 98, 93) {
					private final int slot = 53;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(54,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 54, 116, 93) {
					private final int slot = 54;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(55,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 55, 134, 93) {
					private final int slot = 55;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(56,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 56, 152, 93) {
					private final int slot = 56;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(57,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 57, 170, 93) {
					private final int slot = 57;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(58,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 58, 188, 93) {
					private final int slot = 58;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(59,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 59, 206, 93) {
					private final int slot = 59;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		// Last row, indices 60-71, at y = 21 + 18 * 5 = 111.
		this.customSlots.put(60,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 60, 8, 111) {
					private final int slot = 60;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(61,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 61, 26, 111) {
					private final int slot = 61;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(62,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 62, 44, 111) {
					private final int slot = 62;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(63,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 63, 62, 111) {
					private final int slot = 63;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(64,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 64, 80, 111) {
					private final int slot = 64;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(65,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 65, 98, 111) {
					private final int slot = 65;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(66,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 66, 116, 111) {
					private final int slot = 66;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(67,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 67, 134, 111) {
					private final int slot = 67;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(68,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 68, 152, 111) {
					private final int slot = 68;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(69,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 69, 170, 111) {
					private final int slot = 69;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(70,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 70, 188, 111) {
					private final int slot = 70;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		this.customSlots.put(71,
				this.addSlot(new ResourceHandlerSlot(internal, (index, resource, amount) -> setItemInSlot(index, resource, amount), 71, 206, 111) {
					private final int slot = 71;
					private int x = NetheriteBackpackGUIMenu.this.x;
					private int y = NetheriteBackpackGUIMenu.this.y;
				}));
		// Player main rows: inventory indices 9-35 become menu slots 72-98, drawn from x 36 and y
		// 137 in steps of 18; for si 1 and sj 0 that is inventory index 18 at 36, 155.
		for (int si = 0; si < 3; ++si)
			for (int sj = 0; sj < 9; ++sj)
				this.addSlot(new Slot(inv, sj + (si + 1) * 9, 36 + sj * 18, 137 + si * 18));
		// Hotbar: inventory indices 0-8 become menu slots 99-107 at y 195.
		for (int si = 0; si < 9; ++si)
			this.addSlot(new Slot(inv, si, 36 + si * 18, 195));
	}

	/**
	 * Write callback for all 72 backpack slots; it picks how to store a resource and count at
	 * index according to what internal is.
	 */
	private void setItemInSlot(int index, ItemResource resource, int amount) {
		// The default handler, and any bound store of this same type, is set directly without a
		// transaction.
		if (internal instanceof ItemStacksResourceHandler handler) {
			handler.set(index, resource, amount);
		} else if (boundBlockEntity instanceof Container container) {
			container.setItem(index, resource.toStack(Math.max(0, amount)));
		} else {
			// Any other store is replaced inside one root transaction: the current contents are
			// extracted in full, then the new resource is inserted, and neither takes effect until
			// commit.
			try (Transaction tx = Transaction.openRoot()) {
				if (!internal.getResource(index).isEmpty()) {
					// Extracts the full current amount of the resource now in the slot, so the
					// slot is empty before the insert.
					this.internal.extract(index, internal.getResource(index), internal.getAmountAsInt(index), tx);
				}
				// An empty resource or a zero amount only clears the slot; removed relies on this
				// by passing ItemResource.EMPTY and 0.
				if (!resource.isEmpty() && amount > 0) {
					this.internal.insert(index, resource, amount, tx);
				}
				// Closing the transaction without this commit would roll back both the extract and
				// the insert.
				tx.commit();
			}
		}
	}

	/**
	 * An unbound menu always stays open; otherwise the check follows the binding: the hand still
	 * holds the captured stack, the vanilla distance and block check at access passes, or the
	 * bound entity is still alive.
	 */
	@Override
	public boolean stillValid(Player player) {
		if (bound) {
			if (this.boundItemMatcher != null)
				return boundItemMatcher.get();
			else if (this.boundBlockEntity != null)
				return AbstractContainerMenu.stillValid(this.access, player, this.boundBlockEntity.getBlockState().getBlock());
			else if (this.boundEntity != null)
				return this.boundEntity.isAlive();
		}
		return true;
	}

	/**
	 * Shift-click handler: it moves the clicked stack in place and returns a copy of what it held
	 * before, or EMPTY to tell the caller to stop repeating; the backpack and player sides are
	 * split at index 72.
	 */
	@Override
	public ItemStack quickMoveStack(Player playerIn, int index) {
		ItemStack itemstack = ItemStack.EMPTY;
		// Index is the menu slot number in the order set by the constructor.
		Slot slot = this.slots.get(index);
		if (slot != null && slot.hasItem()) {
			ItemStack itemstack1 = slot.getItem();
			itemstack = itemstack1.copy();
			// From the backpack, fill player slots 72 to the end, searching from the last slot, so
			// the hotbar 99-107 is tried before the main rows.
			if (index < 72) {
				if (!this.moveItemStackTo(itemstack1, 72, this.slots.size(), true))
					return ItemStack.EMPTY;
				// Passes the slot the moved stack and its earlier copy so it can react to the
				// count taken.
				slot.onQuickCraft(itemstack1, itemstack);
			} else if (!this.moveItemStackTo(itemstack1, 0, 72, false)) {
				// From the player side the backpack is tried first; if nothing moved, main-row
				// slots 72-98 send to the hotbar and hotbar slots 99-107 send to the main rows.
				if (index < 99) {
					if (!this.moveItemStackTo(itemstack1, 99, this.slots.size(), true))
						return ItemStack.EMPTY;
				} else {
					if (!this.moveItemStackTo(itemstack1, 72, 99, false))
						return ItemStack.EMPTY;
				}
				// Whether or not that inventory-to-inventory move worked, EMPTY is returned so the
				// caller does not repeat the click.
				return ItemStack.EMPTY;
			}
			// An emptied source slot is cleared through setByPlayer; a partly moved one is only
			// marked changed.
			if (itemstack1.isEmpty()) {
				slot.setByPlayer(ItemStack.EMPTY);
			} else {
				slot.setChanged();
			}
			// An unchanged count means nothing moved, so EMPTY ends the repeat; for a stack of 10
			// where only 4 fit, counts 6 and 10 differ and the copy is returned.
			if (itemstack1.getCount() == itemstack.getCount())
				return ItemStack.EMPTY;
			// Lets the source slot run its take handling for the player with what is left in it.
			slot.onTake(playerIn, itemstack1);
		}
		return itemstack;
	}

	/**
	 * Two passes over slots startSlot to endSlot - 1, in reverse when backwards: first topping up
	 * matching stacks, then putting what is left into the first empty slot that accepts it. It
	 * shrinks itemStack in place and returns true if any slot changed.
	 */
	@Override
	protected boolean moveItemStackTo(ItemStack itemStack, int startSlot, int endSlot, boolean backwards) {
		boolean anythingChanged = false;
		int destSlot = startSlot;
		// Backwards starts at endSlot - 1, so endSlot is exclusive in both directions.
		if (backwards)
			destSlot = endSlot - 1;
		// Only stackable items merge; unstackable ones go straight to the empty-slot pass.
		if (itemStack.isStackable()) {
			while (!itemStack.isEmpty() && (backwards ? destSlot >= startSlot : destSlot < endSlot)) {
				Slot slot = this.slots.get(destSlot);
				ItemStack target = slot.getItem();
				// A merge needs the same item with the same components; the placement check here
				// is made with the target stack.
				if (slot.mayPlace(target) && !target.isEmpty() && ItemStack.isSameItemSameComponents(itemStack, target)) {
					// With 40 in the target, 30 incoming and a limit of 64, the total of 70 is too
					// much, so the incoming stack shrinks by 24 to 6 and the target fills to 64; a
					// target already at its limit is skipped.
					int totalStack = target.getCount() + itemStack.getCount();
					int maxStackSize = slot.getMaxStackSize(target);
					if (totalStack <= maxStackSize) {
						// Everything fits: the incoming stack empties, which ends the loop.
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
				if (backwards)
					--destSlot;
				else
					++destSlot;
			}
		}
		// The second pass restarts at the first slot in the chosen direction.
		if (!itemStack.isEmpty()) {
			if (backwards)
				destSlot = endSlot - 1;
			else
				destSlot = startSlot;
			while (backwards ? destSlot >= startSlot : destSlot < endSlot) {
				Slot slot = this.slots.get(destSlot);
				ItemStack target = slot.getItem();
				if (target.isEmpty() && slot.mayPlace(itemStack)) {
					int maxStackSize = slot.getMaxStackSize(itemStack);
					// Places at most the slot's limit for this item, split off the incoming stack;
					// the break after one placement means anything over that limit stays in
					// itemStack.
					slot.setByPlayer(itemStack.split(Math.min(itemStack.getCount(), maxStackSize)));
					slot.setChanged();
					anythingChanged = true;
					break;
				}
				if (backwards)
					--destSlot;
				else
					++destSlot;
			}
		}
		// False tells quickMoveStack that nothing moved in this range.
		return anythingChanged;
	}

	/**
	 * After the vanilla close handling, contents of an unbound menu are handed to the server
	 * player, because the menu's own handler is not kept anywhere else; bound stores keep their
	 * items.
	 */
	@Override
	public void removed(Player playerIn) {
		super.removed(playerIn);
		if (!bound && playerIn instanceof ServerPlayer serverPlayer) {
			// A dead or disconnected player cannot take items back, so each stack is dropped into
			// the world; otherwise it is placed back into the inventory.
			if (!serverPlayer.isAlive() || serverPlayer.hasDisconnected()) {
				for (int j = 0; j < internal.size(); ++j) {
					playerIn.drop(ItemUtil.getStack(internal, j), false);
					// Each slot is read as a stack before being cleared with an empty resource and
					// 0, so every item is handed out once and not left in the handler.
					setItemInSlot(j, ItemResource.EMPTY, 0);
				}
			} else {
				for (int i = 0; i < internal.size(); ++i) {
					playerIn.getInventory().placeItemBackInInventory(ItemUtil.getStack(internal, i));
					setItemInSlot(i, ItemResource.EMPTY, 0);
				}
			}
		}
	}

	/**
	 * Read-only view of the backpack slots keyed 0-71; the map rejects changes, while the Slot
	 * objects themselves are live.
	 */
	@Override
	public Map<Integer, Slot> getSlots() {
		return Collections.unmodifiableMap(customSlots);
	}

	/**
	 * Returns the live map, so callers' writes are subject to the 73-key limit on new keys.
	 */
	@Override
	public Map<String, Object> getMenuState() {
		return menuState;
	}
}
