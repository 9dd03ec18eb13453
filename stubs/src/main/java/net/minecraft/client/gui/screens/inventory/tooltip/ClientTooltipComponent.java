// Stand-in for Minecraft's ClientTooltipComponent: one block of a tooltip, a text line or an image.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.util.FormattedCharSequence;

public interface ClientTooltipComponent {
    static ClientTooltipComponent create(FormattedCharSequence text) {
        return new Text(text);
    }

    int getHeight(Font font);

    int getWidth(Font font);

    default void extractText(Font font, int x, int y, GuiGraphicsExtractor graphics) {
    }

    default void extractImage(Font font, int x, int y, int width, int height, GuiGraphicsExtractor graphics) {
    }

    /** A line of tooltip text. */
    record Text(FormattedCharSequence text) implements ClientTooltipComponent {
        @Override
        public int getHeight(Font font) {
            return font.lineHeight + 1;
        }

        @Override
        public int getWidth(Font font) {
            return font.width(text);
        }

        @Override
        public void extractText(Font font, int x, int y, GuiGraphicsExtractor graphics) {
            graphics.text(font, text, x, y, -1);
        }
    }
}
