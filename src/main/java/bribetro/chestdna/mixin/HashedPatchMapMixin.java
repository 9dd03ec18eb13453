/*
 * Removes the origin component from a data component patch before HashedPatchMap hashes it in
 * create or compares against it in matches, so origin plays no part on either side of that check.
 * The patch passes through unchanged when it is null or empty, or when ChestDNAApi.origin() is
 * null.
 */
package bribetro.chestdna.mixin;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.network.HashedPatchMap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import bribetro.chestdna.api.ChestDNAApi;

@Mixin(HashedPatchMap.class)
public abstract class HashedPatchMapMixin {

	@ModifyVariable(method = "create", at = @At("HEAD"), argsOnly = true)
	private static DataComponentPatch chestdna$stripOriginFromCreate(DataComponentPatch patch) {
		if (patch == null || patch.isEmpty() || ChestDNAApi.origin() == null) {
			return patch;
		}
		// forget drops entries whose type is the current origin type, checked by identity; every
		// other component stays in the patch.
		return patch.forget(type -> type == ChestDNAApi.origin());
	}

	/**
	 * The patch given to matches is stripped the same way, so a stack that differs only in origin
	 * still matches the hashes that create built.
	 */
	@ModifyVariable(method = "matches", at = @At("HEAD"), argsOnly = true)
	private DataComponentPatch chestdna$stripOriginFromMatches(DataComponentPatch patch) {
		if (patch == null || patch.isEmpty() || ChestDNAApi.origin() == null) {
			return patch;
		}
		return patch.forget(type -> type == ChestDNAApi.origin());
	}
}
