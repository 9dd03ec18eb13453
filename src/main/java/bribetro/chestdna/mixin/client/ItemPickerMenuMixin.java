/*
 * On the client, stamps a CREATIVE origin onto a stack just before the creative inventory's item
 * picker menu sets it as carried. The local player is used as the actor. Empty or null stacks,
 * stacks that already have an origin, and calls with no local player are left as they are.
 */
package bribetro.chestdna.mixin.client;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import bribetro.chestdna.api.ChestDNAApi;
import bribetro.chestdna.origin.OriginSources;
import bribetro.chestdna.origin.OriginStamper;

@Mixin(targets = "net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen$ItemPickerMenu")
public abstract class ItemPickerMenuMixin {

	@Inject(method = "setCarried", at = @At("HEAD"))
	private void chestdna$onSetCarried(ItemStack stack, CallbackInfo ci) {
		if (stack == null || stack.isEmpty() || ChestDNAApi.hasOrigin(stack)) {
			return;
		}

		// mc.player is null when no world is loaded, so the method returns without stamping.
		Minecraft mc = Minecraft.getInstance();
		if (mc.player == null) {
			return;
		}

		OriginStamper.stampPlayerAction(stack, OriginSources.CREATIVE, mc.player, null);
	}
}
