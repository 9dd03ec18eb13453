// Stand-in for Minecraft's MerchantResultSlot: taking a trade's result tells the merchant and marks it crafted.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;

public class MerchantResultSlot extends Slot {
    private final Merchant merchant;

    public MerchantResultSlot(Player player, Merchant merchant, Container slots, int slot, int x, int y) {
        super(slots, slot, x, y);
        this.merchant = merchant;
    }

    @Override
    public void onTake(Player player, ItemStack stack) {
        merchant.notifyTrade(stack);
        stack.onCraftedBy(player, stack.getCount());
    }
}
