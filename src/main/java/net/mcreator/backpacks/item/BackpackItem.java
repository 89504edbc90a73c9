package net.mcreator.backpacks.item;

import io.netty.buffer.Unpooled;
import net.mcreator.backpacks.world.inventory.BackpackGUIMenu;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class BackpackItem extends Item {
	public BackpackItem(Item.Properties properties) {
		super(properties.stacksTo(1));
	}

	/**
	 * On the server, opens this backpack's menu bound to the stack in the hand used, titled with the
	 * backpack's name. The server's menu and the client's read the same extra data: the player's block
	 * position, then one hand byte, 0 for the main hand and 1 for the offhand.
	 */
	@Override
	public InteractionResult use(Level world, Player entity, InteractionHand hand) {
		if (entity instanceof ServerPlayer serverPlayer) {
			serverPlayer.openMenu(new SimpleMenuProvider((id, inventory, player) -> createMenu(id, inventory, writeExtraData(new FriendlyByteBuf(Unpooled.buffer()), entity, hand)),
					entity.getItemInHand(hand).getHoverName()), buf -> writeExtraData(buf, entity, hand));
		}
		return InteractionResult.SUCCESS;
	}

	protected AbstractContainerMenu createMenu(int id, Inventory inventory, FriendlyByteBuf extraData) {
		return new BackpackGUIMenu(id, inventory, extraData);
	}

	private static FriendlyByteBuf writeExtraData(FriendlyByteBuf buf, Player entity, InteractionHand hand) {
		buf.writeBlockPos(entity.blockPosition());
		buf.writeByte(hand == InteractionHand.MAIN_HAND ? 0 : 1);
		return buf;
	}
}
