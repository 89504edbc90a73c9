// Stand-in for Minecraft's EntityType (host not served here): a type that capabilities are registered for.
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

public final class EntityType<T extends Entity> {
	public static final EntityType<Player> PLAYER = new EntityType<>();
	public static final EntityType<ItemEntity> ITEM = new EntityType<>();
}
