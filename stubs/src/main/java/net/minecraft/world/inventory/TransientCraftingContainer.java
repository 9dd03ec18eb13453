// Stand-in for Minecraft's TransientCraftingContainer: the grid of an open crafting menu.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;

public class TransientCraftingContainer extends SimpleContainer implements CraftingContainer {
    public TransientCraftingContainer(int width, int height) {
        super(width * height);
    }
}
