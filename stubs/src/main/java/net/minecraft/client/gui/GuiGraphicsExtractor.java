// Stand-in for Minecraft's GuiGraphicsExtractor (the renderer is not rebuilt): draws fills, gradients and text as
// blocks of colour into an image, keeps the text drawn, and holds the tooltip for the end of the frame.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.jetbrains.annotations.Nullable;

public class GuiGraphicsExtractor {
    private final Minecraft minecraft;
    private final BufferedImage image;
    private final List<String> texts = new ArrayList<>();
    private List<ClientTooltipComponent> tooltip = List.of();
    private @Nullable Runnable deferredTooltip;

    public GuiGraphicsExtractor(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.image = new BufferedImage(minecraft.getWindow().getGuiScaledWidth(), minecraft.getWindow().getGuiScaledHeight(),
                BufferedImage.TYPE_INT_ARGB);
    }

    public BufferedImage image() {
        return image;
    }

    public List<String> texts() {
        return texts;
    }

    public List<ClientTooltipComponent> tooltip() {
        return tooltip;
    }

    /** Paints the colour over the box, blending by its alpha. */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        for (int y = Math.max(0, y1); y < Math.min(image.getHeight(), y2); y++) {
            for (int x = Math.max(0, x1); x < Math.min(image.getWidth(), x2); x++) {
                image.setRGB(x, y, blend(image.getRGB(x, y), color));
            }
        }
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int top, int bottom) {
        for (int y = y1; y < y2; y++) {
            fill(x1, y, x2, y + 1, lerp(top, bottom, (y - y1) / (float) Math.max(1, y2 - y1 - 1)));
        }
    }

    public void text(Font font, Component text, int x, int y, int color) {
        text(font, text.getVisualOrderText(), x, y, color);
    }

    /** Each glyph is drawn as a 5x7 block. */
    public void text(Font font, FormattedCharSequence text, int x, int y, int color) {
        texts.add(text.text());
        for (int i = 0; i < text.text().length(); i++) {
            if (text.text().charAt(i) != ' ') {
                fill(x + i * Font.GLYPH, y + 1, x + i * Font.GLYPH + 5, y + 8, color);
            }
        }
    }

    /** The count or label drawn over a slot's item. */
    public void itemDecorations(Font font, ItemStack stack, int x, int y, @Nullable String text) {
        // The game also draws the durability bar and cooldown overlay here; this stub draws only
        // the count or label.
        if (stack.getCount() != 1 || text != null) {
            String label = text != null ? text : String.valueOf(stack.getCount());
            text(font, Component.literal(label), x + 17 - font.width(Component.literal(label)), y + 9, -1);
        }
    }

    public void setTooltipForNextFrame(Font font, ItemStack stack, int x, int y) {
        TooltipFlag flag = minecraft.options.advancedItemTooltips ? TooltipFlag.ADVANCED : TooltipFlag.NORMAL;
        // The game passes the stack's tooltip image here; this stub always passes none.
        setTooltipForNextFrame(font, stack.getTooltipLines(Item.TooltipContext.EMPTY, minecraft.player, flag), Optional.empty(),
                x, y, null, false);
    }

    public void setTooltipForNextFrame(Font font, List<Component> lines, Optional<?> image, int x, int y,
                                       @Nullable Identifier background, boolean focused) {
        List<ClientTooltipComponent> components = new ArrayList<>();
        // The image, background and focused arguments are ignored here, where the game adds the
        // image as a tooltip block and draws the given background.
        lines.forEach(line -> components.add(ClientTooltipComponent.create(line.getVisualOrderText())));
        setTooltipForNextFrameInternal(font, components, x, y, ClientTooltipPositioner.DEFAULT, background, focused, false);
    }

    public void setTooltipForNextFrameInternal(Font font, List<ClientTooltipComponent> components, int x, int y,
                                               ClientTooltipPositioner positioner, @Nullable Identifier background,
                                               boolean focused, boolean replace) {
        if (!components.isEmpty() && (deferredTooltip == null || replace)) {
            tooltip = List.copyOf(components);
            deferredTooltip = () -> drawTooltip(font, tooltip, x, y, positioner);
        }
    }

    /** The end of the frame: the tooltip is drawn over everything else. */
    public void extractDeferredElements() {
        if (deferredTooltip != null) {
            deferredTooltip.run();
            deferredTooltip = null;
        }
    }

    private void drawTooltip(Font font, List<ClientTooltipComponent> components, int mouseX, int mouseY,
                             ClientTooltipPositioner positioner) {
        int width = 0;
        int height = 0;
        for (ClientTooltipComponent component : components) {
            width = Math.max(width, component.getWidth(font));
            height += component.getHeight(font);
        }
        int[] at = positioner.positionTooltip(image.getWidth(), image.getHeight(), mouseX, mouseY, width, height);
        // The game draws a framed tooltip background; here it is one flat fill.
        fill(at[0] - 3, at[1] - 3, at[0] + width + 3, at[1] + height + 3, 0xF0100010);
        int y = at[1];
        for (ClientTooltipComponent component : components) {
            component.extractText(font, at[0], y, this);
            component.extractImage(font, at[0], y, width, height, this);
            y += component.getHeight(font);
        }
    }

    private static int blend(int under, int over) {
        float a = (over >>> 24) / 255f;
        float b = (under >>> 24) / 255f * (1 - a);
        float out = a + b;
        if (out == 0) {
            return 0;
        }
        int color = Math.round(out * 255) << 24;
        for (int shift = 0; shift < 24; shift += 8) {
            color |= Math.round(((over >> shift & 255) * a + (under >> shift & 255) * b) / out) << shift;
        }
        return color;
    }

    private static int lerp(int from, int to, float delta) {
        int color = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            color |= Math.round((from >>> shift & 255) + ((to >>> shift & 255) - (from >>> shift & 255)) * delta) << shift;
        }
        return color;
    }
}
