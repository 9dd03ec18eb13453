/*
 * Holds the mod's settings as one shared instance with public fields. get() reads that instance
 * and load() replaces it wholesale. Until load() runs, get() returns a default-constructed
 * instance carrying the initial values below. tracks() combines the master switch, the
 * blocked-source list and the per-family toggles into one yes/no answer for a source type.
 */
package bribetro.chestdna;

import dev.libliblib.config.JsonConfigStore;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import bribetro.chestdna.api.OriginSourceType;
import bribetro.chestdna.origin.OriginSources;

/** ChestDNA settings (chestdna.json): stamping toggles, privacy and display. */
public final class ChestDNAConfig {

    /**
     * Starts as defaults so get() has an object to return even before load() runs.
     */
    private static ChestDNAConfig instance = new ChestDNAConfig();

    // Stamping toggles

    public boolean enabled = true;

    public boolean trackChests = true;

    public boolean trackMobs = true;

    public boolean trackFishing = true;

    public boolean trackTrades = true;

    public boolean trackCrafting = true;

    public boolean trackBlockDrops = true;

    public boolean trackCreative = true;

    // Privacy

    public boolean recordPosition = true;

    public boolean recordBiome = true;

    public boolean recordStructure = true;

    public boolean recordPlayerName = true;

    public boolean stampOnlyUnstackable = false;

    // Stacking and client guessing

    public boolean ignoreOriginForStacking = true;

    public boolean clientSideGuess = true;

    // Display

    public String tooltipStyle = "panel";

    public boolean detailsRequireShift = true;

    public boolean showOnlyWhenShift = false;

    public boolean minimizeUnlessShift = false;

    public boolean showCoordinates = true;

    public boolean animateFrame = true;

    public boolean itemRarityTint = false;

    public int itemRarityTintAlpha = 72;

    // Source filtering and prefix mappings

    public Set<String> blockedSources = new LinkedHashSet<>();

    public Map<String, String> customPrefixMappings = new LinkedHashMap<>();

    /**
     * Returns the current shared object; a caller holding it sees later field edits but not the
     * replacement made by a later load().
     */
    public static ChestDNAConfig get() {
        return instance;
    }

    public static void load(Path configDir) {
        Path path = configDir.resolve("chestdna.json");

        // The result replaces the shared instance, so references taken earlier from get() keep the
        // old values.
        instance =
                JsonConfigStore.loadOnce(path, ChestDNAConfig.class, ChestDNAConfig::new, c -> {
                    // Null collections in a loaded instance are replaced with empty ones so that
                    // tracks() can call contains without a null check.
                    if (c.blockedSources == null) {
                        c.blockedSources = new LinkedHashSet<>();
                    }
                    if (c.customPrefixMappings == null) {
                        c.customPrefixMappings = new LinkedHashMap<>();
                    }
                });
    }

    public boolean tracks(OriginSourceType type) {
        // The master switch and the blocklist override every per-family toggle below; blocklist
        // entries must match the id's full toString() form, namespace included.
        if (!enabled || blockedSources.contains(type.id().toString())) {
            return false;
        }
        if (type == OriginSources.MINED) {
            return trackBlockDrops;
        }
        // Shearing is grouped with mobs, so turning off trackMobs also stops stamping sheared
        // drops.
        if (type == OriginSources.MOB
                || type == OriginSources.BOSS
                || type == OriginSources.SHEARING) {
            return trackMobs;
        }
        if (type == OriginSources.FISHING) {
            return trackFishing;
        }
        if (type == OriginSources.TRADE) {
            return trackTrades;
        }
        // Every craft family shares the crafting switch.
        if (type == OriginSources.CRAFT
                || type == OriginSources.SMELT
                || type == OriginSources.TRANSMUTATION
                || type == OriginSources.BIOCRAFTING
                || type == OriginSources.MACHINE
                || type == OriginSources.RITUAL
                || type == OriginSources.COOKING) {
            return trackCrafting;
        }
        if (type == OriginSources.CREATIVE) {
            return trackCreative;
        }
        // Any other source shares the chest switch.
        return trackChests;
    }
}
