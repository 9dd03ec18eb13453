// Stand-in for Minecraft's ResultContainer: the one slot a recipe's result is put in.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class ResultContainer extends SimpleContainer {
    public ResultContainer() {
        super(1);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        super.setItem(0, stack);
    }
}
