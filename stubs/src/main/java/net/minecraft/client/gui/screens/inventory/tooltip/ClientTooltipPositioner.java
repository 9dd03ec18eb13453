// Stand-in for Minecraft's ClientTooltipPositioner: where a tooltip goes on screen.
package net.minecraft.client.gui.screens.inventory.tooltip;

public interface ClientTooltipPositioner {
    /** Right of and above the mouse, kept on screen. */
    ClientTooltipPositioner DEFAULT = (screenWidth, screenHeight, x, y, width, height) -> new int[] {
            Math.max(4, Math.min(x + 12, screenWidth - width - 4)), Math.max(4, Math.min(y - 12, screenHeight - height - 4))};

    int[] positionTooltip(int screenWidth, int screenHeight, int x, int y, int width, int height);
}
