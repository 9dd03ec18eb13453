// Stand-in for libliblib's ColorMath: ARGB colour helpers.
package dev.libliblib.ui;

public final class ColorMath {
    /** Replaces the alpha byte (0..255) of {@code argb}. */
    public static int withAlpha(int argb, int alpha) {
        return argb & 0xFFFFFF | (alpha & 0xFF) << 24;
    }

    /** Blends each ARGB channel from {@code from} to {@code to}, rounding to nearest. */
    public static int lerp(int from, int to, float delta) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = from >>> shift & 0xFF;
            int b = to >>> shift & 0xFF;
            result |= Math.round(a + (b - a) * delta) << shift;
        }
        return result;
    }
}
