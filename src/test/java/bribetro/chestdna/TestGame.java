package bribetro.chestdna;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import bribetro.chestdna.api.ChestDNAApi;
import bribetro.chestdna.api.ItemOrigin;
import standin.Game;

/** The game of one test class (each runs in its own JVM), started through a loader with the mod's mixins applied. */
public final class TestGame {
    public static Game game;
    public static Path dir;
    public static String startLog;

    private TestGame() {}

    public static Game start(String loader) throws Exception {
        dir = Files.createTempDirectory("chestdna");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            game = Game.start(loader, dir, 2);
        } finally {
            System.setErr(err);
        }
        startLog = log.toString();
        return game;
    }

    /** chestdna.json with these contents, loaded as at a start. */
    public static void config(String json) throws IOException {
        Files.writeString(dir.resolve("config/chestdna.json"), json);
        ChestDNAConfig.load(dir.resolve("config"));
    }

    /** Moves the player to a fresh place, optionally inside a structure and biome. */
    public static void goTo(int x, String structure, String biome) {
        game.player.setPos(new Vec3(x + 0.5, 64, 0.5));
        game.placeAround(structure, biome);
    }

    /** The origin of the first item a chest of that table (made of those items) gives. */
    public static ItemOrigin chest(String table, String... items) {
        return ChestDNAApi.getOrigin(game.openChest(table, List.of(items)).get(0));
    }

    public static ItemOrigin origin(ItemStack stack) {
        return ChestDNAApi.getOrigin(stack);
    }

    public static String id(Object id) {
        return String.valueOf(id);
    }
}
