package bribetro.chestdna.origin;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;

import org.jetbrains.annotations.Nullable;

import bribetro.chestdna.ChestDNAConfig;
import bribetro.chestdna.api.ChestDNARegistry;
import bribetro.chestdna.api.OriginSourceType;

/**
 * Default classifier: maps a loot table key to an origin-source id using a hand-written prefix table,
 * plus config-defined mappings that take precedence. The most-specific (longest) prefix wins, so
 * {@code chests/trial_chambers/reward_ominous} is {@code OMINOUS_VAULT} while other trial-chamber
 * tables are {@code TRIAL_CHAMBER}, and both win over the {@code chests/} catch-all.
 *
 * <p>Registered at priority 0. Tables that match no specific prefix fall back to a keyword heuristic
 * on the namespace and path.
 */
public final class VanillaClassifier {
    /**
     * Keys are unique, so put() with an existing prefix replaces its type. Every lookup scans all
     * entries, since the longest match can sit anywhere in the map.
     */
    private static final Map<String, OriginSourceType> BY_PREFIX = new LinkedHashMap<>();

    static {
        // Structure chests. Specific sub-structure tables come before their parent.
        put("chests/village/", OriginSources.VILLAGE);
        // These prefixes have no trailing slash, so longer names that share the start also match.
        // "chests/village/" does have one, so "chests/villager_hut" only gets the "chests/"
        // fallback, and the keyword pass then finds "village" before "hut".
        put("chests/abandoned_mineshaft", OriginSources.MINESHAFT);
        put("chests/simple_dungeon", OriginSources.DUNGEON);
        put("chests/stronghold", OriginSources.STRONGHOLD);
        put("chests/nether_bridge", OriginSources.FORTRESS);
        put("chests/bastion", OriginSources.BASTION);
        put("chests/end_city_treasure", OriginSources.END_CITY);
        put("chests/woodland_mansion", OriginSources.MANSION);
        put("chests/ancient_city", OriginSources.ANCIENT_CITY);
        put("chests/trial_chambers/reward_ominous", OriginSources.OMINOUS_VAULT);
        put("chests/trial_chambers/", OriginSources.TRIAL_CHAMBER);
        put("chests/shipwreck", OriginSources.SHIPWRECK);
        put("chests/buried_treasure", OriginSources.BURIED_TREASURE);
        put("chests/desert_pyramid", OriginSources.DESERT_PYRAMID);
        put("chests/jungle_temple", OriginSources.JUNGLE_TEMPLE);
        put("chests/igloo_chest", OriginSources.IGLOO);
        put("chests/ruined_portal", OriginSources.RUINED_PORTAL);
        put("chests/pillager_outpost", OriginSources.OUTPOST);
        put("chests/underwater_ruin", OriginSources.UNDERWATER_RUIN);
        put("chests/spawn_bonus_chest", OriginSources.BONUS_CHEST);
        put("chests/", OriginSources.CHEST); // generic fallback for any other chests/ table

        // Mob / entity drops.
        put("entities/ender_dragon", OriginSources.BOSS);
        put("entities/wither", OriginSources.BOSS);
        put("entities/elder_guardian", OriginSources.BOSS);
        put("entities/warden", OriginSources.BOSS);
        put("entities/", OriginSources.MOB);
        put("equipment/", OriginSources.MOB); // mob equipment tables count as mob drops

        // Non-chest sources.
        put("shearing/", OriginSources.SHEARING);
        put("gameplay/fishing", OriginSources.FISHING);
        // The trailing slash limits this to tables inside that folder; it is longer than
        // "gameplay/", so those tables get HERO_GIFT rather than GIFT.
        put("gameplay/hero_of_the_village/", OriginSources.HERO_GIFT);
        put("gameplay/cat_morning_gift", OriginSources.GIFT);
        put("gameplay/sniffer_digging", OriginSources.GIFT);
        put("gameplay/piglin_bartering", OriginSources.TRADE);
        put("gameplay/", OriginSources.GIFT); // other gameplay tables (e.g. villager_plantable_seeds) default to gift
        put("archaeology/", OriginSources.ARCHAEOLOGY);
        put("spawners/", OriginSources.SPAWNER);

        // Dispenser tables count as generic chests.
        put("dispensers/", OriginSources.CHEST);

        // Block-break drops default to Mined.
        put("blocks/", OriginSources.MINED);
    }

