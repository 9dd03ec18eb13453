/*
 * Checks that with ignoreOriginForStacking at its default the origin component is left out when
 * stacks are compared or hashed. Diamonds stamped from different sources therefore merge, while
 * any other component difference still keeps them apart. It also covers the switch turned off,
 * hashing leaving the origin in place, and the server accepting a container click from a client
 * whose stack has no origin. The config goes back to an empty object after each test.
 */
package bribetro.chestdna;

import static bribetro.chestdna.TestGame.config;
import static bribetro.chestdna.TestGame.game;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.HashedPatchMap;
import net.minecraft.network.protocol.game.ServerboundContainerClickPacket;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import bribetro.chestdna.api.ChestDNAApi;
import bribetro.chestdna.api.ItemOrigin;

/** Stacks that differ only in their origin stack together (ignoreOriginForStacking). */
class StackingTest {
    @BeforeAll
    static void start() throws Exception {
        TestGame.start("neoforge");
    }

    @AfterEach
    void defaults() throws Exception {
        config("{}");
    }

    /**
     * The count is also used as the origin's time. Two calls with different counts or sources
     * therefore give different origins, so any merge depends on the origin being ignored.
     */
    static ItemStack diamonds(int count, String source) {
        ItemStack stack = new ItemStack(Items.DIAMOND, count);
        ChestDNAApi.setOrigin(stack, ItemOrigin.builder(ChestDNAApi.id(source)).time(count).build());
        return stack;
    }

    @Test
    void stacksDifferingInOriginMergeInAContainer() {
        Inventory inventory = new Inventory();
        inventory.add(diamonds(3, "dungeon"));
        inventory.add(diamonds(4, "village"));
        // 3 + 4 = 7 in slot 0 means the village diamonds merged into the dungeon ones.
        assertEquals(7, inventory.getItem(0).getCount());
        // Hashes agree across different origins, so hash-based lookups treat the stacks as the
        // same item.
        assertEquals(ItemStack.hashItemAndComponents(diamonds(1, "dungeon")), ItemStack.hashItemAndComponents(diamonds(1, "mob")));

        ItemStack named = diamonds(1, "mob");
        named.set(DataComponents.CUSTOM_NAME, "Shiny");
        inventory.add(named);
        // A custom name is still compared, so the named diamond lands in slot 1 and slot 0 stays
        // at 7.
        assertEquals(7, inventory.getItem(0).getCount());
        assertEquals(1, inventory.getItem(1).getCount());
        // A count of 0 makes an empty stack, which does not match a stamped diamond even though
        // the origin is ignored.
        assertFalse(ItemStack.isSameItemSameComponents(diamonds(1, "mob"), new ItemStack(Items.DIAMOND, 0)));
    }

    @Test
    void stacksStayApartWithTheSwitchOff() throws Exception {
        // With the switch off the origin counts again: the stacks stay in slots 0 and 1 and their
        // hashes differ.
        config("{\"ignoreOriginForStacking\": false}");
        Inventory inventory = new Inventory();
        inventory.add(diamonds(3, "dungeon"));
        inventory.add(diamonds(4, "village"));
        assertEquals(3, inventory.getItem(0).getCount());
        assertEquals(4, inventory.getItem(1).getCount());
        assertNotEquals(ItemStack.hashItemAndComponents(diamonds(1, "dungeon")), ItemStack.hashItemAndComponents(diamonds(1, "mob")));
        // With the switch off, origins from different sources also compare unequal.
        assertNotEquals(ChestDNAApi.getOrigin(diamonds(1, "dungeon")), ChestDNAApi.getOrigin(diamonds(1, "mob")));
    }

    @Test
    void hashingLeavesTheOriginOnTheStack() {
        ItemStack stack = diamonds(2, "dungeon");
        ItemStack.hashItemAndComponents(stack);
        // Hashing only reads the stack, and the dungeon source is still there afterwards.
        assertEquals(ChestDNAApi.id("dungeon"), ChestDNAApi.getOrigin(stack).source());
        assertEquals(ChestDNAApi.getOrigin(diamonds(1, "dungeon")), ChestDNAApi.getOrigin(diamonds(1, "mob")));
    }

    @Test
    void serverMatchesAClickedStackThatOnlyLacksTheOrigin() {
        // The server's slot 9 holds stamped diamonds, while the client's view built next has the
        // same item and count but no components.
        game.player.inventoryMenu.getSlot(9).set(diamonds(5, "dungeon"));
        // Clearing the outbox first means only replies to the clicks are counted.
        game.player.connection.sent().clear();
        ItemStack clientView = new ItemStack(Items.DIAMOND, 5);
        game.player.connection.handleContainerClick(new ServerboundContainerClickPacket(9, Items.DIAMOND,
                HashedPatchMap.create(clientView.getComponentsPatch())));
        // No packet back means the server took the client's hashed components as matching the slot
        // despite the missing origin.
        assertTrue(game.player.connection.sent().isEmpty());

        clientView.set(DataComponents.CUSTOM_NAME, "Shiny");
        game.player.connection.handleContainerClick(new ServerboundContainerClickPacket(9, Items.DIAMOND,
                HashedPatchMap.create(clientView.getComponentsPatch())));
        // A custom name the server's stack lacks is a real mismatch, so one packet is sent back.
        assertEquals(1, game.player.connection.sent().size());
    }
}
