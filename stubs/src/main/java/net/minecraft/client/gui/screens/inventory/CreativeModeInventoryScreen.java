// Stand-in for Minecraft's CreativeModeInventoryScreen: here only its item picker menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class CreativeModeInventoryScreen {
    private CreativeModeInventoryScreen() {}

    /** The creative item list; a picked stack is carried by the player's inventory menu. */
    public static class ItemPickerMenu extends AbstractContainerMenu {
        private final AbstractContainerMenu inventoryMenu;

        public ItemPickerMenu(Player player) {
            super(0);
            this.inventoryMenu = player.inventoryMenu;
        }

        @Override
        public void setCarried(ItemStack stack) {
            inventoryMenu.setCarried(stack);
        }

        @Override
        public ItemStack getCarried() {
            return inventoryMenu.getCarried();
        }
    }
}
