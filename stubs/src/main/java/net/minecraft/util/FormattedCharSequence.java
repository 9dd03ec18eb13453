// Stand-in for Minecraft's FormattedCharSequence: one line of text laid out for drawing.
package net.minecraft.util;

public record FormattedCharSequence(String text) {}
