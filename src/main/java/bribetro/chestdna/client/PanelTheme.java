package bribetro.chestdna.client;

import dev.libliblib.ui.ColorMath;

import bribetro.chestdna.api.ItemOrigin;
import bribetro.chestdna.api.OriginTier;

/** Panel colours for an origin's tier. */
public record PanelTheme(int accent, int shade, int backdrop, int backdropB, int sparkles) {

    /** Colours are packed ARGB ints. */
    public static final int OUTLINE = 0xFF07070C;

    /** Resolve the panel colours of an origin's tier. */
    public static PanelTheme forOrigin(ItemOrigin origin) {
        OriginTier tier = origin.tier();

        // Fixed backdrop gradient; accent, shade and sparkle count come from the tier.

        return new PanelTheme(
                tier.accent(),
                tier.shade(),
                0xF0121218,
                0xF01B1524,
                tier.sparkle());
    }

    /** Set the alpha byte of an ARGB color. */
    public static int withAlpha(int argb, int alpha) {
        // Alpha runs from 0 to 255; the panel's 153, for example, is 60% opacity.
        return ColorMath.withAlpha(argb, alpha);
    }

    /** Blend between two ARGB colors. */
    public static int lerp(int from, int to, float delta) {
        return ColorMath.lerp(from, to, delta);
    }
}
