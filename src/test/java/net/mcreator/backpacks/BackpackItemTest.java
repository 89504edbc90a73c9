/*
 * Tests each backpack tier through its item in the hand. Using the item opens that tier's menu and
 * screen, and the menu's slots write through to the held stack's item capability. Contents are
 * kept per stack, the menu closes once its exact stack leaves the hand, and shift-clicking the
 * open backpack keeps its contents. Each case starts from a fresh player from TestHost, and the
 * loops cover every tier, with the plain and white item and both hands where those matter.
 */
package net.mcreator.backpacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.mcreator.backpacks.init.BackpacksModMenus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.access.ItemAccess;
import org.junit.jupiter.api.Test;

class BackpackItemTest {
	/**
	 * Filler item placed into slots. Only its count is ever asserted.
	 */
	private static final Item TABLET = TestHost.item("tablet_base");

	@Test
	void usingABackpackInEitherHandOpensItsTiersMenuOnThatStackAndItsScreen() {
		// Runs every combination of tier, plain or white item, and main hand or offhand, so there
		// are four cases per tier.
		for (TestHost.Tier tier : TestHost.TIERS)
			for (boolean white : List.of(false, true))
				for (InteractionHand hand : InteractionHand.values()) {
					ServerPlayer player = TestHost.player();
					ItemStack stack = TestHost.use(player, tier.item(white), hand);
					AbstractContainerMenu menu = player.containerMenu;
					assertSame(tier.menuType().get(), menu.getType());
					// The accessor's slot map holds only the backpack slots, so its size equals
					// the tier's capacity and not the full menu size.
					assertEquals(tier.size(), ((BackpacksModMenus.MenuAccessor) menu).getSlots().size());
					int last = tier.size() - 1;
					// Writing to the last backpack slot and reading it back through the stack's
					// ITEM capability shows the menu is bound to the held stack. Using the last
					// index also checks the far end of the slot range.
					menu.slots.get(last).set(new ItemStack(TABLET, 3));
					assertEquals(3, stack.getCapability(Capabilities.Item.ITEM, ItemAccess.forStack(stack)).getAmountAsInt(last));
					AbstractContainerScreen<?> screen = assertInstanceOf(AbstractContainerScreen.class, Minecraft.getInstance().screen);
					assertSame(tier.screenClass(), screen.getClass());
					assertSame(menu.getType(), screen.getMenu().getType());
					// The expected title is looked up by the tier name, with a white_ prefix for
					// the white variant.
					assertEquals(TestHost.englishName((white ? "white_" : "") + tier.name()), screen.getTitle().getString());
				}
	}

	@Test
	void itemsPutInABackpackAreThereWhenItOpensAgainAndNotInAnotherBackpack() {
		// Ten tablets put in slot 4 must still be there after closing and reopening the same
		// stack. Opening the offhand item must then show slot 4 empty, so contents belong to each
		// stack and not to the tier.
		for (TestHost.Tier tier : TestHost.TIERS) {
			ServerPlayer player = TestHost.player();
			TestHost.use(player, tier.item(false), InteractionHand.MAIN_HAND);
			player.containerMenu.slots.get(4).set(new ItemStack(TABLET, 10));
			player.closeContainer();
			// Reopens by calling the item's own use for the main hand.
			tier.item(false).use(player.level(), player, InteractionHand.MAIN_HAND);
			assertEquals(10, player.containerMenu.slots.get(4).getItem().getCount());
			TestHost.use(player, tier.item(false), InteractionHand.OFF_HAND);
			assertTrue(player.containerMenu.slots.get(4).getItem().isEmpty());
		}
	}

	@Test
	void theMenuStaysOpenWhileItsStackIsInTheHandAndClosesWhenItLeaves() {
		for (TestHost.Tier tier : TestHost.TIERS)
			for (InteractionHand hand : InteractionHand.values()) {
				ServerPlayer player = TestHost.player();
				ItemStack stack = TestHost.use(player, tier.item(false), hand);
				AbstractContainerMenu menu = player.containerMenu;
				// With an item in slot 0, the copy made below matches the held stack in contents,
				// so only object identity tells them apart.
				menu.slots.get(0).set(new ItemStack(TABLET, 1));
				player.tick();
				// After a tick with the original stack still held, the same menu must still be
				// open.
				assertSame(menu, player.containerMenu);
				// The copy has the same contents but is a different object. The menu's identity
				// check fails, so the next tick closes it.
				player.setItemInHand(hand, stack.copy());
				player.tick();
				assertNull(player.containerMenu);
			}
	}

	@Test
	void shiftClickingTheOpenBackpackItselfKeepsItWithItsItems() {
		for (TestHost.Tier tier : TestHost.TIERS) {
			ServerPlayer player = TestHost.player();
			TestHost.use(player, tier.item(false), InteractionHand.MAIN_HAND);
			AbstractContainerMenu menu = player.containerMenu;
			menu.slots.get(0).set(new ItemStack(TABLET, 3));
			// Backpack slots come first and the 27 main-inventory slots follow, so size + 27 +
			// selected is the hotbar slot holding the open backpack. For example, size 36 with
			// hotbar slot 0 selected gives 63.
			menu.clicked(tier.size() + 27 + player.getInventory().getSelectedSlot(), 0, ClickType.QUICK_MOVE, player);
			player.tick();
			ItemStack backpack = ItemStack.EMPTY;
			// The backpack may have moved to any of the 36 inventory slots, so every slot is
			// searched by item, and the last match wins.
			for (int i = 0; i < 36; i++)
				if (player.getInventory().getItem(i).getItem() == tier.item(false))
					backpack = player.getInventory().getItem(i);
			// Slot 0 must still read 3 through the capability, so the move kept the contents with
			// the stack.
			assertEquals(3, backpack.getCapability(Capabilities.Item.ITEM, ItemAccess.forStack(backpack)).getAmountAsInt(0), tier.name());
		}
	}
}
