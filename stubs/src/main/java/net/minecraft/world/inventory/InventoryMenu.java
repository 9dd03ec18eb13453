// Stand-in for Minecraft's InventoryMenu: slot 0 the crafting result, 1-4 the grid, 5-8 armour, 9-35 the
// inventory, 36-44 the hotbar and 45 the off hand.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory) {
        super(0);
        SimpleContainer own = new SimpleContainer(10);
        for (int i = 0; i < 9; i++) {
            addSlot(new Slot(own, i, 0, 0));
        }
        for (int i = 9; i < 36; i++) {
            addSlot(new Slot(inventory, i, 0, 0));
        }
        for (int i = 0; i < 9; i++) {
            addSlot(new Slot(inventory, i, 0, 0));
        }
        addSlot(new Slot(own, 9, 0, 0));
    }
}
