// Forge FML's start (stand-in): constructs the @Mod class of each mod in mods.toml with its mod bus in the loading
// context, fires registration on it, reads the global loot modifiers from the data files, runs them after each
// loot roll, and posts the game events Forge posts.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

final class ForgeStart extends Loader {
    private static final String METADATA = "META-INF/mods.toml";
    private final List<IGlobalLootModifier> lootModifiers = new ArrayList<>();

    @Override
    public void start(Path gameDir) throws Exception {
        super.start(gameDir);
        FMLPaths.loadAbsolutePaths(gameDir);
        // Forge's own registries join the game's.
        Objects.requireNonNull(ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS);
        for (String toml : Mods.read(METADATA)) {
            for (String modId : Mods.values(toml, "modId")) {
                modIds.add(modId);
                IEventBus modBus = IEventBus.create();
                new FMLJavaModLoadingContext(modBus);
                Class.forName(Mods.findModClass(METADATA, "Lnet/minecraftforge/fml/common/Mod;", modId)).getConstructor().newInstance();
                // The mod bus gets only RegisterEvent here, once per registry; Forge also posts
                // later lifecycle events such as FMLCommonSetupEvent, whose listeners never run in
                // this stub.
                BuiltInRegistries.REGISTRY.forEach(registry -> modBus.post(new RegisterEvent(registry)));
            }
        }
        // data/forge/loot_modifiers/global_loot_modifiers.json lists modifiers, each in data/<ns>/loot_modifiers/<path>.json.
        for (String list : Mods.read("data/forge/loot_modifiers/global_loot_modifiers.json")) {
            JsonObject json = JsonParser.parseString(list).getAsJsonObject();
            // A list with replace true clears every modifier gathered from the lists read before
            // it.
            if (json.has("replace") && json.get("replace").getAsBoolean()) {
                lootModifiers.clear();
            }
            for (JsonElement entry : json.getAsJsonArray("entries")) {
                Identifier id = Identifier.parse(entry.getAsString());
                // Only the first file found for a listed id is read; if none is found, get(0)
                // throws.
                JsonObject modifier = JsonParser.parseString(
                        Mods.read("data/" + id.getNamespace() + "/loot_modifiers/" + id.getPath() + ".json").get(0)).getAsJsonObject();
                lootModifiers.add(ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS
                        .getValue(Identifier.parse(modifier.get("type").getAsString())).decode(modifier));
            }
        }
    }

    @Override
    public ObjectArrayList<ItemStack> modifyLoot(ObjectArrayList<ItemStack> loot, LootContext context) {
        for (IGlobalLootModifier modifier : lootModifiers) {
            loot = modifier.apply(loot, context);
        }
        return loot;
    }

    @Override
    public void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher, RegistryAccess registries) {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }
}
