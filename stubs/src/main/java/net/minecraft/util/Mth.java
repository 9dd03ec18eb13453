// Stand-in for Minecraft's Mth: the one maths helper the mod uses.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static float sin(float value) {
        return (float) Math.sin(value);
    }
}
