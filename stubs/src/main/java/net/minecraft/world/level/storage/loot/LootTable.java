// Stand-in for Minecraft's LootTable: pools whose items each pass through the table's modifier function, then
// through the loader's loot step (Forge's global loot modifiers).
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.util.context.ContextKeySet;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.SequenceFunction;

import standin.Loader;

public class LootTable {
    public static final ContextKeySet DEFAULT_PARAM_SET = new ContextKeySet(Set.of());
    public static final LootTable EMPTY = new LootTable(DEFAULT_PARAM_SET, Optional.empty(), List.of(), Optional.empty());

    private final ContextKeySet paramSet;
    private final Optional<Identifier> randomSequence;
    private final List<LootPool> pools;
    private final Optional<Holder<LootItemFunction>> modifier;

    public LootTable(ContextKeySet paramSet, Optional<Identifier> randomSequence, List<LootPool> pools,
                     Optional<Holder<LootItemFunction>> modifier) {
        this.paramSet = paramSet;
        this.randomSequence = randomSequence;
        this.pools = pools;
        this.modifier = modifier;
    }

    public ContextKeySet getParamSet() {
        return paramSet;
    }

    /**
     * Each pool here adds every one of its entries on each roll, while Minecraft's pools roll
     * weighted entries a random number of times.
     */
    public ObjectArrayList<ItemStack> getRandomItems(LootContext context) {
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        for (LootPool pool : pools) {
            pool.addRandomItems(stack -> loot.add(modifier.map(f -> f.value().apply(stack, context)).orElse(stack)), context);
        }
        return Loader.get().modifyLoot(loot, context);
    }

    public static class Builder {
        private final List<LootPool> pools = new ArrayList<>();
        private final List<Holder<LootItemFunction>> functions = new ArrayList<>();
        private ContextKeySet paramSet = DEFAULT_PARAM_SET;
        private Optional<Identifier> randomSequence = Optional.empty();

        public Builder() {
        }

        /** A builder holding what the table holds, its modifier as the first function. */
        public Builder(LootTable table) {
            paramSet = table.paramSet;
            randomSequence = table.randomSequence;
            pools.addAll(table.pools);
            table.modifier.ifPresent(functions::add);
        }

        public Builder withPool(LootPool pool) {
            pools.add(pool);
            return this;
        }

        public Builder apply(LootItemFunction.Builder function) {
            functions.add(Holder.direct(function.build()));
            return this;
        }

        public LootTable build() {
            return new LootTable(paramSet, randomSequence, List.copyOf(pools), functions.isEmpty()
                    ? Optional.empty() : Optional.of(Holder.direct(SequenceFunction.of(functions))));
        }
    }
}
