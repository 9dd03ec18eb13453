/*
 * Hooks the return of every Slot.getItem call but acts only for result slots, giving a non-empty
 * stack without an origin a craft origin tied to the slot's player and item registry key.
 */
package bribetro.chestdna.mixin;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import bribetro.chestdna.api.ChestDNAApi;
import bribetro.chestdna.origin.OriginSources;
import bribetro.chestdna.origin.OriginStamper;

/**
 * Catches result-slot stamps at the Slot level, where the player is available from the ResultSlot.
 */
@Mixin(Slot.class)
public abstract class SlotMixin {

  @Inject(method = "getItem", at = @At("RETURN"))
  private void chestdna$onGetItem(CallbackInfoReturnable<ItemStack> cir) {
    // The cast through Object is needed because the mixin class itself is not declared as a
    // ResultSlot.
    if (!((Object) this instanceof ResultSlot resultSlot)) return;
    ItemStack stack = cir.getReturnValue();
    if (stack == null || stack.isEmpty() || ChestDNAApi.hasOrigin(stack)) return;

    // The hook receives no player argument, so it reads the player from the slot's own field.
    Player player = ((ResultSlotAccessor) resultSlot).chestdna$player();
    OriginStamper.stampPlayerAction(stack, OriginSources.CRAFT, player,
        BuiltInRegistries.ITEM.getKey(stack.getItem()));
  }
}
