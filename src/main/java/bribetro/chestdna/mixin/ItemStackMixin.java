/*
 * Adds origin data to crafted stacks and can make stacking ignore origin. Player crafts go through
 * OriginStamper with the CRAFT source. System crafts get a SMELT origin built here and set through
 * ChestDNAApi.setOriginIfAbsent. When ignoreOriginForStacking is on, the equality check and the
 * hash used for stacking both drop only the origin component. They must stay in step, because
 * stacks judged equal need equal hashes.
 */
package bribetro.chestdna.mixin;

import java.util.Objects;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.TypedDataComponent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import bribetro.chestdna.ChestDNAConfig;
import bribetro.chestdna.api.ChestDNAApi;
import bribetro.chestdna.api.ItemOrigin;
import bribetro.chestdna.origin.OriginSources;
import bribetro.chestdna.origin.OriginStamper;

@Mixin(ItemStack.class)
public abstract class ItemStackMixin {

	@Inject(method = "onCraftedBy", at = @At("TAIL"))
	private void chestdna$onCrafted(Player player, int amount, CallbackInfo ci) {
		ItemStack self = (ItemStack) (Object) this;
		// The crafted item's registry id is passed as the detail of the origin.
		OriginStamper.stampPlayerAction(self, OriginSources.CRAFT, player,
				BuiltInRegistries.ITEM.getKey(self.getItem()));
	}

	@Inject(method = "onCraftedBySystem", at = @At("TAIL"))
	private void chestdna$onCraftedBySystem(Level level, CallbackInfo ci) {
		ItemStack self = (ItemStack) (Object) this;
		// Client worlds return here, and so do stacks that already carry an origin, so an earlier
		// stamp is never replaced.
		if (level.isClientSide() || ChestDNAApi.hasOrigin(self)) {
			return;
		}
		if (!ChestDNAConfig.get().tracks(OriginSources.SMELT)) {
			return;
		}
		// With stampOnlyUnstackable set, only stacks with a max size of 1 are stamped; for
		// example, a max stack size of 64 returns here.
		if (ChestDNAConfig.get().stampOnlyUnstackable && self.getMaxStackSize() > 1) {
			return;
		}
		// The origin records the item id, the dimension identifier and the level's game time at
		// the moment of crafting.
		ChestDNAApi.setOriginIfAbsent(self, ItemOrigin.builder(OriginSources.SMELT)
				.detail(BuiltInRegistries.ITEM.getKey(self.getItem()))
				.dimension(level.dimension().identifier())
				.time(level.getGameTime())
				.build());
	}

	/**
	 * With {@code ignoreOriginForStacking} on, two stacks of the same item merge
	 * even if their origin component differs. Item and non-origin components must
	 * still match exactly.
	 */
	@Inject(method = "isSameItemSameComponents", at = @At("HEAD"), cancellable = true)
	private static void chestdna$ignoreOriginWhenStacking(ItemStack left, ItemStack right,
			CallbackInfoReturnable<Boolean> cir) {
		if (!ChestDNAConfig.get().ignoreOriginForStacking) {
			return;
		}
		boolean hasLeft = left.has(ChestDNAApi.origin());
		boolean hasRight = right.has(ChestDNAApi.origin());
		// When neither stack has an origin, vanilla's comparison runs unchanged, so ordinary
		// stacks never take this path.
		if (!hasLeft && !hasRight) {
			return;
		}
		if (left.getItem() != right.getItem()) {
			cir.setReturnValue(false);
			return;
		}
		// The item types match at this point, so two empty stacks count as equal and an empty
		// stack never equals a non-empty one.
		if (left.isEmpty() || right.isEmpty()) {
			cir.setReturnValue(left.isEmpty() && right.isEmpty());
			return;
		}
		cir.setReturnValue(chestdna$sameComponentsIgnoringOrigin(left, right));
	}

	/**
	 * Makes two passes. The first pass requires each non-origin component on the left to equal the
	 * right's value for that type; a type missing on the right gives null there. The second pass
	 * catches non-origin types that exist only on the right. For example, left {damage=3,
	 * origin=A} and right {damage=3, origin=B} give true, but a right of {damage=3, name=X} fails
	 * in the second pass.
	 */
	private static boolean chestdna$sameComponentsIgnoringOrigin(ItemStack left, ItemStack right) {
		DataComponentMap leftMap = left.getComponents();
		DataComponentMap rightMap = right.getComponents();
		for (TypedDataComponent<?> component : leftMap) {
			if (component.type() == ChestDNAApi.origin()) {
				continue;
			}
			if (!Objects.equals(component.value(), rightMap.get(component.type()))) {
				return false;
			}
		}
		for (TypedDataComponent<?> component : rightMap) {
			if (component.type() != ChestDNAApi.origin() && !leftMap.has(component.type())) {
				return false;
			}
		}
		return true;
	}

	/** Aligns {@link ItemStack#hashItemAndComponents} with the same stacking rule. */
	@Inject(method = "hashItemAndComponents", at = @At("HEAD"), cancellable = true)
	private static void chestdna$hashIgnoringOrigin(ItemStack stack, CallbackInfoReturnable<Integer> cir) {
		if (!ChestDNAConfig.get().ignoreOriginForStacking || stack == null
				|| stack.isEmpty() || !stack.has(ChestDNAApi.origin())) {
			return;
		}
		// Hashes a copy so the caller's stack keeps its origin. The recursive call sees no origin,
		// returns at the check above, and falls through to vanilla hashing.
		ItemStack key = stack.copy();
		key.remove(ChestDNAApi.origin());
		cir.setReturnValue(ItemStack.hashItemAndComponents(key));
	}
}
