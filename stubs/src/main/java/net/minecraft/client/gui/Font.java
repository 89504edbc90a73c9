// Stand-in for Minecraft's Font (host not served here; no glyphs are drawn).
package net.minecraft.client.gui;

public class Font {
}
