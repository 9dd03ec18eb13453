// Stand-in for Minecraft's Options: the one client option the mod reads.
package net.minecraft.client;

public class Options {
    public boolean advancedItemTooltips;
}
