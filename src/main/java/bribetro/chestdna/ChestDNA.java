/*
 * Sets up Chest DNA at startup and holds the shared logger and id helper. Init runs in a fixed
 * order: the config loads first, then the built-in sources and the vanilla classifier register,
 * and last each plugin runs. Plugins therefore see the built-ins and can replace any of them.
 */
package bribetro.chestdna;

import java.nio.file.Path;
import java.util.ServiceLoader;

import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import bribetro.chestdna.api.ChestDNAApi;
import bribetro.chestdna.api.ChestDNAPlugin;
import bribetro.chestdna.api.ChestDNARegistry;
import bribetro.chestdna.origin.OriginSources;
import bribetro.chestdna.origin.VanillaClassifier;

/**
 * Shared entry point for Chest DNA.
 */
public final class ChestDNA {

	private ChestDNA() {}

	public static final String MOD_ID = "chestdna";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/** Loads the config, then registers the built-in sources and classifier, then each declared plugin's. */
	public static void init(Path configDir) {
		ChestDNAConfig.load(configDir);
		OriginSources.bootstrap();
		VanillaClassifier.register();
		// Plugins found through ServiceLoader run after the built-ins. A plugin that registers a
		// source under an existing id replaces the built-in entry in place.
		ServiceLoader.load(ChestDNAPlugin.class).forEach(ChestDNAPlugin::onChestDNAInit);
		LOGGER.info("Chest DNA ready with {} origin sources", ChestDNARegistry.sources().size());
	}

	/**
	 * Delegates to ChestDNAApi.id, so ids from either class share the "chestdna" namespace.
	 */
	public static Identifier id(String path) {
		return ChestDNAApi.id(path);
	}
}
