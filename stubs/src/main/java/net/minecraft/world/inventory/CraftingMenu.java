// Stand-in for Minecraft's CraftingMenu: a crafting table's result slot over its result container, then the grid.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class CraftingMenu extends AbstractContainerMenu {
    private final CraftingContainer craftSlots = new TransientCraftingContainer(3, 3);
    private final ResultContainer resultSlots = new ResultContainer();

    public CraftingMenu(int containerId, Player player) {
        super(containerId);
        addSlot(new ResultSlot(player, craftSlots, resultSlots, 0, 124, 35));
        for (int i = 0; i < 9; i++) {
            addSlot(new Slot(craftSlots, i, 30 + i % 3 * 18, 17 + i / 3 * 18));
        }
    }

    /** The grid now makes this recipe result, so it goes into the result slot. */
    public void slotsChanged(ItemStack recipeResult) {
        resultSlots.setItem(0, recipeResult);
    }
}
