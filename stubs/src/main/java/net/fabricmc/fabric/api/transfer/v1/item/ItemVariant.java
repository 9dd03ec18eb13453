// Stand-in for Fabric API's ItemVariant: an item with its components, without a count, as storages move them.
package net.fabricmc.fabric.api.transfer.v1.item;

import net.fabricmc.fabric.impl.transfer.item.ItemVariantImpl;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface ItemVariant {
    static ItemVariant of(ItemStack stack) {
        return new ItemVariantImpl(stack.getItem(), stack.getComponentsPatch());
    }

    Item getItem();

    DataComponentPatch getComponentsPatch();

    boolean componentsMatch(DataComponentPatch components);

    default boolean isOf(Item item) {
        return getItem() == item;
    }

    default boolean matches(ItemStack stack) {
        return isOf(stack.getItem()) && componentsMatch(stack.getComponentsPatch());
    }
}
