/*
 * Builds a container menu with 63 storage slots plus the player's 36 inventory slots, and decides
 * at construction where those 63 slots read and write their items. The opening buffer carries a
 * block position followed by a selector: one trailing byte binds to the item in a hand, more bytes
 * bind to an entity by id, and none tries the block entity at that position. If no item handler is
 * found, a private 63-slot store is used instead. Every storage slot writes back through
 * setItemInSlot, which picks a write strategy to match the chosen handler. stillValid keeps a
 * bound menu open only while its target remains, quick-move shuttles stacks between storage and
 * player slots with its own merge routine, and on close an unbound private store is emptied back
 * to the player.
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
 * Menu indices 0–62 are storage, 63–89 are the player's main inventory rows and 90–98 are the
 * hotbar. quickMoveStack hardcodes the bounds 63 and 90, so adding slots or changing their order
 * means updating those numbers too.
 */
public class DiamondBackpackGUIMenu extends AbstractContainerMenu implements BackpacksModMenus.MenuAccessor {
	/**
	 * Free-form state handed out by getMenuState. Once 64 keys are held, put refuses a new key and
	 * returns null without storing it. Existing keys can still be overwritten.
	 */
	public final Map<String, Object> menuState = new HashMap<>() {
		@Override
		public Object put(String key, Object value) {
			if (!containsKey(key) && size() >= 64)
				return null;
			return super.put(key, value);
		}
	};
	public final Level world;
	public final Player entity;
	/**
	 * Block position read from the buffer. It stays 0,0,0 when no buffer was given.
	 */
	public int x, y, z;
	/**
	 * Stays NULL without a buffer. The block branch of stillValid checks through it.
	 */
	private ContainerLevelAccess access = ContainerLevelAccess.NULL;
	/**
	 * Starts as a private 63-slot store and is replaced by an item, entity or block handler when
	 * one is found. Slots capture whatever value it holds when they are created.
	 */
	private ResourceHandler<ItemResource> internal;
	/**
	 * Storage slots keyed by handler index 0–62, exposed read-only through getSlots.
	 */
	private final Map<Integer, Slot> customSlots = new HashMap<>();
	/**
	 * True only when internal belongs to a held item, an entity or a container block. This turns
	 * on the liveness checks in stillValid and stops removed from emptying the contents.
	 */
	private boolean bound = false;
	/**
	 * Set for the item-in-hand case. It reports whether the same stack object is still in that
	 * hand.
	 */
	private Supplier<Boolean> boundItemMatcher = null;
	private Entity boundEntity = null;
	private BlockEntity boundBlockEntity = null;

