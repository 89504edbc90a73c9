/*
 * Renders each tier's screen after opening it from the main hand and checks the recorded draw
 * calls against the texture file. The background must be blitted centred, followed by the title at
 * 8,6 and the Inventory label 12 pixels above the first player slot. Every slot's 16-pixel square
 * must then lie inside the texture.
 */
package net.mcreator.backpacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import org.junit.jupiter.api.Test;

class BackpackScreensTest {
	@Test
	void eachScreenDrawsItsTextureTitleAndInventoryLabelAroundItsSlots() throws IOException {
		for (TestHost.Tier tier : TestHost.TIERS) {
			ServerPlayer player = TestHost.player();
			TestHost.use(player, tier.item(false), InteractionHand.MAIN_HAND);
			AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) Minecraft.getInstance().screen;
			GuiGraphics graphics = new GuiGraphics();
			screen.render(graphics, 0, 0, 0);
			// The texture path comes from the menu type's registry path, and the same file is read
			// from the test classpath to get its size.
			String path = "textures/screens/" + tier.menuType().getId().getPath() + ".png";
			BufferedImage texture = ImageIO.read(getClass().getResource("/assets/backpacks/" + path));
			int width = texture.getWidth(), height = texture.getHeight();
			AbstractContainerMenu menu = screen.getMenu();
			// The first player slot comes right after the backpack slots, at menu index size.
			Slot firstInventorySlot = menu.slots.get(tier.size());
			// The blit position centres the texture. For example, a 400-wide screen and a 176-wide
			// texture give x = (400 - 176) / 2 = 112.
			assertEquals(List.of("blit backpacks:" + path + " at " + (screen.width - width) / 2 + "," + (screen.height - height) / 2 + " size " + width + "x" + height,
					"text " + TestHost.englishName(tier.name()) + " at 8,6", "text Inventory at " + firstInventorySlot.x + "," + (firstInventorySlot.y - 12)), graphics.drawn);
			// Each slot's square must lie strictly inside the texture, so no slot sits past the
			// background's edge.
			for (Slot slot : menu.slots)
				assertTrue(slot.x > 0 && slot.y > 0 && slot.x + 16 < width && slot.y + 16 < height, tier.name() + " slot " + slot.index);
		}
	}
}
