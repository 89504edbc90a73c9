// Stand-in for Minecraft's ContainerLevelAccess (host not served here): a level and position, or none.
package net.minecraft.world.inventory;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface ContainerLevelAccess {
	ContainerLevelAccess NULL = new ContainerLevelAccess() {
		@Override
		public <T> T evaluate(BiFunction<Level, BlockPos, T> function, T defaultValue) {
			return defaultValue;
		}
	};

	static ContainerLevelAccess create(Level level, BlockPos pos) {
		return new ContainerLevelAccess() {
			@Override
			public <T> T evaluate(BiFunction<Level, BlockPos, T> function, T defaultValue) {
				// A null result gives defaultValue here; Minecraft wraps the result with
				// Optional.of, which throws on null.
				T value = function.apply(level, pos);
				return value == null ? defaultValue : value;
			}
		};
	}

	<T> T evaluate(BiFunction<Level, BlockPos, T> function, T defaultValue);
}
