/*
 * Exercises the API that other mods call. It covers setting, reading and clearing an origin with
 * ASSIGN and STAMPED listeners in between, and classifier priority in ChestDNARegistry. It also
 * covers a plugin found through META-INF/services, settings files that set only some fields, and
 * saving and loading a stamped stack. The listeners and classifiers registered here are never
 * unregistered in these tests, so the other tests of the class run with them in place.
 */
package bribetro.chestdna.api;

import static bribetro.chestdna.TestGame.chest;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import bribetro.chestdna.ChestDNAConfig;
import bribetro.chestdna.TestGame;

/** What other mods use: the origin on a stack, its events, the registry, plugins, settings and saved origins. */
class ChestDNAApiTest {
    static final ItemOrigin MOB = ItemOrigin.builder(ChestDNAApi.id("mob")).build();

    @BeforeAll
    static void start() throws Exception {
        TestGame.start("neoforge");
    }

    static ItemStack named(String name) {
        ItemStack stack = new ItemStack(Items.BREAD);
        stack.set(DataComponents.CUSTOM_NAME, name);
        return stack;
    }

    @Test
    void assignListenersReplaceOrCancelAndStampedSeesTheResult() {
        List<ItemOrigin> stamped = new ArrayList<>();
        // The answer depends on the stack's custom name: null cancels the stamp, MOB replaces the
        // proposed origin, and any other name passes the proposal through.
        ChestDNAEvents.ASSIGN.register((stack, origin) -> switch (String.valueOf(stack.get(DataComponents.CUSTOM_NAME))) {
            case "cancel" -> null;
            case "replace" -> MOB;
            default -> origin;
        });
        // STAMPED records each origin that was actually stored, after ASSIGN has had its say.
        ChestDNAEvents.STAMPED.register((stack, origin) -> stamped.add(origin));
        ItemOrigin trade = ItemOrigin.builder(ChestDNAApi.id("trade")).build();

        // setOrigin returns what was stored, which here is the listener's MOB rather than the
        // trade origin passed in.
        assertSame(MOB, ChestDNAApi.setOrigin(named("replace"), trade));
        assertNull(ChestDNAApi.setOrigin(named("cancel"), trade));
        ItemStack kept = named("kept");
        assertSame(trade, ChestDNAApi.setOrigin(kept, trade));
        // setOriginIfAbsent returns null when the stack already has an origin, and the stored
        // trade origin is kept.
        assertNull(ChestDNAApi.setOriginIfAbsent(kept, MOB));
        assertSame(trade, ChestDNAApi.getOrigin(kept));
        // Only two stamps reached STAMPED, the replaced one and the kept one; the cancelled call
        // and the if-absent call added nothing.
        assertEquals(List.of(MOB, trade), stamped);
        ChestDNAApi.clearOrigin(kept);
        assertFalse(ChestDNAApi.hasOrigin(kept));
        // An empty stack takes no origin, so setOrigin returns null.
        assertNull(ChestDNAApi.setOrigin(ItemStack.EMPTY, trade));
    }

    @Test
    void classifiersAreTriedByPriorityAndUnknownIdsReadAsUnknown() {
        Identifier high = ChestDNAApi.id("boss");
        // A catch-all at priority -1 that answers any table.
        ChestDNARegistry.registerClassifier(-1, (table, ctx) -> ChestDNAApi.id("gift"));
        // Priority 10 answers only paths starting with prio/; returning null lets lower priorities
        // try.
        ChestDNARegistry.registerClassifier(10, (table, ctx) -> table.identifier().getPath().startsWith("prio/") ? high : null);
        // minecraft:prio/x is answered at priority 10 before the vanilla classifier at 0 or the
        // catch-all at -1; the context passed is null.
        assertEquals(high, ChestDNARegistry.classify(ResourceKey.create(Registries.LOOT_TABLE, Identifier.parse("minecraft:prio/x")), null));
        // The vanilla classifier (priority 0) comes before the lower one.
        assertEquals(ChestDNAApi.id("mined"), ChestDNARegistry.classify(ResourceKey.create(Registries.LOOT_TABLE, Identifier.parse("minecraft:blocks/stone")), null));
        // An origin whose source id has no registered type still builds, and its sourceType reads
        // as chestdna:unknown.
        assertEquals(ChestDNAApi.id("unknown"), ItemOrigin.builder(Identifier.parse("gone:source")).build().sourceType().id());
    }

    @Test
    void aDeclaredPluginAddsItsSourceAndClassifier() {
        // The start log is what the game wrote to standard error while starting, captured by
        // TestGame; its message reports how many sources are registered.
        assertTrue(TestGame.startLog.contains("Chest DNA ready with 42 origin sources"), TestGame.startLog);
        TestGame.goTo(0, null, null);
        // The plugin's namespace classifier sits at priority 5, so it is tried before the vanilla
        // one at 0 and the catch-all at -1.
        ItemOrigin origin = chest("examplemod:chests/crypt", "minecraft:bread");
        assertEquals(ExamplePlugin.RUINS, origin.source());
        // The glyph comes from the source type the plugin registered for RUINS.
        assertEquals("R", origin.sourceType().glyph());
    }

    @Test
    void settingsFileReplacesOnlyTheFieldsItSets() throws Exception {
        // With no file the defaults were written out to edit.
        assertTrue(Files.readString(TestGame.dir.resolve("config/chestdna.json")).contains("\"tooltipStyle\": \"panel\""));
        // Only trackChests is set to a value. The two nulls load as empty collections rather than
        // nulls, and fields left out, such as trackMobs, keep their defaults.
        TestGame.config("{\"trackChests\": false, \"blockedSources\": null, \"customPrefixMappings\": null}");
        assertTrue(ChestDNAConfig.get().blockedSources.isEmpty() && ChestDNAConfig.get().customPrefixMappings.isEmpty());
        assertTrue(ChestDNAConfig.get().trackMobs);
        TestGame.goTo(100, null, null);
        // With chest tracking off, the dungeon chest's bread has no origin.
        assertNull(chest("minecraft:chests/simple_dungeon", "minecraft:bread"));
        // Restores the defaults here because this class has no AfterEach.
        TestGame.config("{}");
    }

    @Test
    void aSavedStackKeepsItsOrigin() {
        ItemStack stack = new ItemStack(Items.DIAMOND, 3);
        ItemOrigin origin = ItemOrigin.builder(ChestDNAApi.id("fishing")).pos(new BlockPos(1, 2, 3)).discoverer("Alex").build();
        ChestDNAApi.setOrigin(stack, origin);
        JsonObject saved = stack.save();
        // The saved component holds only the fields that were set, with pos as an array; unset
        // fields such as time are absent.
        assertEquals("{\"source\":\"chestdna:fishing\",\"pos\":[1,2,3],\"discoverer\":\"Alex\"}",
                saved.getAsJsonObject("components").get("chestdna:origin").toString());
        ItemStack loaded = ItemStack.parse(saved);
        // Compared by toString, the loaded origin matches the one set, and the count of 3 survives
        // too.
        assertEquals(origin.toString(), ChestDNAApi.getOrigin(loaded).toString());
        assertEquals(3, loaded.getCount());
    }
}
