// Stand-in for Minecraft's BlockPos (host not served here), packed into a long as the game sends it.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
	private static final int XZ_BITS = 26, Y_BITS = 12;

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public long asLong() {
		long mask = (1L << XZ_BITS) - 1;
		return ((x & mask) << (XZ_BITS + Y_BITS)) | ((z & mask) << Y_BITS) | (y & ((1L << Y_BITS) - 1));
	}

	public static BlockPos of(long packed) {
		int x = (int) (packed >> (XZ_BITS + Y_BITS));
		int z = (int) (packed << (64 - XZ_BITS - Y_BITS) >> (64 - XZ_BITS));
		int y = (int) (packed << (64 - Y_BITS) >> (64 - Y_BITS));
		return new BlockPos(x, y, z);
	}

	public static BlockPos containing(double x, double y, double z) {
		return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}
}
