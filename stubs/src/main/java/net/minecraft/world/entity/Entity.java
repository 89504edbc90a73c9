// Stand-in for Minecraft's Entity (host not served here): id, level, position, life and capabilities.
package net.minecraft.world.entity;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.EntityCapability;

public class Entity {
	private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
	private final EntityType<?> type;
	private final Level level;
	private final int id = ENTITY_COUNTER.incrementAndGet();
	private double x, y, z;
	private boolean removed;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
	}

	public int getId() {
		return id;
	}

	public EntityType<?> getType() {
		return type;
	}

	public Level level() {
		return level;
	}

	/**
	 * Only stores the coordinates, whereas Minecraft's setPos also moves the bounding box.
	 */
	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public BlockPos blockPosition() {
		return BlockPos.containing(x, y, z);
	}

	public boolean isAlive() {
		return !removed;
	}

	public void discard() {
		removed = true;
	}

	public final <T> T getCapability(EntityCapability<T, Void> capability) {
		return capability.getCapability(this, null);
	}
}
