/*
 * Handles creative-mode slot packets on the server. At the start of handleSetCreativeModeSlot, it
 * stamps the stack the client sent with a CREATIVE origin. When the handler returns, it sends that
 * slot of the player's inventory menu back to the client if the stack there now has an origin. The
 * two hooks depend on each other. The resend only finds an origin if the stamp at the head reached
 * the stored stack.
 */
package bribetro.chestdna.mixin;

import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.network.protocol.game.ServerboundSetCreativeModeSlotPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import bribetro.chestdna.api.ChestDNAApi;
import bribetro.chestdna.origin.OriginSources;
import bribetro.chestdna.origin.OriginStamper;

@Mixin(ServerGamePacketListenerImpl.class)
public abstract class ServerGamePacketListenerImplMixin {

	@Shadow
	public ServerPlayer player;

	/**
	 * Stämplar föremål som klienten lägger direkt i en plats i kreativt läge
	 * (creative mode).
	 */
	@Inject(method = "handleSetCreativeModeSlot", at = @At("HEAD"))
	private void chestdna$onCreativeSlot(ServerboundSetCreativeModeSlotPacket packet, CallbackInfo ci) {
		ItemStack stack = packet.itemStack();
		// The stamp is applied to the packet's stack before vanilla reads it, with no item detail.
		if (!stack.isEmpty()) {
			OriginStamper.stampPlayerAction(stack, OriginSources.CREATIVE, this.player, null);
		}
	}

	/**
	 * Re-sends the slot state to the client after the normal handler has run,
	 * so the client shows the stamped stack.
	 */
	@Inject(method = "handleSetCreativeModeSlot", at = @At("RETURN"))
	private void chestdna$syncCreativeSlot(ServerboundSetCreativeModeSlotPacket packet, CallbackInfo ci) {
		short slot = packet.slotNum();
		// Only slot numbers 1 to 45 are resent. Slot 0, negative numbers and anything above 45
		// return here.
		if (slot < 1 || slot > 45 || this.player == null) {
			return;
		}

		ItemStack stack = this.player.inventoryMenu.getSlot(slot).getItem();
		// Stacks without an origin need no correction, so no packet is sent for them.
		if (stack.isEmpty() || !ChestDNAApi.hasOrigin(stack)) {
			return;
		}

		// Sends the stored stack for the same slot number, tagged with the inventory menu's id and
		// a newly incremented state id.
		this.player.connection.send(new ClientboundContainerSetSlotPacket(
				this.player.inventoryMenu.containerId,
				this.player.inventoryMenu.incrementStateId(),
				slot,
				stack));
	}

}
