/*
 * Defines the mod's built-in origin sources as constants and registers each one while the class
 * initializes. Each constant goes through source(), which turns a short path into an id, a
 * translation key, a glyph and a rarity tier, and hands the result to ChestDNARegistry. Static
 * fields initialize in the order they are written, so the sources register in declaration order,
 * from structures down to the mod-specific ones. Other code, such as OriginStamper, compares
 * against these constants, so the class must have loaded before those checks mean anything.
 */
package bribetro.chestdna.origin;

import net.minecraft.resources.Identifier;

import bribetro.chestdna.api.ChestDNAApi;
import bribetro.chestdna.api.ChestDNARegistry;
import bribetro.chestdna.api.OriginSourceType;
import bribetro.chestdna.api.OriginTier;

/** Built-in origin sources. */
public final class OriginSources {
    /**
     * Private so the class is never instantiated; it only holds constants and registration logic.
     */
    private OriginSources() {
    }

    // ---- Structures ----------------------------------------------------------------------
    public static final OriginSourceType VILLAGE = source("village", "⌂", OriginTier.COMMON);
    public static final OriginSourceType DUNGEON = source("dungeon", "☠", OriginTier.UNCOMMON);
    /**
     * The ⛏ glyph here is also used by MINED, so a glyph alone does not tell sources apart; only
     * the id does.
     */
    public static final OriginSourceType MINESHAFT = source("mineshaft", "⛏", OriginTier.UNCOMMON);
    public static final OriginSourceType STRONGHOLD = source("stronghold", "◈", OriginTier.RARE);
    /**
     * ♨ is shared by FORTRESS, SMELT and COOKING, and ✦ by END_CITY and RITUAL, so renderers that
     * need a distinct source must go by id.
     */
    public static final OriginSourceType FORTRESS = source("fortress", "♨", OriginTier.RARE);
    public static final OriginSourceType BASTION = source("bastion", "▲", OriginTier.EPIC);
    public static final OriginSourceType END_CITY = source("end_city", "✦", OriginTier.LEGENDARY);
    public static final OriginSourceType ANCIENT_CITY = source("ancient_city", "✧", OriginTier.LEGENDARY);
    public static final OriginSourceType MANSION = source("mansion", "⌘", OriginTier.EPIC);
    public static final OriginSourceType TRIAL_CHAMBER = source("trial_chamber", "⚔", OriginTier.EPIC);
    public static final OriginSourceType OMINOUS_VAULT = source("ominous_vault", "☗", OriginTier.LEGENDARY);
    public static final OriginSourceType SHIPWRECK = source("shipwreck", "⚓", OriginTier.UNCOMMON);
    public static final OriginSourceType BURIED_TREASURE = source("buried_treasure", "✚", OriginTier.RARE);
    public static final OriginSourceType DESERT_PYRAMID = source("desert_pyramid", "▨", OriginTier.RARE);
    public static final OriginSourceType JUNGLE_TEMPLE = source("jungle_temple", "❦", OriginTier.RARE);
    public static final OriginSourceType IGLOO = source("igloo", "❄", OriginTier.UNCOMMON);
    public static final OriginSourceType RUINED_PORTAL = source("ruined_portal", "◘", OriginTier.UNCOMMON);
    public static final OriginSourceType OUTPOST = source("outpost", "⚑", OriginTier.UNCOMMON);
    public static final OriginSourceType UNDERWATER_RUIN = source("underwater_ruin", "≋", OriginTier.UNCOMMON);

    // ---- Generic sources -----------------------------------------------------------------
    public static final OriginSourceType NETHER = source("nether", "✷", OriginTier.RARE);
    public static final OriginSourceType BONUS_CHEST = source("bonus_chest", "✽", OriginTier.COMMON);
    public static final OriginSourceType CHEST = source("chest", "▤", OriginTier.COMMON);
    public static final OriginSourceType MOB = source("mob", "☣", OriginTier.COMMON);
    /**
     * BOSS is the only built-in source given the MYTHIC tier.
     */
    public static final OriginSourceType BOSS = source("boss", "✹", OriginTier.MYTHIC);

    // ---- Player actions ------------------------------------------------------------------
    public static final OriginSourceType SHEARING = source("shearing", "✂", OriginTier.COMMON);
    public static final OriginSourceType GIFT = source("gift", "♥", OriginTier.UNCOMMON);
    public static final OriginSourceType HERO_GIFT = source("hero_gift", "★", OriginTier.RARE);
    public static final OriginSourceType TRADE = source("trade", "⚖", OriginTier.COMMON);
    public static final OriginSourceType CRAFT = source("craft", "⚒", OriginTier.COMMON);
    public static final OriginSourceType SMELT = source("smelt", "♨", OriginTier.COMMON);
    public static final OriginSourceType MINED = source("mined", "⛏", OriginTier.COMMON);
    public static final OriginSourceType FISHING = source("fishing", "≈", OriginTier.UNCOMMON);
    public static final OriginSourceType ARCHAEOLOGY = source("archaeology", "⌛", OriginTier.RARE);
    public static final OriginSourceType SPAWNER = source("spawner", "▩", OriginTier.UNCOMMON);
    public static final OriginSourceType CREATIVE = source("creative", "✎", OriginTier.COMMON);

    // ---- Mod-specific sources ------------------------------------------------------------
    public static final OriginSourceType TRANSMUTATION = source("transmutation", "⚗", OriginTier.RARE);
    public static final OriginSourceType BIOCRAFTING = source("biocrafting", "❖", OriginTier.RARE);
    public static final OriginSourceType MACHINE = source("machine", "⚙", OriginTier.UNCOMMON);
    public static final OriginSourceType RITUAL = source("ritual", "✦", OriginTier.EPIC);
    public static final OriginSourceType COOKING = source("cooking", "♨", OriginTier.COMMON);

    /** Forces this class to load so all built-in sources are registered. */
    public static void bootstrap() {
        // Calling any static method of this class first runs its static initializers, so every
        // constant above is built and registered before this body executes; the call inside is
        // just something cheap to invoke.
        ChestDNARegistry.unknown();
    }

    /**
     * Derives every per-source value from the path: for "village" the id comes from
     * ChestDNAApi.id("village") and the translation key is "chestdna.source.village". The constant
     * holds whatever registerSource returns, not necessarily the object built here.
     */
    private static OriginSourceType source(String path, String glyph, OriginTier tier) {
        Identifier id = ChestDNAApi.id(path);
        return ChestDNARegistry.registerSource(OriginSourceType.builder(id)
                .translationKey("chestdna.source." + path)
                .glyph(glyph)
                .tier(tier)
                .build());
    }
}
