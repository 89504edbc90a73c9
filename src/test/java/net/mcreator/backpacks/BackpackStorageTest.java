/*
 * For every tier, plain and white, checks that a held backpack's item capability has the tier's
 * slot count, and that five tablets committed into its last slot are seen by a second lookup on
 * the same stack but not by a new stack of that item. Tablets must expose no item capability at
 * all.
 */
package net.mcreator.backpacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.access.ItemAccess;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;
import org.junit.jupiter.api.Test;

class BackpackStorageTest {
	/** Looked up as the menus do, through the player's selected slot. */
	private static ResourceHandler<ItemResource> lookUp(ServerPlayer player, ItemStack stack) {
		// The stack supplies the capability while the access points at the selected slot, which is
		// why callers put the stack in the main hand before looking it up.
		return stack.getCapability(Capabilities.Item.ITEM, ItemAccess.forPlayerSlot(player, player.getInventory().getSelectedSlot()));
	}

	@Test
	void eachBackpackKeepsItsTiersSlotsOnItsOwnStack() {
		Item tablet = TestHost.item("tablet_base");
		for (TestHost.Tier tier : TestHost.TIERS)
			for (boolean white : List.of(false, true)) {
				ServerPlayer player = TestHost.player();
				ItemStack stack = new ItemStack(tier.item(white));
				player.setItemInHand(InteractionHand.MAIN_HAND, stack);
				ResourceHandler<ItemResource> handler = lookUp(player, stack);
				// The last index, for example 26 for a 27-slot backpack or 71 for a 72-slot one,
				// shows the handler reaches the whole tier.
				int last = tier.size() - 1;
				assertEquals(tier.size(), handler.size(), tier.item(white).toString());
				// Closing a root transaction without commit rolls the insert back, so the commit
				// is what lets the later lookup read five items.
				try (Transaction transaction = Transaction.openRoot()) {
					assertEquals(5, handler.insert(last, ItemResource.of(new ItemStack(tablet)), 5, transaction));
					transaction.commit();
				}
				ResourceHandler<ItemResource> fresh = lookUp(player, stack);
				assertEquals(5, fresh.getAmountAsInt(last));
				assertSame(tablet, fresh.getResource(last).getItem());
				ItemStack other = new ItemStack(tier.item(white));
				// A new stack reached through a stack-only access must not share the first stack's
				// contents.
				assertEquals(0, other.getCapability(Capabilities.Item.ITEM, ItemAccess.forStack(other)).getAmountAsInt(last));
			}
		for (String name : List.of("tablet_base", "copper_upgrade_tablet", "iron_upgrade_tablet", "gold_upgrade_tablet", "diamond_upgrade_tablet")) {
			ItemStack stack = new ItemStack(TestHost.item(name));
			assertNull(stack.getCapability(Capabilities.Item.ITEM, ItemAccess.forStack(stack)), name);
		}
	}
}
