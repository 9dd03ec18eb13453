/*
 * Starts the game through Fabric and checks what its entry points set up. A dungeon chest's loot
 * carries the dungeon origin, and the lines tooltip style appends origin text to the vanilla
 * tooltip. showOnlyWhenShift hides that text until shift is held, and Fabric's ItemVariant follows
 * the stacking switch. Settings and shift go back to defaults after each test.
 */
package bribetro.chestdna.fabric;

import static bribetro.chestdna.TestGame.config;
import static bribetro.chestdna.TestGame.game;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import bribetro.chestdna.TestGame;
import bribetro.chestdna.api.ChestDNAApi;
import bribetro.chestdna.api.ItemOrigin;

/** The mod started by Fabric: its main entry stamps loot, its client entry adds "lines" tooltips. */
class FabricStartTest {
    @BeforeAll
    static void start() throws Exception {
        TestGame.start("fabric");
    }

    @AfterEach
    void defaults() throws Exception {
        config("{}");
        game.client.setShiftDown(false);
    }

    /**
     * Builds the stack's full tooltip for the client player with normal flags, so lines added by
     * the mod appear as extra strings after the name.
     */
    static List<String> tooltip(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, game.client.player, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    @Test
    void dungeonChestLootIsStamped() {
        assertEquals(ChestDNAApi.id("dungeon"), TestGame.chest("minecraft:chests/simple_dungeon", "minecraft:diamond").source());
        // Inspect reads the main hand, so this expects the chest's diamond to be the held stack.
        assertEquals(List.of("Origin of Diamond", "☠ Dungeon", "  minecraft:chests/simple_dungeon", "  minecraft:plains",
                "  minecraft:overworld", "  1 64 0"), game.command("/chestdna inspect").stream().map(Component::getString).toList());
    }

    @Test
    void linesStyleAppendsTheOriginToTooltips() throws Exception {
        // Setting detailsRequireShift to false shows the detail lines without shift.
        config("{\"tooltipStyle\": \"lines\", \"detailsRequireShift\": false}");
        ItemStack stamped = TestGame.game.trade("minecraft:emerald");
        // Name, then glyph with source, then biome with dimension, position and discoverer.
        assertEquals(List.of("Emerald", "⚖ Trade", "Plains, Overworld", "At 0, 64, 0", "Found by Steve"), tooltip(stamped));
        // An unstamped emerald gets no extra lines.
        assertEquals(List.of("Emerald"), tooltip(new ItemStack(Items.EMERALD)));
        config("{\"tooltipStyle\": \"panel\"}");
        // In panel style nothing is added to the tooltip's text lines.
        assertEquals(List.of("Emerald"), tooltip(stamped));
    }

    @Test
    void showOnlyWhenShiftHidesTheLinesUntilShift() throws Exception {
        config("{\"tooltipStyle\": \"lines\", \"showOnlyWhenShift\": true}");
        ItemStack stamped = TestGame.game.trade("minecraft:emerald");
        // Only the name is shown until shift is held.
        assertEquals(1, tooltip(stamped).size());
        game.client.setShiftDown(true);
        assertEquals(List.of("Emerald", "⚖ Trade", "Plains, Overworld", "At 0, 64, 0", "Found by Steve"), tooltip(stamped));
    }

    @Test
    void itemVariantsIgnoreTheOriginWhileStacking() throws Exception {
        ItemStack a = new ItemStack(Items.DIAMOND);
        ItemStack b = new ItemStack(Items.DIAMOND);
        ChestDNAApi.setOrigin(a, ItemOrigin.builder(ChestDNAApi.id("dungeon")).build());
        ChestDNAApi.setOrigin(b, ItemOrigin.builder(ChestDNAApi.id("mob")).time(5).build());
        // Diamonds with different origins give equal variants, and a stamped variant hashes the
        // same as a plain diamond.
        assertEquals(ItemVariant.of(a), ItemVariant.of(b));
        assertEquals(ItemVariant.of(a).hashCode(), ItemVariant.of(new ItemStack(Items.DIAMOND)).hashCode());
        // matches also skips the origin when comparing with an unstamped stack.
        assertTrue(ItemVariant.of(a).matches(new ItemStack(Items.DIAMOND)));
        config("{\"ignoreOriginForStacking\": false}");
        // With the switch off the variants differ, and a variant no longer matches a stack with
        // another origin.
        assertNotEquals(ItemVariant.of(a), ItemVariant.of(b));
        assertFalse(ItemVariant.of(a).matches(b));
    }
}
