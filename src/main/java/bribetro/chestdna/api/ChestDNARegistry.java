package bribetro.chestdna.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;

import org.jetbrains.annotations.Nullable;

/**
 * Registry of everything that explains where items come from.
 *
 * <p>There are two pieces: source types describe what the player sees
 * (name, icon, tier), and classifiers map loot tables to source ids.</p>
 */
public final class ChestDNARegistry {

	private ChestDNARegistry() {}

	private static final Map<Identifier, OriginSourceType> SOURCES = new LinkedHashMap<>();
	private static final List<Entry> CLASSIFIERS = new ArrayList<>();
	private static OriginSourceType unknown;

	/** Register a source type. Re-registering an id replaces it in place. */
	public static OriginSourceType registerSource(OriginSourceType type) {
		// LinkedHashMap keeps first-insertion order, so a replaced id keeps its original position
		// in sources().
		SOURCES.put(type.id(), type);
		return type;
	}

	/**
	 * Register a {@link OriginClassifier}. Classifiers are tried in
	 * descending order of {@code priority}; the use case is when two
	 * classifiers could match.
	 */
	public static void registerClassifier(int priority, OriginClassifier classifier) {
		CLASSIFIERS.add(new Entry(priority, classifier));
		// The sort is stable, so classifiers with equal priority keep registration order; for
		// example priorities 5, 10, 5 are tried as 10, then the first 5, then the second.
		CLASSIFIERS.sort(Comparator.comparingInt(Entry::priority).reversed());
	}

	@Nullable
	public static OriginSourceType getSource(Identifier id) {
		return SOURCES.get(id);
	}

	/** Resolve an id, falling back to the shared {@code chestdna:unknown} type. */
	public static OriginSourceType getOrUnknown(@Nullable Identifier id) {
		// Both a null id and an unregistered id resolve to the unknown type, so this never returns
		// null.
		OriginSourceType source = id == null ? null : SOURCES.get(id);
		return source != null ? source : unknown();
	}

	public static Collection<OriginSourceType> sources() {
		return Collections.unmodifiableCollection(SOURCES.values());
	}

	/**
	 * Classify a loot table. Returns a source id, or {@code null} if no
	 * classifier recognised the table.
	 */
	@Nullable
	public static Identifier classify(ResourceKey<LootTable> table, @Nullable LootContext context) {
		for (Entry entry : CLASSIFIERS) {
			Identifier source = entry.classifier().classify(table, context);
			// First non-null result wins; lower-priority classifiers are not consulted.
			if (source != null) {
				return source;
			}
		}
		return null;
	}

	/** The catch-all source for loot Chest DNA could not classify. */
	public static OriginSourceType unknown() {
		// Built lazily on first use and added only if no source already holds the chestdna:unknown
		// id.
		if (unknown == null) {
			unknown = OriginSourceType.builder(Identifier.fromNamespaceAndPath("chestdna", "unknown"))
					.translationKey("chestdna.source.chestdna.unknown")
					.glyph("?")
					.tier(OriginTier.COMMON)
					.build();
			// If a source was registered under that id earlier, it stays in the map while this
			// method still returns the built-in unknown.
			SOURCES.putIfAbsent(unknown.id(), unknown);
		}
		return unknown;
	}

	private record Entry(int priority, OriginClassifier classifier) {}
}
