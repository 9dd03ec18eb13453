/*
 * Starts the game through NeoForge and checks how loot and mob drops are classified and what each
 * origin records. Tables are classified by their vanilla paths, by words in modded paths and by
 * the longest prefix. The surrounding structure also counts, and settings can remap a source,
 * block it or switch tracking off. Each test moves to its own x offset, a fresh place, and the
 * config returns to defaults afterwards.
 */
package bribetro.chestdna.neoforge;

import static bribetro.chestdna.TestGame.chest;
import static bribetro.chestdna.TestGame.config;
import static bribetro.chestdna.TestGame.game;
import static bribetro.chestdna.TestGame.goTo;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import bribetro.chestdna.TestGame;
import bribetro.chestdna.api.ChestDNAApi;
import bribetro.chestdna.api.ItemOrigin;

/** The mod started by NeoForge: loot tables rebuilt with the stamp, classified by table, structure and settings. */
class NeoForgeStartTest {
    @BeforeAll
    static void start() throws Exception {
        TestGame.start("neoforge");
    }

    @AfterEach
    void defaults() throws Exception {
        config("{}");
    }

    @Test
    void dungeonChestInAStructureIsStampedWithPlaceAndTime() {
        assertTrue(TestGame.startLog.contains("Chest DNA ready with 42 origin sources"), TestGame.startLog);
        goTo(0, "minecraft:monument", "minecraft:desert");
        // The chest gives a diamond and a bone; the diamond is checked here and the bone at the
        // end.
        ItemOrigin origin = chest("minecraft:chests/simple_dungeon", "minecraft:diamond", "minecraft:bone");

        assertEquals(ChestDNAApi.id("dungeon"), origin.source());
        // detail holds the table id itself.
        assertEquals(Optional.of(Identifier.parse("minecraft:chests/simple_dungeon")), origin.detail());
        assertEquals(Optional.of(Identifier.parse("minecraft:overworld")), origin.dimension());
        assertEquals(Optional.of(new BlockPos(1, 64, 0)), origin.pos());
        assertEquals(Optional.of(Identifier.parse("minecraft:desert")), origin.biome());
        assertEquals(Optional.of(Identifier.parse("minecraft:monument")), origin.structure());
        // time is the level's game time, and chest loot records no discoverer.
        assertEquals(game.level.getGameTime(), origin.time());
        assertEquals(Optional.empty(), origin.discoverer());
        // Every item the table gives is stamped.
        assertTrue(ChestDNAApi.hasOrigin(game.player.getInventory().getItem(1)));
    }

    @Test
    void moddedTableIsGuessedFromItsWords() {
        goTo(100, null, null);
        // A modded path containing village is read as the village source.
        assertEquals(ChestDNAApi.id("village"), chest("othermod:chests/village/tavern", "minecraft:bread").source());
        // A Nether keep is a fortress, and so is a Nether table that names one.
        assertEquals(ChestDNAApi.id("fortress"), chest("othermod:chests/nether_keep", "minecraft:bread").source());
        assertEquals(ChestDNAApi.id("fortress"), chest("othermod:nether_fortress/loot", "minecraft:bread").source());
        // A generic chest table inside a structure takes the structure's source.
        goTo(200, "minecraft:ancient_city", null);
        // chests/some_box matches no rule, so the surrounding ancient city decides the source.
        assertEquals(ChestDNAApi.id("ancient_city"), chest("minecraft:chests/some_box", "minecraft:bread").source());
        // The longest built-in prefix wins over a shorter one.
        assertEquals(ChestDNAApi.id("ominous_vault"), chest("minecraft:chests/trial_chambers/reward_ominous", "minecraft:bread").source());
    }

    @Test
    void playerKillRecordsTheKillerAndTheMob() {
        goTo(300, null, null);
        // The killer is recorded as discoverer and the mob id as detail.
        ItemOrigin origin = TestGame.origin(game.kill("minecraft:zombie", List.of("minecraft:rotten_flesh")).get(0));
        assertEquals(ChestDNAApi.id("mob"), origin.source());
        assertEquals(Optional.of(Identifier.parse("minecraft:zombie")), origin.detail());
        assertEquals(Optional.of("Steve"), origin.discoverer());
        assertEquals(Optional.of(new BlockPos(302, 64, 0)), origin.pos());
        // The wither's drop is classed as boss rather than mob.
        assertEquals(ChestDNAApi.id("boss"), TestGame.origin(game.kill("minecraft:wither", List.of("minecraft:diamond")).get(0)).source());
    }

    @Test
    void settingsChangeTheResult() throws Exception {
        goTo(400, null, null);
        // A custom prefix mapping sends any othermod table to ritual, ahead of the village word in
        // its path.
        config("{\"customPrefixMappings\": {\"othermod:\": \"chestdna:ritual\"}}");
        assertEquals(ChestDNAApi.id("ritual"), chest("othermod:chests/village/well", "minecraft:bread").source());
        config("{\"blockedSources\": [\"chestdna:village\"]}");
        // Blocking village leaves a village table unstamped rather than falling back to another
        // source.
        assertNull(chest("othermod:chests/village/hall", "minecraft:bread"));
        config("{\"trackMobs\": false}");
        // With trackMobs off, kill drops get no origin.
        assertNull(TestGame.origin(game.kill("minecraft:skeleton", List.of("minecraft:bone")).get(0)));
        // With recordStructure off, the structure field is empty and the structure no longer
        // decides the source, so a generic table reads as chest.
        config("{\"recordStructure\": false}");
        goTo(500, "minecraft:ancient_city", null);
        ItemOrigin generic = chest("minecraft:chests/other_box", "minecraft:bread");
        assertEquals(ChestDNAApi.id("chest"), generic.source());
        assertEquals(Optional.empty(), generic.structure());
    }

    @Test
    void unknownTableOutsideAnyStructureStaysUnstamped() {
        goTo(600, null, null);
        // Outside any structure, a table that matches nothing gets no origin.
        assertNull(chest("othermod:stuff/thing", "minecraft:bread"));
        // Inside an unrecognised structure, unclassified loot counts as a dungeon.
        goTo(700, "othermod:plaza", null);
        // othermod:plaza is not a known structure, yet the loot found inside it takes the dungeon
        // source.
        assertEquals(ChestDNAApi.id("dungeon"), chest("othermod:stuff/other", "minecraft:bread").source());
    }
}
