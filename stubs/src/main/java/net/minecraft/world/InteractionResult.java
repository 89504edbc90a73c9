// Stand-in for Minecraft's InteractionResult (host not served here); an enum where the game has a sealed type.
package net.minecraft.world;

public enum InteractionResult {
	SUCCESS, PASS
}
