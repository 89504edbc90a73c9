// Stand-in for Minecraft's ClickType (host not served here): only the shift-click.
package net.minecraft.world.inventory;

public enum ClickType {
	QUICK_MOVE
}
