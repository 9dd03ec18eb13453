/*
 * Gives read access to the merchant held by a MerchantResultSlot, so the trade mixin can tell who
 * supplied a traded item.
 */
package bribetro.chestdna.mixin;

import net.minecraft.world.inventory.MerchantResultSlot;
import net.minecraft.world.item.trading.Merchant;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(MerchantResultSlot.class)
public interface MerchantResultSlotAccessor {

    @Accessor("merchant")
    Merchant chestdna$merchant();
}
