/*
 * Two tooltip hooks work as a pair. The item-stack overload of setTooltipForNextFrame stores the
 * stack in HoveredStackTracker. The list overload later takes that stack out with consume and
 * appends an OriginPanelComponent to a copy of the component list. The tint hook runs at the head
 * of itemDecorations and draws a translucent square plus top and bottom edge lines in the origin
 * tier's accent colour. Because it runs first, the decorations that vanilla draws afterwards sit
 * on top of the tint.
 */
package bribetro.chestdna.mixin.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import bribetro.chestdna.ChestDNAConfig;
import bribetro.chestdna.api.ChestDNAApi;
import bribetro.chestdna.api.ItemOrigin;
import bribetro.chestdna.client.HoveredStackTracker;
import bribetro.chestdna.client.OriginPanelComponent;
import bribetro.chestdna.client.OriginTooltipText;
import bribetro.chestdna.client.PanelTheme;

/**
 * Adds the origin panel to item tooltips when the "panel" tooltip style is
 * selected, and paints a rarity tint on item slots. Every injection uses
 * require=0, so the game still starts if a target is not found.
 */
@Mixin(GuiGraphicsExtractor.class)
public abstract class GuiGraphicsExtractorMixin {

	/**
	 * Hands the stack whose tooltip is being built to the panel hook below.
	 */
	@Inject(method = "setTooltipForNextFrame(Lnet/minecraft/client/gui/Font;Lnet/minecraft/world/item/ItemStack;II)V",
			at = @At("HEAD"), require = 0)
	private void chestdna$trackHoveredStack(Font font, ItemStack stack, int x, int y, CallbackInfo ci) {
		HoveredStackTracker.push(stack);
	}

	@ModifyArg(method = "setTooltipForNextFrame(Lnet/minecraft/client/gui/Font;Ljava/util/List;Ljava/util/Optional;IILnet/minecraft/resources/Identifier;Z)V",
			at = @At(value = "INVOKE",
					target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;setTooltipForNextFrameInternal(Lnet/minecraft/client/gui/Font;Ljava/util/List;IILnet/minecraft/client/gui/screens/inventory/tooltip/ClientTooltipPositioner;Lnet/minecraft/resources/Identifier;ZZ)V"),
			index = 1, require = 0)
	private List<ClientTooltipComponent> chestdna$appendPanel(List<ClientTooltipComponent> components) {
		// consume runs before any check can return, so it happens for every list tooltip,
		// including ones where no panel is added.
		ItemStack stack = HoveredStackTracker.consume();
		if (stack == null || !"panel".equals(ChestDNAConfig.get().tooltipStyle)
				|| !OriginTooltipText.shouldShowOrigin()) {
			return components;
		}
		ItemOrigin origin = ChestDNAApi.getOrigin(stack);
		if (origin == null) {
			return components;
		}
		// The panel is added to a copy, so the list that was passed in stays unchanged; the panel
		// comes after the existing lines.
		List<ClientTooltipComponent> withPanel = new ArrayList<>(components);
		withPanel.add(new OriginPanelComponent(origin));
		return withPanel;
	}

	@Inject(method = "itemDecorations(Lnet/minecraft/client/gui/Font;Lnet/minecraft/world/item/ItemStack;IILjava/lang/String;)V",
			at = @At("HEAD"), require = 0)
	private void chestdna$renderItemRarityTint(Font font, ItemStack stack, int x, int y, String text, CallbackInfo ci) {
		ChestDNAConfig config = ChestDNAConfig.get();
		if (!config.itemRarityTint || stack == null || stack.isEmpty()) {
			return;
		}

		ItemOrigin origin = ChestDNAApi.getOrigin(stack);
		if (origin == null) {
			return;
		}

		GuiGraphicsExtractor self = (GuiGraphicsExtractor) (Object) this;
		// The alpha is clamped to 16..200, and the edges get 90 more, capped at 255. For example,
		// a setting of 250 gives a fill of 200 and an edge of 255, and a setting of 0 gives 16 and
		// 106.
		int alpha = Math.max(16, Math.min(200, config.itemRarityTintAlpha));
		int fill = PanelTheme.withAlpha(origin.tier().accent(), alpha);
		int edge = PanelTheme.withAlpha(origin.tier().accent(), Math.min(255, alpha + 90));

		// Covers the full 16x16 slot. The next two fills add a one-pixel line along the top row
		// and along the bottom row at y+15.
		self.fill(x, y, x + 16, y + 16, fill);
		self.fill(x, y, x + 16, y + 1, edge);
		self.fill(x, y + 15, x + 16, y + 16, edge);
	}
}
