/*
 * Tests the stamps put on items a player makes or receives. It covers crafting by several paths,
 * machine and ritual menus, smelting, trading, and creative mode on both server and client. The
 * class runs in a plains village at x 0, so server-side origins there carry that biome and
 * structure. Settings tested include switching crafting off, stamping only unstackable items and
 * leaving out private fields, and the config is reset after each test.
 */
package bribetro.chestdna.origin;

import static bribetro.chestdna.TestGame.config;
import static bribetro.chestdna.TestGame.game;
import static bribetro.chestdna.TestGame.goTo;
import static bribetro.chestdna.TestGame.origin;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.network.protocol.game.ServerboundSetCreativeModeSlotPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import bribetro.chestdna.TestGame;
import bribetro.chestdna.api.ChestDNAApi;
import bribetro.chestdna.api.ItemOrigin;
import standin.Game;

/** Crafting, smelting, trading and creative mode stamp what the player gets. */
class PlayerActionsTest {
    /** A modded machine's menu, known only by its class name. */
    public static class MechanicalPressMenu extends CraftingMenu {
        /**
         * Adds nothing to CraftingMenu; only its class name differs from a plain crafting menu.
         */
        public MechanicalPressMenu(int containerId, Player player) {
            super(containerId, player);
        }
    }

    @BeforeAll
    static void start() throws Exception {
        TestGame.start("neoforge");
        goTo(0, "minecraft:village_plains", "minecraft:plains");
    }

    @AfterEach
    void defaults() throws Exception {
        config("{}");
    }

    @Test
    void craftingStampsTheItemThePlaceAndThePlayer() throws Exception {
        // A null menu name uses the plain crafting path.
        ItemOrigin origin = origin(game.craft("minecraft:stick", null));
        assertEquals(ChestDNAApi.id("craft"), origin.source());
        assertEquals(Optional.of(Identifier.parse("minecraft:stick")), origin.detail());
        assertEquals(Optional.of(new BlockPos(0, 64, 0)), origin.pos());
        assertEquals(Optional.of(Identifier.parse("minecraft:plains")), origin.biome());
        assertEquals(Optional.of(Identifier.parse("minecraft:village_plains")), origin.structure());
        assertEquals(game.level.getGameTime(), origin.time());
        assertEquals(Optional.of("Steve"), origin.discoverer());
    }

    @Test
    void eachCraftingPathStamps() {
        // A result slot over some other container: stamped when its stack is read.
        SimpleContainer result = new SimpleContainer(1);
        result.setItem(0, Game.stack("minecraft:stick"));
        // Reading the result slot's item, with no crafting step, is enough to stamp it.
        ItemStack read = new ResultSlot(game.player, new TransientCraftingContainer(3, 3), result, 0, 0, 0).getItem();
        assertEquals(ChestDNAApi.id("craft"), origin(read).source());
        // A stack crafted outside any result slot.
        ItemStack crafted = Game.stack("minecraft:bread");
        // onCraftedBy alone stamps the stack.
        crafted.onCraftedBy(game.player, 1);
        assertEquals(ChestDNAApi.id("craft"), origin(crafted).source());
    }

    @Test
    void aMachineMenuRefinesTheSource() throws Exception {
        // The menu's class name refines the source: MechanicalPressMenu gives machine, and
        // othermod.AltarMenu gives ritual.
        assertEquals(ChestDNAApi.id("machine"), origin(game.craft("minecraft:stick", MechanicalPressMenu.class.getName())).source());
        assertEquals(ChestDNAApi.id("ritual"), origin(game.craft("minecraft:stick", "othermod.AltarMenu")).source());
    }

    @Test
    void craftingSwitchedOffStampsNothing() throws Exception {
        config("{\"trackCrafting\": false}");
        assertNull(origin(game.craft("minecraft:stick", null)));
        // trackCrafting covers smelting too.
        assertNull(origin(game.smelt("minecraft:iron_ingot")));
    }

    @Test
    void smeltingStampsOnTheServerOnlyAndKeepsAnOrigin() {
        ItemOrigin origin = origin(game.smelt("minecraft:iron_ingot"));
        assertEquals(ChestDNAApi.id("smelt"), origin.source());
        assertEquals(Optional.of(Identifier.parse("minecraft:iron_ingot")), origin.detail());

        ItemStack onClient = Game.stack("minecraft:iron_ingot");
        // Called on the client level, onCraftedBySystem stamps nothing.
        onClient.onCraftedBySystem(game.client.level);
        assertNull(origin(onClient));

        ItemStack traded = game.trade("minecraft:iron_ingot");
        // An origin the stack already has is kept when the smelting hook runs on it.
        traded.onCraftedBySystem(game.level);
        assertEquals(ChestDNAApi.id("trade"), origin(traded).source());
    }

