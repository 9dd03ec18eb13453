/*
 * When the config ignores origin for stacking, replaces the variant-to-stack match check so that
 * it compares only the item and the component patch; otherwise the default check runs.
 */
package bribetro.chestdna.fabric.mixin;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import bribetro.chestdna.ChestDNAConfig;

@Mixin(value = ItemVariant.class, remap = false)
public interface ItemVariantApiMixin {

    @Inject(method = "matches", at = @At("HEAD"), cancellable = true)
    default void chestdna$matches(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        if (ChestDNAConfig.get().ignoreOriginForStacking) {
            ItemVariant self = (ItemVariant) this;
            // The patch comparison goes through the overridden componentsMatch, which drops the
            // origin component first.
            cir.setReturnValue(self.isOf(stack.getItem()) && self.componentsMatch(stack.getComponentsPatch()));
        }
    }
}
