// The loaders' part of the host (stand-in for Fabric Loader, NeoForge's FML and Forge's FML): starts the mods, and
// is where the game calls each loader's hooks. This base is "no loader": the game alone.
package standin;

import com.mojang.brigadier.CommandDispatcher;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;

public class Loader {
    private static Loader current = new Loader();
    /** The ids of the mods started. */
    protected final List<String> modIds = new ArrayList<>();

    public static Loader get() {
        return current;
    }

    public static Loader of(String name) {
        return switch (name) {
            case "fabric" -> new FabricStart();
            case "neoforge" -> new NeoForgeStart();
            case "forge" -> new ForgeStart();
            default -> throw new IllegalArgumentException("Unknown loader " + name + ": fabric, neoforge or forge");
        };
    }

    /** Finds and starts the mods, their config folder under the game folder. */
    public void start(Path gameDir) throws Exception {
        current = this;
    }

    /** Whose assets (lang files) are loaded: the game's, then each mod's. */
    public List<String> namespaces() {
        List<String> namespaces = new ArrayList<>(List.of("minecraft"));
        namespaces.addAll(modIds);
        return namespaces;
    }

    public LootTable lootTableLoaded(ResourceKey<LootTable> key, LootTable table, RegistryAccess registries) {
        return table;
    }

    public ObjectArrayList<ItemStack> modifyLoot(ObjectArrayList<ItemStack> loot, LootContext context) {
        return loot;
    }

    public void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher, RegistryAccess registries) {
    }

    public void tooltip(ItemStack stack, Item.TooltipContext context, TooltipFlag flag, List<Component> lines) {
    }
}