	/**
	 * extraData may be null. In that case no position is read and the menu keeps its private
	 * store.
	 */
	public DiamondBackpackGUIMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(BackpacksModMenus.DIAMOND_BACKPACK_GUI.get(), id);
		this.entity = inv.player;
		this.world = inv.player.level();
		this.internal = new ItemStacksResourceHandler(63);
		BlockPos pos = null;
		if (extraData != null) {
			pos = extraData.readBlockPos();
			this.x = pos.getX();
			this.y = pos.getY();
			this.z = pos.getZ();
			access = ContainerLevelAccess.create(world, pos);
		}
		if (pos != null) {
			// readableBytes counts what is left after the position. Exactly one byte is the hand
			// selector: 0 is the main hand and any other value the offhand.
			if (extraData.readableBytes() == 1) { // bound to item
				byte hand = extraData.readByte();
				ItemStack itemstack = hand == 0 ? this.entity.getMainHandItem() : this.entity.getOffhandItem();
				// Compares by reference. Swapping in a different stack, even an identical one,
				// makes the matcher false and closes the menu.
				this.boundItemMatcher = () -> itemstack == (hand == 0 ? this.entity.getMainHandItem() : this.entity.getOffhandItem());
				// The capability is tied to the player's selected hotbar slot, or to inventory
				// index 40, which is the offhand slot.
				ResourceHandler<ItemResource> cap = itemstack.getCapability(Capabilities.Item.ITEM,
						ItemAccess.forPlayerSlot(this.entity, hand == 0 ? this.entity.getInventory().getSelectedSlot() : 40));
				// Without a capability the menu stays unbound on its private store. The matcher is
				// already set, but stillValid ignores it because bound stays false.
				if (cap != null) {
					this.internal = cap;
					this.bound = true;
				}
			} else if (extraData.readableBytes() > 1) {
				extraData.readByte(); // drop padding
				// The id is looked up in the player's current level. An unknown id or an entity
				// without an item handler leaves the menu unbound.
				boundEntity = world.getEntity(extraData.readVarInt());
				if (boundEntity != null) {
					ResourceHandler<ItemResource> cap = boundEntity.getCapability(Capabilities.Item.ENTITY);
					if (cap != null) {
						this.internal = cap;
						this.bound = true;
					}
				}
			} else { // might be bound to block
				// A block entity that is not a BaseContainerBlockEntity leaves the menu unbound.
				// It is still stored, and setItemInSlot tests it for Container before falling back
				// to transactions.
				this.boundBlockEntity = this.world.getBlockEntity(pos);
				if (this.boundBlockEntity instanceof BaseContainerBlockEntity baseContainerBlockEntity) {
					this.internal = VanillaContainerWrapper.of(baseContainerBlockEntity);
					this.bound = true;
				}
			}
		}
		// Slots are created only after binding is settled, because each one captures the handler
		// now. The arguments are handler index, then screen x and y. Rows one to three hold 12
		// slots at x 8 to 206 in steps of 18, rows four and five hold 11 at x 17 to 197, and row
		// six holds 5 at x 71 to 143, for 36 + 22 + 5 = 63.
		this.customSlots.put(0, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 0, 8, 21) {
			private final int slot = 0;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(1, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 1, 26, 21) {
			private final int slot = 1;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(2, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 2, 44, 21) {
			private final int slot = 2;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(3, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 3, 62, 21) {
			private final int slot = 3;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(4, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 4, 80, 21) {
			private final int slot = 4;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(5, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 5, 98, 21) {
			private final int slot = 5;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(6, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 6, 116, 21) {
			private final int slot = 6;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(7, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 7, 134, 21) {
			private final int slot = 7;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(8, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 8, 152, 21) {
			private final int slot = 8;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(9, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 9, 170, 21) {
			private final int slot = 9;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(10, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 10, 188, 21) {
			private final int slot = 10;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(11, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 11, 206, 21) {
			private final int slot = 11;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		// Second row, indices 12–23, 18 pixels below the first.
		this.customSlots.put(12, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 12, 8, 39) {
			private final int slot = 12;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(13, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 13, 26, 39) {
			private final int slot = 13;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(14, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 14, 44, 39) {
			private final int slot = 14;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(15, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 15, 62, 39) {
			private final int slot = 15;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(16, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 16, 80, 39) {
			private final int slot = 16;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(17, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 17, 98, 39) {
			private final int slot = 17;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(18, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 18, 116, 39) {
			private final int slot = 18;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(19, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 19, 134, 39) {
			private final int slot = 19;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(20, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 20, 152, 39) {
			private final int slot = 20;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(21, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 21, 170, 39) {
			private final int slot = 21;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(22, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 22, 188, 39) {
			private final int slot = 22;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(23, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 23, 206, 39) {
			private final int slot = 23;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(24, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 24, 8, 57) {
			private final int slot = 24;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(25, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 25, 26, 57) {
			private final int slot = 25;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(26, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 26, 44, 57) {
			private final int slot = 26;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(27, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 27, 62, 57) {
			private final int slot = 27;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(28, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 28, 80, 57) {
			private final int slot = 28;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(29, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 29, 98, 57) {
			private final int slot = 29;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(30, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 30, 116, 57) {
			private final int slot = 30;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(31, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 31, 134, 57) {
			private final int slot = 31;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(32, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 32, 152, 57) {
			private final int slot = 32;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(33, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 33, 170, 57) {
			private final int slot = 33;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(34, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 34, 188, 57) {
			private final int slot = 34;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(35, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 35, 206, 57) {
			private final int slot = 35;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		// Fourth row starts 9 pixels further right and holds only 11 slots, indices 36–46.
		this.customSlots.put(36, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 36, 17, 75) {
			private final int slot = 36;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(37, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 37, 35, 75) {
			private final int slot = 37;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(38, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 38, 53, 75) {
			private final int slot = 38;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(39, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 39, 71, 75) {
			private final int slot = 39;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(40, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 40, 89, 75) {
			private final int slot = 40;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(41, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 41, 107, 75) {
			private final int slot = 41;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(42, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 42, 125, 75) {
			private final int slot = 42;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(43, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 43, 143, 75) {
			private final int slot = 43;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(44, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 44, 161, 75) {
			private final int slot = 44;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(45, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 45, 179, 75) {
			private final int slot = 45;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(46, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 46, 197, 75) {
			private final int slot = 46;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		// Fifth row, indices 47–57, aligned with the fourth.
		this.customSlots.put(47, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 47, 17, 93) {
			private final int slot = 47;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(48, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 48, 35, 93) {
			private final int slot = 48;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(49, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 49, 53, 93) {
			private final int slot = 49;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(50, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 50, 71, 93) {
			private final int slot = 50;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(51, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 51, 89, 93) {
			private final int slot = 51;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(52, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 52, 107, 93) {
			private final int slot = 52;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(53, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 53, 125, 93) {
			private final int slot = 53;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(54, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 54, 143, 93) {
			private final int slot = 54;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(55, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 55, 161, 93) {
			private final int slot = 55;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(56, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 56, 179, 93) {
			private final int slot = 56;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(57, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 57, 197, 93) {
			private final int slot = 57;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		// Last row: 5 centred slots, indices 58–62.
		this.customSlots.put(58, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 58, 71, 111) {
			private final int slot = 58;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(59, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 59, 89, 111) {
			private final int slot = 59;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(60, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 60, 107, 111) {
			private final int slot = 60;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(61, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 61, 125, 111) {
			private final int slot = 61;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		this.customSlots.put(62, this.addSlot(new ResourceHandlerSlot(this.internal, DiamondBackpackGUIMenu.this::setItemInSlot, 62, 143, 111) {
			private final int slot = 62;
			private int x = DiamondBackpackGUIMenu.this.x;
			private int y = DiamondBackpackGUIMenu.this.y;
		}));
		// Player main inventory. Inventory indices 9–35 become menu slots 63–89, 9 per row from y
		// 137. For example, si=1 and sj=2 put inventory index 2+2*9=20 at screen 72,155.
		for (int si = 0; si < 3; ++si)
			for (int sj = 0; sj < 9; ++sj)
				this.addSlot(new Slot(inv, sj + (si + 1) * 9, 36 + sj * 18, 137 + si * 18));
		// Hotbar. Inventory indices 0–8 become menu slots 90–98 on one row at y 195.
		for (int si = 0; si < 9; ++si)
			this.addSlot(new Slot(inv, si, 36 + si * 18, 195));
	}

	/**
	 * Write-back callback for every storage slot: it replaces whatever is in handler slot index
	 * with amount of resource. The strategy depends on what internal and boundBlockEntity hold,
	 * tested in this order.
	 */
	private void setItemInSlot(int index, ItemResource resource, int amount) {
		// The handler's own set replaces the slot contents directly.
		if (this.internal instanceof ItemStacksResourceHandler handler) {
			handler.set(index, resource, amount);
		} else if (this.boundBlockEntity instanceof Container container) {
			container.setItem(index, resource.toStack(Math.max(0, amount)));
		} else {
			// Any other handler: remove the whole current content, then insert the new resource,
			// both in one root transaction. They take effect together on commit; leaving the block
			// without committing discards both.
			try (Transaction tx = Transaction.openRoot()) {
				if (!this.internal.getResource(index).isEmpty()) {
					this.internal.extract(index, this.internal.getResource(index), this.internal.getAmountAsInt(index), tx);
				}
				// An empty resource or a non-positive amount just leaves the slot cleared, which
				// is how removed empties slots.
				if (!resource.isEmpty() && amount > 0) {
					this.internal.insert(index, resource, amount, tx);
				}
				tx.commit();
			}
		}
	}

	/**
	 * An unbound menu always stays valid. The item matcher is checked first, so an item binding
	 * needs the same stack in that hand. A block binding uses the vanilla check against the block
	 * type at the opening position, and an entity binding needs the entity alive.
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

	/**
	 * Shift-click handler. It moves the clicked slot's stack to the other side and returns a copy
	 * of the original stack, or EMPTY when nothing should be repeated.
	 */
	@Override
	public ItemStack quickMoveStack(Player playerIn, int index) {
		ItemStack itemstack = ItemStack.EMPTY;
		Slot slot = this.slots.get(index);
		if (slot != null && slot.hasItem()) {
			ItemStack itemstack1 = slot.getItem();
			itemstack = itemstack1.copy();
			// Storage slot: send the stack to the player's slots 63 to the end.
			if (index < 63) {
				// Searching from the end fills the hotbar first. For example, shift-clicking slot
				// 5 tops up matching stacks from 98 down to 63, then takes the highest-numbered
				// empty slot.
				if (!this.moveItemStackTo(itemstack1, 63, this.slots.size(), true))
					return ItemStack.EMPTY;
				slot.onQuickCraft(itemstack1, itemstack);
			} else if (!this.moveItemStackTo(itemstack1, 0, 63, false)) {
				// Storage had no room, so the stack moves within the player inventory instead.
				// Main rows 63–89 go to hotbar 90–98, searched from the end, and the hotbar goes
				// to main rows 63–89 from the start.
				if (index < 90) {
					if (!this.moveItemStackTo(itemstack1, 90, this.slots.size(), true)) {
						return ItemStack.EMPTY;
					}
				} else if (!this.moveItemStackTo(itemstack1, 63, 90, false)) {
					return ItemStack.EMPTY;
				}
				// Every player-inventory shuffle reaches this return whether it moved items or
				// not, so the setChanged and onTake steps below run only for the storage-side
				// moves.
				return ItemStack.EMPTY;
			}
			// A fully moved source is cleared through setByPlayer. A partly moved one is only
			// marked changed.
			if (itemstack1.isEmpty()) {
				slot.setByPlayer(ItemStack.EMPTY);
			} else {
				slot.setChanged();
			}
			// An unchanged count means nothing moved, and EMPTY tells the caller to stop.
			if (itemstack1.getCount() == itemstack.getCount()) {
				return ItemStack.EMPTY;
			}
			// Notifies the source slot that the player took items, the same step a normal pickup
			// runs.
			slot.onTake(playerIn, itemstack1);
		}
		return itemstack;
	}

	/**
	 * Two passes over startSlot up to but not including endSlot, ascending or from the end. The
	 * first pass tops up matching stacks; the second places the rest into at most one empty slot.
	 * It returns whether any slot changed, and any leftover stays in itemStack for the caller.
	 */
	protected boolean moveItemStackTo(ItemStack itemStack, int startSlot, int endSlot, boolean backwards) {
		boolean anythingChanged = false;
		int destSlot = startSlot;

		if (backwards) {
			destSlot = endSlot - 1;
		}

		// Stack on top
		if (itemStack.isStackable()) {
			// The merge pass stops early once the incoming stack is used up.
			while (!itemStack.isEmpty() && (backwards ? destSlot >= startSlot : destSlot < endSlot)) {
				Slot slot = this.slots.get(destSlot);
				ItemStack target = slot.getItem();

				// mayPlace is asked about the target's own stack, and data components must match
				// exactly. The same item with different data never merges.
				if (slot.mayPlace(target) && !target.isEmpty() && ItemStack.isSameItemSameComponents(itemStack, target)) {
					int totalStack = target.getCount() + itemStack.getCount();
					// The limit comes from the slot for this stack, so it can be lower than the
					// item's own maximum.
					int maxStackSize = slot.getMaxStackSize(target);

					// If everything fits, all of it moves. Otherwise only the gap moves. For
					// example, 40 items into a slot holding 50 with a limit of 64 makes 90, which
					// is over 64, so 14 move, the source drops to 26 and the target reaches 64. A
					// full target is skipped.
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

				if (backwards) {
					--destSlot;
				} else {
					++destSlot;
				}
			}
		}

		// Place into next available slot
		if (!itemStack.isEmpty()) {
			// The empty-slot pass restarts from the same end as the merge pass.
			if (backwards) {
				destSlot = endSlot - 1;
			} else {
				destSlot = startSlot;
			}

			while (backwards ? destSlot >= startSlot : destSlot < endSlot) {
				Slot emptySlot = this.slots.get(destSlot);
				ItemStack emptyTarget = emptySlot.getItem();

				// Only the first empty slot that accepts the stack is used, and then the loop
				// breaks. With a slot limit of 16 and 40 items, 16 are placed and 24 stay in
				// itemStack.
				if (emptyTarget.isEmpty() && emptySlot.mayPlace(itemStack)) {
					int maxStackSize = emptySlot.getMaxStackSize(itemStack);
					// split takes the placed items out of itemStack, so the caller sees the
					// remainder.
					emptySlot.setByPlayer(itemStack.split(Math.min(itemStack.getCount(), maxStackSize)));
					emptySlot.setChanged();
					anythingChanged = true;
					break;
				}

				if (backwards) {
					--destSlot;
				} else {
					++destSlot;
				}
			}
		}

		return anythingChanged;
	}

	/**
	 * Runs when the menu closes; super handles the carried stack first. Only an unbound private
	 * store is emptied, since bound storage stays with its item, entity or block.
	 */
	@Override
	public void removed(Player playerIn) {
		super.removed(playerIn);
		// The ServerPlayer test limits the hand-back to the server, so the client copy of the menu
		// does not create items.
		if (!this.bound && playerIn instanceof ServerPlayer serverPlayer) {
			// A live, connected player gets each stack back into inventory; otherwise the stacks
			// are dropped at the player. Each slot is cleared right after its stack is handed out.
			if (serverPlayer.isAlive() && !serverPlayer.hasDisconnected()) {
				for (int i = 0; i < this.internal.size(); ++i) {
					playerIn.getInventory().placeItemBackInInventory(ItemUtil.getStack(this.internal, i));
					this.setItemInSlot(i, ItemResource.EMPTY, 0);
				}
			} else {
				for (int j = 0; j < this.internal.size(); ++j) {
					playerIn.drop(ItemUtil.getStack(this.internal, j), false);
					this.setItemInSlot(j, ItemResource.EMPTY, 0);
				}
			}
		}
	}

	/**
	 * Read-only view of the storage slots keyed 0–62. Callers cannot add or remove entries, but
	 * they get the live Slot objects.
	 */
	@Override
	public Map<Integer, Slot> getSlots() {
		return Collections.unmodifiableMap(this.customSlots);
	}

	/**
	 * Returns the live map, not a copy. Callers' changes are visible to this menu and still go
	 * through the 64-key limit on put.
	 */
	@Override
	public Map<String, Object> getMenuState() {
		return menuState;
	}
}
