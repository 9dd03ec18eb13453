/*
 * Right after a crafting result slot is constructed, hands its player to the result container.
 * This only happens when the container implements ResultContainerHolder, which
 * ResultContainerMixin adds to ResultContainer. With the player known, that container can stamp
 * crafted stacks.
 */
package bribetro.chestdna.mixin;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultSlot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import bribetro.chestdna.duck.ResultContainerHolder;

@Mixin(ResultSlot.class)
public abstract class ResultSlotMixin {

	@Inject(method = "<init>", at = @At("TAIL"))
	private void chestdna$init(Player player, CraftingContainer craftSlots, Container container, int slot, int x, int y, CallbackInfo ci) {
		// Containers of other types are left alone, so they never get a player and nothing is
		// stamped through them.
		if (container instanceof ResultContainerHolder holder) {
			holder.chestdna$setPlayer(player);
		}
	}
}
