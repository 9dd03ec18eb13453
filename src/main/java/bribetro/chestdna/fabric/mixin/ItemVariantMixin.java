/*
 * Makes item variants that differ only in their origin component count as equal while
 * ignoreOriginForStacking is set. Each variant caches its patch with origin removed at
 * construction, along with a hash of the item and that patch. equals, hashCode and componentsMatch
 * then use these cached values. With the flag off, equals and hashCode run unchanged and
 * componentsMatch compares the full patch.
 */
package bribetro.chestdna.fabric.mixin;

import java.util.Objects;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.impl.transfer.item.ItemVariantImpl;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import bribetro.chestdna.ChestDNAConfig;
import bribetro.chestdna.api.ChestDNAApi;

@Mixin(value = ItemVariantImpl.class, remap = false)
public abstract class ItemVariantMixin implements ItemVariant {

    @Unique
    private DataComponentPatch chestdna$stackingComponents;

    @Unique
    private int chestdna$stackingHash;

    // Caches the component patch without the origin component, so variants differing only in origin stack together.
    @Inject(method = "<init>", at = @At("RETURN"))
    private void chestdna$cacheStackingKey(Item item, DataComponentPatch components, CallbackInfo ci) {
        // An empty patch has nothing to strip, so it is kept as is; here the origin type is picked
        // out by its registry key.
        this.chestdna$stackingComponents = components.isEmpty()
                ? components
                : components.forget(type -> ChestDNAApi.id("origin").equals(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type)));
        // This is computed even while the flag is off, so it is ready whenever the flag is on. It
        // hashes the same item and stripped patch that equals compares, so equal variants get
        // equal hashes.
        this.chestdna$stackingHash = Objects.hash(item, this.chestdna$stackingComponents);
    }

    @Inject(method = "equals", at = @At("HEAD"), cancellable = true)
    private void chestdna$equals(Object other, CallbackInfoReturnable<Boolean> cir) {
        if (ChestDNAConfig.get().ignoreOriginForStacking) {
            cir.setReturnValue(other != null
                    && this.getClass() == other.getClass()
                    && other instanceof ItemVariant variant
                    && this.getItem() == variant.getItem()
                    && this.componentsMatch(variant.getComponentsPatch()));
        }
    }

    @Inject(method = "hashCode", at = @At("HEAD"), cancellable = true)
    private void chestdna$hash(CallbackInfoReturnable<Integer> cir) {
        if (ChestDNAConfig.get().ignoreOriginForStacking) {
            cir.setReturnValue(this.chestdna$stackingHash);
        }
    }

    @Override
    public boolean componentsMatch(DataComponentPatch other) {
        // The other patch is stripped on each call, while this side uses the cached stripped
        // patch; a null other is compared as null.
        return ChestDNAConfig.get().ignoreOriginForStacking
                ? Objects.equals(this.chestdna$stackingComponents, other == null ? null : other.forget(type -> type == ChestDNAApi.origin()))
                : Objects.equals(this.getComponentsPatch(), other);
    }
}
