// Stand-in for Minecraft's Merchant: whoever offers trades (a villager, or a wandering trader).
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public interface Merchant {
    void notifyTrade(ItemStack result);
}
