/*
 * Tests each tier's menu directly rather than through the item. The cases cover shift-click
 * routing between backpack, main inventory and hotbar, and returning or dropping an unbound menu's
 * items on close. They also cover binding to a container block entity or an entity through the
 * extra data, and the MenuAccessor views. The open helper lets each test write the exact bytes the
 * menu constructor parses, and null means no extra data.
 */
package net.mcreator.backpacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.StreamSupport;

import io.netty.buffer.Unpooled;
import net.mcreator.backpacks.init.BackpacksModMenus;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.item.ItemStacksResourceHandler;
import org.junit.jupiter.api.Test;

class BackpackMenusTest {
	private static final Item TABLET = TestHost.item("tablet_base");

	/** Opens a menu of the type as the host does, the server's and the client's side reading the same extra data, or none. */
	private static AbstractContainerMenu open(ServerPlayer player, MenuType<?> type, Consumer<FriendlyByteBuf> extraData) {
		// The factory fills a fresh buffer from the consumer each time it runs, so every creation
		// reads the bytes from the start.
		SimpleMenuProvider provider = new SimpleMenuProvider((id, inventory, p) -> type.create(id, inventory, written(extraData)), Component.translatable("container.inventory"));
		// With null, no writer is passed and written returns null. As the copper menu's
		// constructor shows, the menu then has no position and stays unbound with its own storage.
		if (extraData == null)
			player.openMenu(provider);
		else
			player.openMenu(provider, extraData::accept);
		// Returns the menu the player actually has open after openMenu.
		return player.containerMenu;
	}

	private static RegistryFriendlyByteBuf written(Consumer<FriendlyByteBuf> extraData) {
		if (extraData == null)
			return null;
		// A FriendlyByteBuf subtype over an unpooled buffer, so the menu can read block positions,
		// bytes and varints from it.
		RegistryFriendlyByteBuf data = new RegistryFriendlyByteBuf(Unpooled.buffer());
		extraData.accept(data);
		return data;
	}

	private static void shiftClick(AbstractContainerMenu menu, int slot, ServerPlayer player) {
		// Button 0 with QUICK_MOVE is a shift-click, which routes through the menu's
		// quickMoveStack.
		menu.clicked(slot, 0, ClickType.QUICK_MOVE, player);
	}

	@Test
	void shiftClickMovesBetweenBackpackHotbarAndMainInventory() {
		for (TestHost.Tier tier : TestHost.TIERS) {
			ServerPlayer player = TestHost.player();
			Inventory inventory = player.getInventory();
			TestHost.use(player, tier.item(false), InteractionHand.MAIN_HAND);
			AbstractContainerMenu menu = player.containerMenu;
			// Backpack slots run from 0 to size - 1, the 27 main-inventory slots come next, and
			// the 9 hotbar slots come last. So size + 27 + 8 is hotbar slot 8.
			int size = tier.size(), lastHotbarSlot = size + 27 + 8;
			menu.slots.get(0).set(new ItemStack(TABLET, 10));
			// Moving out of the backpack fills the player's slots from the end, so the 10 tablets
			// land in hotbar slot 8, inventory index 8.
			shiftClick(menu, 0, player);
			assertTrue(menu.slots.get(0).getItem().isEmpty(), tier.name());
			assertEquals(10, inventory.getItem(8).getCount(), tier.name());
			// The backpack has room, so the stack goes back to backpack slot 0, the first empty
			// slot.
			shiftClick(menu, lastHotbarSlot, player);
			assertEquals(10, menu.slots.get(0).getItem().getCount(), tier.name());
			assertTrue(inventory.getItem(8).isEmpty(), tier.name());
			// Full stacks of another item in every backpack slot leave no room, which forces the
			// fallback moves between main inventory and hotbar.
			for (int i = 0; i < size; i++)
				menu.slots.get(i).set(new ItemStack(TestHost.item("copper_upgrade_tablet"), 64));
			inventory.setItem(35, new ItemStack(TABLET, 10));
			// Inventory index 35 is the last main-inventory slot, at row 2 and column 8, so its
			// menu index is size + 2 * 9 + 8 = size + 26.
			shiftClick(menu, size + 26, player);
			// With the backpack full, a main-inventory stack moves to the hotbar, searched from
			// its end, and lands in hotbar slot 8.
			assertTrue(inventory.getItem(35).isEmpty(), tier.name());
			assertEquals(10, inventory.getItem(8).getCount(), tier.name());
			shiftClick(menu, lastHotbarSlot, player);
			// Moving back from the hotbar fills the main inventory forwards, so the stack lands in
			// inventory index 9, the first main slot.
			assertEquals(10, inventory.getItem(9).getCount(), tier.name());
			assertTrue(inventory.getItem(8).isEmpty(), tier.name());
		}
	}

