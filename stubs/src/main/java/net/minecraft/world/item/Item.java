// Stand-in for Minecraft's Item: a kind of item, with the components every stack of it starts with.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class Item {
    private final DataComponentMap components;

    public Item(int maxStackSize) {
        this.components = new DataComponentMap(Map.of(DataComponents.MAX_STACK_SIZE, maxStackSize));
    }

    public DataComponentMap components() {
        return components;
    }

    public String getDescriptionId() {
        Identifier id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath();
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    /** What a tooltip is built in. */
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }
}
