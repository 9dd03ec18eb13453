// Stand-in for Minecraft's Slot: one slot of a container, as a menu shows it.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    private final int slot;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
    }

    public ItemStack getItem() {
        return container.getItem(slot);
    }

    public void set(ItemStack stack) {
        container.setItem(slot, stack);
    }

    public void onTake(Player player, ItemStack stack) {
    }

    /** The player takes the whole stack out, as a click on the slot does. */
    public ItemStack safeTake(Player player) {
        ItemStack taken = container.removeItem(slot, getItem().getCount());
        onTake(player, taken);
        return taken;
    }
}