	@Test
	void anUnboundMenuGivesItsItemsBackOnCloseOrDropsThemForADeadOrGonePlayer() {
		for (TestHost.Tier tier : TestHost.TIERS)
			for (String outcome : List.of("alive", "dead", "disconnected")) {
				ServerPlayer player = TestHost.player();
				AbstractContainerMenu menu = open(player, tier.menuType().get(), null);
				menu.slots.get(1).set(new ItemStack(TABLET, 5));
				// Discarding makes the player not alive, and disconnect marks it disconnected.
				// Either one sends the close down the drop path.
				if (outcome.equals("dead"))
					player.discard();
				if (outcome.equals("disconnected"))
					player.disconnect();
				player.closeContainer();
				// The slot is empty after every outcome, so the items are not duplicated between
				// the menu and where they went.
				assertTrue(menu.slots.get(1).getItem().isEmpty());
				// Collects the stack of every item entity in the level, which is where dropped
				// items appear.
				List<ItemStack> dropped = StreamSupport.stream(player.level().getAllEntities().spliterator(), false).filter(ItemEntity.class::isInstance)
						.map(entity -> ((ItemEntity) entity).getItem()).toList();
				String message = tier.name() + " " + outcome;
				if (outcome.equals("alive")) {
					// When the player is alive, the 5 tablets go to inventory index 0 and nothing
					// is dropped.
					assertEquals(5, player.getInventory().getItem(0).getCount(), message);
					assertEquals(List.of(), dropped, message);
				} else {
					// When the player is dead or gone, the inventory stays empty and a single item
					// entity holds all 5.
					assertTrue(player.getInventory().getItem(0).isEmpty(), message);
					assertEquals(1, dropped.size(), message);
					assertEquals(5, dropped.get(0).getCount(), message);
				}
			}
	}

	@Test
	void aMenuOnAContainerBlockOrAnEntityShowsAndChangesThatContainer() {
		for (TestHost.Tier tier : TestHost.TIERS) {
			ServerPlayer player = TestHost.player();
			Level level = player.level();
			BlockPos pos = new BlockPos(1, 0, 0);
			Block chest = new Block();
			level.setBlock(pos, chest.defaultBlockState(), 3);
			// The backing list starts with tier.size() empty stacks, plus 7 tablets at index 2
			// that the menu must show at slot 2.
			List<ItemStack> items = new ArrayList<>(Collections.nCopies(tier.size(), ItemStack.EMPTY));
			items.set(2, new ItemStack(TABLET, 7));
			level.setBlockEntity(new BaseContainerBlockEntity(pos, chest.defaultBlockState()) {
				@Override
				protected List<ItemStack> getItems() {
					return items;
				}
			});
			// Only the block position is written, so no bytes remain after it and the menu binds
			// to the block entity at that position.
			AbstractContainerMenu menu = open(player, tier.menuType().get(), data -> data.writeBlockPos(pos));
			assertEquals(7, menu.slots.get(2).getItem().getCount(), tier.name());
			menu.slots.get(0).set(new ItemStack(TABLET, 4));
			// The write reaches the backing list, which shows the menu goes through the container.
			assertEquals(4, items.get(0).getCount(), tier.name());
			player.tick();
			assertSame(menu, player.containerMenu);
			// Moving 20 blocks away makes the reach check in stillValid fail, so the next tick
			// closes the menu while the container keeps its 4 tablets.
			player.setPos(20, 0, 0);
			player.tick();
			assertNull(player.containerMenu, "out of reach closes the block's menu");
			assertEquals(4, items.get(0).getCount(), tier.name());

			EntityType<Entity> cartType = new EntityType<>();
			ItemStacksResourceHandler cartItems = new ItemStacksResourceHandler(tier.size());
			cartItems.set(1, ItemResource.of(new ItemStack(TABLET)), 6);
			// The capability registered for this entity type returns cartItems, which the menu
			// binds to.
			new RegisterCapabilitiesEvent().registerEntity(Capabilities.Item.ENTITY, cartType, (entity, context) -> cartItems);
			Entity cart = new Entity(cartType, level);
			level.addFreshEntity(cart);
			// Position, one padding byte and the varint id leave more than one byte after the
			// position, which selects the entity branch.
			menu = open(player, tier.menuType().get(), data -> {
				data.writeBlockPos(cart.blockPosition());
				data.writeByte(0); // padding
				data.writeVarInt(cart.getId());
			});
			assertEquals(6, menu.slots.get(1).getItem().getCount(), tier.name());
			menu.slots.get(3).set(new ItemStack(TABLET, 2));
			// The menu's write shows up in the entity's handler at slot 3.
			assertEquals(2, cartItems.getAmountAsInt(3), tier.name());
			// Discarding the cart makes it not alive, so the next tick closes its menu.
			cart.discard();
			player.tick();
			assertNull(player.containerMenu, "the entity's death closes its menu");
		}
	}

	@Test
	void menuAccessorShowsOnlyTheBackpackSlotsAndCapsTheMenuState() {
		for (TestHost.Tier tier : TestHost.TIERS) {
			AbstractContainerMenu menu = open(TestHost.player(), tier.menuType().get(), null);
			BackpacksModMenus.MenuAccessor accessor = (BackpacksModMenus.MenuAccessor) menu;
			Map<Integer, Slot> slots = accessor.getSlots();
			assertEquals(tier.size(), slots.size());
			// Backpack slot i in the view is the same Slot object as menu slot i.
			for (int i = 0; i < tier.size(); i++)
				assertSame(menu.slots.get(i), slots.get(i));
			// The slot view is read-only, so removing from it throws.
			assertThrows(UnsupportedOperationException.class, () -> slots.remove(0));
			Map<String, Object> state = accessor.getMenuState();
			// Puts size + 1 keys, key0 through keyN, which the assertions below show is the cap.
			// For the 36-slot copper menu that is 37 keys.
			for (int i = 0; i <= tier.size(); i++)
				state.put("key" + i, i);
			// A new key past the cap is refused: put returns null and the key is not stored.
			assertNull(state.put("one too many", 1));
			assertFalse(accessor.getMenuState().containsKey("one too many"), tier.name());
			// Overwriting an existing key still works at the cap, and put returns the old value 0.
			assertEquals(0, state.put("key0", 5));
			assertEquals(5, accessor.getMenuState().get("key0"));
		}
	}
}
