// Stand-in for Minecraft's ServerPlayer (host not served here). openMenu also plays the client's part in the same JVM.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
	private int containerCounter;
	private boolean disconnected;

	public ServerPlayer(Level level) {
		super(level);
		level.addFreshEntity(this);
	}

	public boolean hasDisconnected() {
		return disconnected;
	}

	public void disconnect() {
		disconnected = true;
	}

	/** Opens a menu whose client side gets no extra data. */
	public OptionalInt openMenu(MenuProvider provider) {
		return openMenu(provider, null);
	}

	public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
		closeContainer();
		containerCounter = containerCounter % 100 + 1;
		AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
		if (menu == null)
			return OptionalInt.empty();
		containerMenu = menu;
		RegistryFriendlyByteBuf extraData = null;
		if (extraDataWriter != null) {
			extraData = new RegistryFriendlyByteBuf(Unpooled.buffer());
			extraDataWriter.accept(extraData);
		}
		// The client's part: the menu again from its type's factory on the bytes sent, then its screen.
		AbstractContainerMenu clientMenu = menu.getType().create(containerCounter, getInventory(), extraData);
		MenuScreens.create(clientMenu, getInventory(), provider.getDisplayName());
		return OptionalInt.of(containerCounter);
	}
}
