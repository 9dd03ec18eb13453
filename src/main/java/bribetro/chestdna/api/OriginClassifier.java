package bribetro.chestdna.api;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;

import org.jetbrains.annotations.Nullable;

/**
 * Maps a loot table to the id of an {@link OriginSourceType}.
 */
@FunctionalInterface
public interface OriginClassifier {

	/**
	 * @param lootTable the table being rolled
	 * @param ctx the loot context, or {@code null} when unavailable
	 * @return a declared source id, or {@code null} to pass
	 */
	@Nullable
	Identifier classify(ResourceKey<LootTable> lootTable, @Nullable LootContext ctx);
}
