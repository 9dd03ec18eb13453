// Stand-in for Minecraft's LootPool: entries that each give their stack once per roll (no random weights here).
package net.minecraft.world.level.storage.loot;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;

public class LootPool {
    private final List<ItemStack> entries;

    public LootPool(List<ItemStack> entries) {
        this.entries = List.copyOf(entries);
    }

    public void addRandomItems(Consumer<ItemStack> output, LootContext context) {
        entries.forEach(entry -> output.accept(entry.copy()));
    }
}
