// Stand-in for Minecraft's FurnaceResultSlot: taking the smelted output marks it made by the furnace.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class FurnaceResultSlot extends Slot {
    public FurnaceResultSlot(Player player, Container container, int slot, int x, int y) {
        super(container, slot, x, y);
    }

    @Override
    public void onTake(Player player, ItemStack stack) {
        stack.onCraftedBySystem(player.level());
    }
}
