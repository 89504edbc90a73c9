// Stand-in for Minecraft's Component (host not served here): a text that resolves lang keys.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public interface Component {
	String getString();

	static Component translatable(String key) {
		return () -> Language.get(key);
	}
}
