// Stand-in for Minecraft's SequenceFunction: runs loot functions one after another.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public record SequenceFunction(List<Holder<LootItemFunction>> functions) implements LootItemFunction {
    public static SequenceFunction of(List<Holder<LootItemFunction>> functions) {
        return new SequenceFunction(List.copyOf(functions));
    }

    @Override
    public ItemStack apply(ItemStack stack, LootContext context) {
        for (Holder<LootItemFunction> function : functions) {
            stack = function.value().apply(stack, context);
        }
        return stack;
    }

    @Override
    public MapCodec<? extends LootItemFunction> codec() {
        // This throws, while Minecraft's SequenceFunction returns its registered codec.
        throw new UnsupportedOperationException("The stand-in game does not save built loot tables");
    }
}