    /**
     * Static-only holder; never instantiated.
     */
    private VanillaClassifier() {}

    /**
     * Registers the Vanilla classifier at priority 0.
     */
    public static void register() {
        ChestDNARegistry.registerClassifier(0, VanillaClassifier::classify);
    }

    @Nullable
    private static Identifier classify(ResourceKey<LootTable> table, @Nullable LootContext context) {
        Identifier id = table.identifier();
        // Without an identifier there is nothing to match; null defers to the next classifier.
        if (id == null) {
            return null;
        }
        String full = id.toString(); // "minecraft:chests/..."
        String path = id.getPath();   // "chests/..."

        // 1. Config-defined prefixes take priority over everything, checked first so a server can
        //    override a mod's classification or introduce a source the built-in table does not know.
        Map<String, String> custom = ChestDNAConfig.get().customPrefixMappings;
        if (custom != null && !custom.isEmpty()) {
            for (Map.Entry<String, String> entry : custom.entrySet()) {
                String prefix = entry.getKey();
                // Custom entries are tried in the map's iteration order and the first match wins,
                // not the longest. A prefix carrying a namespace, such as "mymod:", can match the
                // full id; one without may match either form.
                if (full.startsWith(prefix) || path.startsWith(prefix)) {
                    String mapped = entry.getValue();
                    // An entry with a null or empty value is skipped and the scan goes on. A
                    // non-empty value ends classification even when it fails to parse, so the
                    // built-in table and heuristic are not consulted for that table.
                    if (mapped != null && !mapped.isEmpty()) {
                        // tryParse, not parse: a malformed id yields null instead of throwing
                        // inside a loot roll.
                        return Identifier.tryParse(mapped);
                    }
                }
            }
        }

        // 2. The longest matching prefix from the built-in Vanilla table.
        Identifier exact = guessFromPath(path);
        // A bare generic chest or Nether is not final; the keyword pass may refine it. Every
        // "chests/" path contains "chest", so the heuristic never returns null for those, and only
        // "dispensers/" tables without a keyword reach step 4 as CHEST.
        if (exact != null && !exact.equals(OriginSources.CHEST.id()) && !exact.equals(OriginSources.NETHER.id())) {
            return exact;
        }

        // 3. Heuristic on the structure/source name — modded worldgen keeps recognizable words even
        //    under an unknown namespace ("gobber2:village/gypsy_tent" still carries "village").
        OriginSourceType heuristic = guessFromStructureOrLootKey(id.getNamespace(), path);
        if (heuristic != null) {
            return heuristic.id();
        }

        // 4. Nothing matched: the bare generic chest, or null to defer to the next classifier.
        return exact;
    }

