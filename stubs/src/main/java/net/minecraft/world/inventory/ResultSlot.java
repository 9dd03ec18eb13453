// Stand-in for Minecraft's ResultSlot: the crafting result slot; taking from it marks the stack crafted.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ResultSlot extends Slot {
    private final CraftingContainer craftSlots;
    private final Player player;

    public ResultSlot(Player player, CraftingContainer craftSlots, Container container, int slot, int x, int y) {
        super(container, slot, x, y);
        this.player = player;
        this.craftSlots = craftSlots;
    }

    @Override
    public void onTake(Player player, ItemStack stack) {
        stack.onCraftedBy(this.player, stack.getCount());
        // Each grid slot just loses one item; Minecraft also puts back recipe remainders such as
        // buckets.
        for (int i = 0; i < craftSlots.getContainerSize(); i++) {
            craftSlots.removeItem(i, 1);
        }
    }
}
