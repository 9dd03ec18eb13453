/*
 * Stamps each item taken from a merchant's result slot with a trade origin that names the player
 * and, when the merchant is an entity, its entity type.
 */
package bribetro.chestdna.mixin;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantResultSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import bribetro.chestdna.origin.OriginSources;
import bribetro.chestdna.origin.OriginStamper;

@Mixin(MerchantResultSlot.class)
public abstract class MerchantResultSlotMixin {

    /**
     * Injecting at HEAD stamps the stack before the rest of onTake runs.
     */
    @Inject(method = "onTake", at = @At("HEAD"))
    private void chestdna$onTraded(Player player, ItemStack stack, CallbackInfo ci) {
        // The mixin targets MerchantResultSlot, so the cast to the accessor interface succeeds at
        // run time.
        Merchant merchant = ((MerchantResultSlotAccessor) this).chestdna$merchant();
        // Trades with an entity record its entity type as the detail.
        OriginStamper.stampPlayerAction(stack, OriginSources.TRADE, player,
                merchant instanceof Entity entity ? BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()) : null);
    }
}