    /**
     * Best-effort inference from the namespace + path SUBSTRING, for modded loot keys that do not match
     * any Vanilla prefix (e.g. {@code "gobber2:village/gypsy_tent"} contains {@code "village"} and
     * {@code "dungeoncrawl:underground/crypt"} contains {@code "crypt"}). Returns {@code null} when no
     * keyword matches. Ordered most-specific keywords first.
     */
    @Nullable
    public static OriginSourceType guessFromStructureOrLootKey(String namespace, String path) {
        // Namespace words are tested only through combined, while path words use lower, so a
        // namespace string cannot trigger a path keyword. Locale.ROOT keeps lowercasing stable
        // under locales such as Turkish, where "I" does not lower to "i".
        String combined = (namespace + ":" + path).toLowerCase(Locale.ROOT);
        String lower = path.toLowerCase(Locale.ROOT);

        // ── Magic-mod subsystems (far more specific than Vanilla terms — check before generic ones) ──
        if (combined.contains("biomancy") || lower.contains("fleshcraft") || lower.contains("bio_forge")
                || lower.contains("primordial")) return OriginSources.BIOCRAFTING;
        if (lower.contains("capsid") || lower.contains("transmut") || lower.contains("mana_infusion")
                || lower.contains("alchem")) return OriginSources.TRANSMUTATION;
        if (lower.contains("ritual") || lower.contains("runic_altar") || lower.contains("elven_trade")
                || lower.contains("imbuement") || lower.contains("enchanting_apparatus")) return OriginSources.RITUAL;
        if (lower.contains("mechanical_craft") || lower.contains("crushing") || lower.contains("milling")
                || lower.contains("splashing") || lower.contains("compacting")) return OriginSources.MACHINE;
        if (lower.contains("cooking_pot") || lower.contains("cutting_board") || lower.contains("skillet")) return OriginSources.COOKING;

        // ── Special structure types ──────────────────────────────────────────────
        if (lower.contains("ominous") || lower.contains("vault")) return OriginSources.OMINOUS_VAULT;
        if (lower.contains("trial_chamber") || lower.contains("trial_chambers") || lower.contains("trial_tower")) return OriginSources.TRIAL_CHAMBER;
        if (lower.contains("ancient_city") || lower.contains("deep_dark") || combined.contains("deeperdarker")
                || lower.contains("otherside") || lower.contains("ancient_temple")) return OriginSources.ANCIENT_CITY;
        if (lower.contains("end_city") || lower.contains("end_ship") || lower.contains("end_island")
                || lower.contains("end_tower") || lower.contains("shulker")) return OriginSources.END_CITY;

        // ── Boss / named locations ───────────────────────────────────────────────
        if (lower.contains("bastion") || lower.contains("piglin_fortress") || lower.contains("piglin_castle")) return OriginSources.BASTION;
        if (lower.contains("mansion") || lower.contains("palace") || lower.contains("castle")
                || lower.contains("citadel") || lower.contains("cathedral") || (lower.contains("keep") && !lower.contains("nether_keep"))
                || lower.contains("monastery") || lower.contains("sanctum") || lower.contains("foundry")
                || lower.contains("harbinger") || lower.contains("ignis") || lower.contains("leviathan")
                || lower.contains("maledictus") || lower.contains("scyll")) return OriginSources.MANSION;
        if (lower.contains("stronghold") || lower.contains("library") || lower.contains("labyrinth")
                || lower.contains("lich") || lower.contains("hydra") || lower.contains("naga")
                || lower.contains("ur_ghast") || lower.contains("aurora")) return OriginSources.STRONGHOLD;
        if (lower.contains("fortress") || lower.contains("nether_bridge") || lower.contains("blaze")
                || lower.contains("nether_keep")) return OriginSources.FORTRESS;

        // ── Dungeon / crypt ──────────────────────────────────────────────────────
        if (lower.contains("pyramid") || lower.contains("desert_temple") || lower.contains("pharaoh")
                || lower.contains("sarcophagus") || lower.contains("tomb") || lower.contains("oasis")) return OriginSources.DESERT_PYRAMID;
        if (lower.contains("jungle_temple") || lower.contains("overgrown_temple") || lower.contains("temple")) return OriginSources.JUNGLE_TEMPLE;
        if (lower.contains("buried_treasure") || lower.contains("treasure") || lower.contains("hoard") || lower.contains("trove")) return OriginSources.BURIED_TREASURE;
        if (lower.contains("shipwreck") || lower.contains("pirate") || lower.contains("galleon") || lower.contains("corsair")
                || lower.contains("ship") || lower.contains("airship")) return OriginSources.SHIPWRECK;
        if (lower.contains("underwater_ruin") || lower.contains("ocean_ruin") || lower.contains("ocean_monument")
                || lower.contains("sunken") || lower.contains("aquatic") || lower.contains("abyss")) return OriginSources.UNDERWATER_RUIN;
        if (lower.contains("outpost") || lower.contains("pillager") || lower.contains("illager")
                || lower.contains("watchtower") || lower.contains("bandit") || lower.contains("camp")
                || lower.contains("barracks")) return OriginSources.OUTPOST;
        if (lower.contains("igloo") || lower.contains("ice_") || lower.contains("frozen") || lower.contains("glacier")
                || lower.contains("frost") || lower.contains("snow")) return OriginSources.IGLOO;
        if (lower.contains("ruined_portal") || lower.contains("portal")) return OriginSources.RUINED_PORTAL;
        if (lower.contains("mineshaft") || lower.contains("mine_") || lower.contains("quarry") || lower.contains("excavation")) return OriginSources.MINESHAFT;
        if (lower.contains("village") || lower.contains("town") || lower.contains("house") || lower.contains("cottage")
                || lower.contains("tavern") || lower.contains("bakery") || lower.contains("blacksmith")
                || lower.contains("market") || lower.contains("windmill")) return OriginSources.VILLAGE;

        // ── Categories ───────────────────────────────────────────────────────────
        if (lower.contains("dungeon") || lower.contains("crypt") || lower.contains("catacomb") || lower.contains("sewer")
                || lower.contains("cellar") || lower.contains("graveyard") || lower.contains("grave")
                || lower.contains("tower") || lower.contains("ruin") || lower.contains("shrine") || lower.contains("hut")
                || lower.contains("witch") || lower.contains("barrow") || lower.contains("lair") || lower.contains("arena")
                // Dungeon-pack mods may use loot keys with no recognizable word — namespace fallback.
                || combined.contains("dungeoncrawl") || combined.contains("dungeons_arise")
                || combined.contains("betterdungeons") || combined.contains("repurposed_structures")
                || combined.contains("structory") || combined.contains("valhelsia") || combined.contains("explorify")) return OriginSources.DUNGEON;
        if (lower.contains("archaeology") || lower.contains("suspicious") || lower.contains("relic") || lower.contains("artifact")) return OriginSources.ARCHAEOLOGY;
        if (lower.contains("spawner")) return OriginSources.SPAWNER;
        if (lower.contains("fishing") || lower.contains("fish") || lower.contains("angler")) return OriginSources.FISHING;
        if (lower.contains("barter") || lower.contains("trade") || lower.contains("merchant") || lower.contains("market")) return OriginSources.TRADE;
        if (lower.contains("boss") || lower.contains("dragon") || lower.contains("wither") || lower.contains("warden")) return OriginSources.BOSS;
        if (lower.contains("nether") || lower.contains("crimson") || lower.contains("warped") || lower.contains("soul_")) return OriginSources.NETHER;
        // "chest" and "pot" are broad enough to catch almost any container path, so this line must
        // stay last; a path that reaches it containing neither word nor the others yields null.
        if (lower.contains("chest") || lower.contains("crate") || lower.contains("barrel") || lower.contains("urn")
                || lower.contains("pot") || lower.contains("loot") || lower.contains("cache") || lower.contains("supply")) return OriginSources.CHEST;

        return null; // no hint
    }

    @Nullable
    private static Identifier guessFromPath(String path) {
        OriginSourceType best = null;
        // Starting at -1 lets even a zero-length prefix count as a match.
        int bestLength = -1;
        for (Map.Entry<String, OriginSourceType> entry : BY_PREFIX.entrySet()) {
            String prefix = entry.getKey();
            // Strict greater-than keeps the longest match, and two different prefixes of equal
            // length cannot both start the same path, so the result does not depend on insertion
            // order. For "chests/trial_chambers/reward_ominous", both "chests/" (7 chars) and
            // "chests/trial_chambers/" (22) match, but the 36-char entry wins.
            if (path.startsWith(prefix) && prefix.length() > bestLength) {
                best = entry.getValue();
                bestLength = prefix.length();
            }
        }
        // A table with no known prefix still counts as Nether when its path mentions it.
        if (best == null && path.contains("nether")) {
            best = OriginSources.NETHER;
        }
        return best == null ? null : best.id();
    }

    private static void put(String prefix, OriginSourceType type) {
        BY_PREFIX.put(prefix, type);
    }
}
