// Stand-in for Fabric API's ItemVariantImpl: equal when item and component patch are equal.
package net.fabricmc.fabric.impl.transfer.item;

import java.util.Objects;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.item.Item;

public class ItemVariantImpl implements ItemVariant {
    private final Item item;
    private final DataComponentPatch components;
    private final int hashCode;

    public ItemVariantImpl(Item item, DataComponentPatch components) {
        this.item = item;
        this.components = components;
        this.hashCode = Objects.hash(item, components);
    }

    @Override
    public Item getItem() {
        return item;
    }

    @Override
    public DataComponentPatch getComponentsPatch() {
        return components;
    }

    @Override
    public boolean componentsMatch(DataComponentPatch other) {
        return components.equals(other);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemVariantImpl other && item == other.item && components.equals(other.components);
    }

    @Override
    public int hashCode() {
        return hashCode;
    }
}
