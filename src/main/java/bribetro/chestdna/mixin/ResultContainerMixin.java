/*
 * Gives the crafting result container a player field, which ResultSlotMixin sets through
 * ResultContainerHolder. It uses that player to stamp each non-empty stack placed in the result
 * with a CRAFT origin. Stamping only happens on the server side and only once the player is known.
 */
package bribetro.chestdna.mixin;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import bribetro.chestdna.duck.ResultContainerHolder;
import bribetro.chestdna.origin.OriginSources;
import bribetro.chestdna.origin.OriginStamper;

@Mixin(ResultContainer.class)
public abstract class ResultContainerMixin implements ResultContainerHolder {

	/**
	 * This field stays null until a ResultSlot built around this container hands over its player;
	 * until then setItem stamps nothing.
	 */
	@Unique
	private Player chestdna$player;

	@Override
	public void chestdna$setPlayer(Player player) {
		this.chestdna$player = player;
	}

	@Override
	public Player chestdna$getPlayer() {
		return this.chestdna$player;
	}

	/**
	 * Stämplar föremål som läggs i resultatrutan på serversidan när
	 * spelaren för rutan är känd.
	 */
	@Inject(method = "setItem", at = @At("HEAD"))
	private void chestdna$onSetItem(int slot, ItemStack stack, CallbackInfo ci) {
		if (stack != null && !stack.isEmpty()
				&& this.chestdna$player != null
				&& !this.chestdna$player.level().isClientSide()) {
			// This runs at the head of setItem, so the stack is stamped before vanilla stores it,
			// and the result slot holds the stamped object.
			OriginStamper.stampPlayerAction(stack, OriginSources.CRAFT, this.chestdna$player,
					BuiltInRegistries.ITEM.getKey(stack.getItem()));
		}
	}
}
