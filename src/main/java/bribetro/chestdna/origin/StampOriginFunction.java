/*
 * Loot function that passes each stack, together with its table key and loot context, to
 * OriginStamper, and serializes that key under a "table" field.
 */
package bribetro.chestdna.origin;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

/** Loot function that stamps every item the table produces. */
public record StampOriginFunction(ResourceKey<LootTable> table) implements LootItemFunction {

    /**
     * Encodes the table as a loot-table resource key field named table, so a serialized function
     * decodes back to the same key.
     */
    public static final MapCodec<StampOriginFunction> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    ResourceKey.codec(Registries.LOOT_TABLE).fieldOf("table").forGetter(StampOriginFunction::table)
            ).apply(instance, StampOriginFunction::new)
    );

    @Override
    public ItemStack apply(ItemStack stack, LootContext context) {
        // The same stack is returned after being stamped in place, so no copy is made.
        OriginStamper.stampLoot(stack, table, context);
        return stack;
    }

    @Override
    public MapCodec<? extends LootItemFunction> codec() {
        return CODEC;
    }
}
