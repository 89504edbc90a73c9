/*
 * Client screen for the gold backpack menu. It draws a 216 by 199 pixel background, and the base
 * class renders the slots and labels.
 */
package net.mcreator.backpacks.client.gui;

import net.mcreator.backpacks.world.inventory.GoldBackpackGUIMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class GoldBackpackGUIScreen extends AbstractContainerScreen<GoldBackpackGUIMenu> {
	private static final ResourceLocation TEXTURE = ResourceLocation.parse("backpacks:textures/screens/gold_backpack_gui.png");

	public GoldBackpackGUIScreen(GoldBackpackGUIMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.imageWidth = 216;
		this.imageHeight = 199;
		// 28 is the usual 8 plus half of the 40 pixels by which this panel is wider than 176.
		this.inventoryLabelX = 28;
		// 199 minus 94 puts the player inventory label at y 105.
		this.inventoryLabelY = this.imageHeight - 94;
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
		guiGraphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
	}
}
