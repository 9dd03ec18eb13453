/*
 * Global loot modifier that, while the config is enabled and the loot context names a queried
 * table, hands each generated stack to OriginStamper along with that table's key and the context.
 * The stacks are changed in place and the same list is returned. The codec carries only the
 * standard condition array.
 */
package bribetro.chestdna.forge;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

import bribetro.chestdna.ChestDNAConfig;
import bribetro.chestdna.origin.OriginStamper;

/**
 * Forge GlobalLootModifier that stamps origin data onto every ItemStack
 * rolled from a loot table, while the mod is enabled in its config.
 */
public class StampOriginModifier extends LootModifier {

    /**
     * codecStart only decodes the conditions array, so the modifier's JSON has no fields of its
     * own.
     */
    public static final Codec<StampOriginModifier> CODEC = RecordCodecBuilder.create(inst ->
            codecStart(inst).apply(inst, StampOriginModifier::new)
    );

    public StampOriginModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot,
                                                   LootContext context) {
        // The config is read on every roll instead of being cached in the modifier.
        if (!ChestDNAConfig.get().enabled) return generatedLoot;

        Identifier tableId = context.getQueriedLootTableId();
        // Without a queried table id there is nothing to key the stamp on, so the loot passes
        // through unchanged.
        if (tableId == null) return generatedLoot;

        // A fresh loot-table ResourceKey is built for each stack. An empty list stamps nothing.
        generatedLoot.forEach(stack ->
                OriginStamper.stampLoot(stack, ResourceKey.create(Registries.LOOT_TABLE, tableId), context));

        return generatedLoot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
