// The stand-in game's console: starts the mod on a loader, then reads the player's lines from standard input and
// prints what the player would see.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class Console {
    private static final String HELP = """
            /<command>                            run a command as the player
            chest <table> <item>... [in <structure>] [biome <biome>]   open a chest (its table gives the items)
            kill <mob> <item>...                  kill a mob (its table drops the items)
            craft <item> [<menu class>]           craft at a crafting table, or in a modded menu
            smelt <item> | trade <item> | creative <item>
            hover                                 hover the held item: tooltip printed, frame saved as PNG
            shift on|off                          hold or release shift""";

    private Console() {}

    /** Arguments: loader (fabric, neoforge, forge), permission level (default 0), game folder (default "run"). */
    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(args.length > 2 ? args[2] : "run");
        Game game = Game.start(args[0], gameDir, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Chest DNA on " + args[0] + "; type help for the actions.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        int frames = 0;
        for (String line; (line = in.readLine()) != null; ) {
            List<String> words = new ArrayList<>(Arrays.asList(line.trim().split("\\s+")));
            try {
                switch (words.get(0)) {
                    case "", "#" -> { }
                    case "help" -> System.out.println(HELP);
                    case "chest" -> {
                        String biome = option(words, "biome");
                        // The biome option is taken out first, then the in option, and both before
                        // subList(2), so neither name nor value counts as an item; for example,
                        // chest t a in s leaves the items [a].
                        game.placeAround(option(words, "in"), biome);
                        print(game.openChest(words.get(1), words.subList(2, words.size())));
                    }
                    case "kill" -> print(game.kill(words.get(1), words.subList(2, words.size())));
                    case "craft" -> print(List.of(game.craft(words.get(1), words.size() > 2 ? words.get(2) : null)));
                    case "smelt" -> print(List.of(game.smelt(words.get(1))));
                    case "trade" -> print(List.of(game.trade(words.get(1))));
                    case "creative" -> print(List.of(game.creative(words.get(1))));
                    case "hover" -> {
                        GuiGraphicsExtractor frame = game.hover();
                        frame.texts().forEach(System.out::println);
                        Path png = gameDir.resolve("screenshots/hover-" + ++frames + ".png");
                        Files.createDirectories(png.getParent());
                        ImageIO.write(frame.image(), "png", png.toFile());
                        System.out.println("Frame saved to " + png);
                    }
                    case "shift" -> game.client.setShiftDown(words.get(1).equals("on"));
                    default -> {
                        if (!line.trim().startsWith("/")) {
                            throw new IllegalArgumentException("Unknown action; type help");
                        }
                        game.command(line.trim()).forEach(reply -> System.out.println(reply.getString()));
                    }
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e.getMessage());
            }
        }
    }

    /** Takes "name value" out of the words, giving the value. */
    private static String option(List<String> words, String name) {
        int at = words.indexOf(name);
        if (at < 0) {
            return null;
        }
        // A name given last with no value makes get(at + 1) throw, and main's catch prints that as
        // a line starting with an exclamation mark.
        String value = words.get(at + 1);
        words.subList(at, at + 2).clear();
        return value;
    }

    private static void print(List<ItemStack> taken) {
        taken.forEach(stack -> System.out.println("You take " + stack));
    }
}
