/*
 * On the client, stamps a CREATIVE origin at the start of the creative add-to-slot and drop
 * handlers, before the vanilla code runs. Both hooks skip stacks that already carry an origin, and
 * they do nothing without a local player. The add hook may stamp two stacks: the incoming one and
 * the one already in the target slot.
 */
package bribetro.chestdna.mixin.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import bribetro.chestdna.api.ChestDNAApi;
import bribetro.chestdna.origin.OriginSources;
import bribetro.chestdna.origin.OriginStamper;

@Mixin(MultiPlayerGameMode.class)
public abstract class MultiPlayerGameModeMixin {

	@Shadow
	@Final
	private Minecraft minecraft;

	@Inject(method = "handleCreativeModeItemAdd", at = @At("HEAD"))
	private void chestdna$onCreativeItemAdd(ItemStack stack, int slot, CallbackInfo ci) {
		if (minecraft.player == null) {
			return;
		}

		// The incoming stack is stamped first, so the vanilla handler works with the stamped
		// stack.
		if (stack != null && !stack.isEmpty() && !ChestDNAApi.hasOrigin(stack)) {
			OriginStamper.stampPlayerAction(stack, OriginSources.CREATIVE, minecraft.player, null);
		}

		// The stack currently in the slot is stamped only if the index lies within the inventory
		// menu's slot list; for example, -1 or an index equal to the list size skips this.
		if (slot >= 0 && slot < minecraft.player.inventoryMenu.slots.size()) {
			ItemStack slotItem = minecraft.player.inventoryMenu.getSlot(slot).getItem();
			if (!slotItem.isEmpty() && !ChestDNAApi.hasOrigin(slotItem)) {
				OriginStamper.stampPlayerAction(slotItem, OriginSources.CREATIVE, minecraft.player, null);
			}
		}
	}

	@Inject(method = "handleCreativeModeItemDrop", at = @At("HEAD"))
	private void chestdna$onCreativeItemDrop(ItemStack stack, CallbackInfo ci) {
		// Null, empty and already stamped stacks are dropped without a stamp, the same as in the
		// add hook.
		if (minecraft.player == null || stack == null || stack.isEmpty() || ChestDNAApi.hasOrigin(stack)) {
			return;
		}

		OriginStamper.stampPlayerAction(stack, OriginSources.CREATIVE, minecraft.player, null);
	}
}
