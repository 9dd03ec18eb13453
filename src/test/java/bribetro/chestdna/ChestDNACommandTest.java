/*
 * Tests the /chestdna command through the server's dispatcher. Inspect prints the held stack's
 * origin as lines, and replies with a message when nothing is recorded or no player sent it. Clear
 * is hidden below permission level 2 and removes the origin at level 2. The class's game starts
 * once inside a desert pyramid in a desert biome at x 0, which is where the killed zombie's
 * structure and biome lines come from.
 */
package bribetro.chestdna;

import static bribetro.chestdna.TestGame.game;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import bribetro.chestdna.api.ChestDNAApi;
import standin.Game;

/** /chestdna inspect and /chestdna clear, as a player (permission level 2) or the console types them. */
class ChestDNACommandTest {
    @BeforeAll
    static void start() throws Exception {
        TestGame.start("neoforge");
        TestGame.goTo(0, "minecraft:desert_pyramid", "minecraft:desert");
    }

    /**
     * Runs one command line as a chosen source; a null player gives a source with no entity, as
     * the console would. Every reply is collected in order as a plain string.
     */
    static List<String> run(ServerPlayer player, int permissionLevel, String line) {
        List<String> replies = new ArrayList<>();
        game.server.getCommands().performPrefixedCommand(new CommandSourceStack(player, permissionLevel, c -> replies.add(c.getString())), line);
        return replies;
    }

    @Test
    void inspectPrintsTheHeldItemsOrigin() {
        game.kill("minecraft:zombie", List.of("minecraft:rotten_flesh"));
        List<Component> replies = game.command("/chestdna inspect");
        // Only the first line, the heading, is checked for the gray style.
        assertEquals(ChatFormatting.GRAY, ((MutableComponent) replies.get(0)).getStyle());
        // After the heading come the glyph with the source name, then mob id, structure, biome,
        // dimension, position and discoverer, each indented by two spaces.
        assertEquals(List.of("Origin of Rotten Flesh", "☣ Mob Drop", "  minecraft:zombie", "  minecraft:desert_pyramid",
                "  minecraft:desert", "  minecraft:overworld", "  2 64 0", "  Steve"), replies.stream().map(Component::getString).toList());
    }

    @Test
    void inspectFailsWithoutAnOriginOrAPlayer() {
        String noOrigin = "The item in your main hand has no recorded origin.";
        game.hold(ItemStack.EMPTY);
        // An empty hand and unstamped bread get the same reply.
        assertEquals(List.of(noOrigin), run(game.player, 0, "/chestdna inspect"));
        game.hold(Game.stack("minecraft:bread"));
        assertEquals(List.of(noOrigin), run(game.player, 0, "/chestdna inspect"));
        // Level 4 passes any permission check, so this reply comes from the missing player.
        assertEquals(List.of("Only a player can inspect or clear a held item."), run(null, 4, "/chestdna inspect"));
    }

    @Test
    void clearNeedsGamemasterPermission() {
        ItemStack held = game.trade("minecraft:emerald");
        // At level 0 the clear branch is not offered, so the dispatcher reports an unknown command
        // and the trade origin stays, as the next line confirms.
        assertEquals(List.of("Unknown or incomplete command: chestdna clear"), run(game.player, 0, "/chestdna clear"));
        assertEquals(ChestDNAApi.id("trade"), ChestDNAApi.getOrigin(held).source());
        assertEquals(List.of("Cleared the origin of the held item."), run(game.player, 2, "/chestdna clear"));
        assertFalse(ChestDNAApi.hasOrigin(held));
    }
}
