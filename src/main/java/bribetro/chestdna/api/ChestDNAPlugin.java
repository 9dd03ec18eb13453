package bribetro.chestdna.api;

/**
 * A mod that wants to register its own Chest DNA origins, typically
 * through {@link ChestDNARegistry}.
 */
@FunctionalInterface
public interface ChestDNAPlugin {

	/** Called when Chest DNA initialises its plugins. */
	void onChestDNAInit();
}
