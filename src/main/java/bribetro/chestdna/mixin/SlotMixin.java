package bribetro.chestdna.mixin;

import net.minecraft.class_1657;
import net.minecraft.class_1734;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_7923;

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
@Mixin(class_1735.class)
public abstract class SlotMixin {

  /**
   * Fires on every read, so the stack is stamped before callers use it.
   */
  @Inject(method = "getItem", at = @At("RETURN"))
  private void chestdna$onGetItem(CallbackInfoReturnable<class_1799> cir) {
    // Mixed into every Slot; only result slots get stamped.
    if (!((Object) this instanceof class_1734 resultSlot)) return;
    class_1799 stack = cir.getReturnValue();
    // Stamped stacks are skipped, so repeated reads never replace an existing origin.
    if (stack == null || stack.method_7960() || ChestDNAApi.hasOrigin(stack)) return;

    class_1657 player = ((ResultSlotAccessor) resultSlot).chestdna$player();
    OriginStamper.stampPlayerAction(stack, OriginSources.CRAFT, player,
        class_7923.field_41178.method_10221(stack.method_7909()));
  }
}
