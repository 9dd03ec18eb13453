/*
 * Starts the game through Forge and checks that a dungeon chest's diamond carries the dungeon
 * source, and that once enabled is false the same table gives a diamond without an origin.
 */
package bribetro.chestdna.forge;

import static bribetro.chestdna.TestGame.chest;
import static bribetro.chestdna.TestGame.config;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import bribetro.chestdna.TestGame;
import bribetro.chestdna.api.ChestDNAApi;

/** The mod started by Forge: its global loot modifier stamps what tables give. */
class ForgeStartTest {
    @BeforeAll
    static void start() throws Exception {
        TestGame.start("forge");
    }

    @Test
    void dungeonChestLootIsStampedWhileEnabled() throws Exception {
        assertEquals(ChestDNAApi.id("dungeon"), chest("minecraft:chests/simple_dungeon", "minecraft:diamond").source());
        // The setting is reloaded mid-game, and the very next chest already goes unstamped.
        config("{\"enabled\": false}");
        assertNull(chest("minecraft:chests/simple_dungeon", "minecraft:diamond"));
    }
}
