/*
 * Client screen for the netherite backpack menu. It uses the same 232 by 219 panel size as the
 * diamond screen but draws its own background texture.
 */
package net.mcreator.backpacks.client.gui;

import net.mcreator.backpacks.world.inventory.NetheriteBackpackGUIMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class NetheriteBackpackGUIScreen extends AbstractContainerScreen<NetheriteBackpackGUIMenu> {
	private static final ResourceLocation TEXTURE = ResourceLocation.parse("backpacks:textures/screens/netherite_backpack_gui.png");

	public NetheriteBackpackGUIScreen(NetheriteBackpackGUIMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.imageWidth = 232;
		this.imageHeight = 219;
		// 36 is the usual 8 plus half of the 56 pixels by which this panel is wider than 176.
		this.inventoryLabelX = 36;
		// 219 minus 94 puts the player inventory label at y 125.
		this.inventoryLabelY = this.imageHeight - 94;
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
		// The texture size passed equals the panel size, so the image is drawn whole and unscaled.
		guiGraphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
	}
}
