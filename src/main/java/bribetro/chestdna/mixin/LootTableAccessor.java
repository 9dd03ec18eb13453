/*
 * Exposes LootTable's random sequence, pool list and modifier fields through mixin-generated
 * getters, so the loot-load handler can rebuild a table from its original parts.
 */
package bribetro.chestdna.mixin;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LootTable.class)
public interface LootTableAccessor {

    @Accessor("randomSequence")
    Optional<Identifier> chestdna$randomSequence();

    @Accessor("pools")
    List<LootPool> chestdna$pools();

    @Accessor("modifier")
    Optional<Holder<LootItemFunction>> chestdna$modifier();
}