    @Test
    void onlyUnstackableItemsWhenAsked() throws Exception {
        config("{\"stampOnlyUnstackable\": true}");
        // Iron ingots stack, so they are skipped; a sword does not stack and is still stamped.
        assertNull(origin(game.smelt("minecraft:iron_ingot")));
        assertEquals(ChestDNAApi.id("craft"), origin(game.craft("minecraft:diamond_sword", null)).source());
    }

    @Test
    void tradingRecordsTheVillager() {
        ItemOrigin origin = origin(game.trade("minecraft:emerald"));
        assertEquals(ChestDNAApi.id("trade"), origin.source());
        // The villager's id is the detail.
        assertEquals(Optional.of(Identifier.parse("minecraft:villager")), origin.detail());
    }

    @Test
    void creativeSlotIsStampedAndSentBack() {
        game.player.connection.sent().clear();
        // A creative client packet puts a saddle into slot 37 of the inventory menu.
        game.player.connection.handleSetCreativeModeSlot(new ServerboundSetCreativeModeSlotPacket((short) 37, Game.stack("minecraft:saddle")));
        ItemStack stored = game.player.inventoryMenu.getSlot(37).getItem();
        assertEquals(ChestDNAApi.id("creative"), origin(stored).source());
        // The stamped stack goes back to the client at once, as the first packet sent since the
        // clear.
        ClientboundContainerSetSlotPacket resent = (ClientboundContainerSetSlotPacket) game.player.connection.sent().get(0);
        assertEquals(37, resent.slot());
        // The packet carries the very stack object stored in the slot.
        assertSame(stored, resent.itemStack());
        game.player.connection.handleSetCreativeModeSlot(new ServerboundSetCreativeModeSlotPacket((short) 38, Game.stack("minecraft:saddle")));
        // The next creative slot's packet has a state id one higher.
        assertEquals(resent.stateId() + 1, ((ClientboundContainerSetSlotPacket) game.player.connection.sent().get(1)).stateId());
    }

    @Test
    void creativeOnTheClientStampsTakenAddedAndDroppedStacks() {
        // Stamped on the client, where no structure is known; the server keeps that origin.
        ItemOrigin taken = origin(game.creative("minecraft:diamond_sword"));
        assertEquals(ChestDNAApi.id("creative"), taken.source());
        assertEquals(Optional.empty(), taken.structure());
        // The stack on the cursor is stamped as well.
        assertEquals(ChestDNAApi.id("creative"), origin(game.client.player.inventoryMenu.getCarried()).source());

        ItemStack added = Game.stack("minecraft:stick");
        // Stacks added to a slot or dropped from the creative screen are stamped in place.
        game.client.gameMode.handleCreativeModeItemAdd(added, 40);
        ItemStack dropped = Game.stack("minecraft:bread");
        game.client.gameMode.handleCreativeModeItemDrop(dropped);
        assertEquals(ChestDNAApi.id("creative"), origin(added).source());
        assertEquals(ChestDNAApi.id("creative"), origin(dropped).source());

        // A copy of a traded emerald keeps its trade origin through the creative drop.
        ItemStack stamped = game.trade("minecraft:emerald").copy();
        game.client.gameMode.handleCreativeModeItemDrop(stamped);
        assertEquals(ChestDNAApi.id("trade"), origin(stamped).source());
    }

    @Test
    void privacySettingsLeaveFieldsOut() throws Exception {
        // Three privacy switches are off, while the structure is still recorded because it has its
        // own switch.
        config("{\"recordPlayerName\": false, \"recordPosition\": false, \"recordBiome\": false}");
        ItemOrigin origin = origin(game.trade("minecraft:emerald"));
        assertEquals(Optional.empty(), origin.discoverer());
        assertEquals(Optional.empty(), origin.pos());
        assertEquals(Optional.empty(), origin.biome());
        assertEquals(Optional.of(Identifier.parse("minecraft:village_plains")), origin.structure());
        // The client's creative stamp leaves them out too.
        ItemOrigin creative = origin(game.creative("minecraft:diamond_sword"));
        // The client's creative stamp honours recordPosition and recordBiome too.
        assertEquals(Optional.empty(), creative.pos());
        assertEquals(Optional.empty(), creative.biome());
    }
}
