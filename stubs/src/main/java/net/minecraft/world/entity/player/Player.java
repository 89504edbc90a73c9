// Stand-in for Minecraft's Player (host not served here): inventory, hands, drops and the open menu.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
	private static final double BLOCK_INTERACTION_RANGE = 4.5;
	private final Inventory inventory = new Inventory(this);
	/** The open menu, or null when none is open. */
	public AbstractContainerMenu containerMenu;

	public Player(Level level) {
		super(EntityType.PLAYER, level);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public ItemStack getMainHandItem() {
		return inventory.getItem(inventory.getSelectedSlot());
	}

	public ItemStack getOffhandItem() {
		return inventory.getItem(Inventory.SLOT_OFFHAND);
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.getSelectedSlot() : Inventory.SLOT_OFFHAND, stack);
	}

	/**
	 * includeThrowerName is ignored here, and the item spawns at the feet with no pickup delay or
	 * motion; Minecraft drops it from near eye height with a pickup delay and a throw.
	 */
	public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
		if (stack.isEmpty())
			return null;
		ItemEntity entity = new ItemEntity(level(), getX(), getY(), getZ(), stack);
		level().addFreshEntity(entity);
		return entity;
	}

	public boolean canInteractWithBlock(BlockPos pos, double buffer) {
		// Measures from the feet to the block's centre against a fixed 4.5 plus buffer; Minecraft
		// measures from the eye to the block's box and reads the range from an attribute.
		double dx = pos.getX() + 0.5 - getX(), dy = pos.getY() + 0.5 - getY(), dz = pos.getZ() + 0.5 - getZ();
		double range = BLOCK_INTERACTION_RANGE + buffer;
		return dx * dx + dy * dy + dz * dz < range * range;
	}

	public void closeContainer() {
		if (containerMenu != null) {
			AbstractContainerMenu menu = containerMenu;
			containerMenu = null;
			menu.removed(this);
		}
	}

	/** The part of a game tick that concerns the open menu. */
	public void tick() {
		if (containerMenu != null && !containerMenu.stillValid(this))
			closeContainer();
	}
}
