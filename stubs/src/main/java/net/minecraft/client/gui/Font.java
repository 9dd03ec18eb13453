// Stand-in for Minecraft's Font: fixed 6-pixel glyphs on 9-pixel lines, with word wrapping.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int GLYPH = 6;
    public final int lineHeight = 9;

    public int width(Component text) {
        return text.getString().length() * GLYPH;
    }

    public int width(FormattedCharSequence text) {
        return text.text().length() * GLYPH;
    }

    /** Wraps at spaces so each line fits the width; a word longer than the width is cut. */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        int perLine = Math.max(1, maxWidth / GLYPH);
        List<FormattedCharSequence> lines = new ArrayList<>();
        String rest = text.getString();
        while (rest.length() > perLine) {
            int cut = rest.lastIndexOf(' ', perLine);
            lines.add(new FormattedCharSequence(rest.substring(0, cut > 0 ? cut : perLine)));
            rest = rest.substring(cut > 0 ? cut + 1 : perLine);
        }
        lines.add(new FormattedCharSequence(rest));
        return lines;
    }
}
