// Fabric Loader's start (stand-in): reads each fabric.mod.json, runs the "main" then the "client" entry points, and
// fires Fabric API's command, loot table and tooltip events where Fabric API hooks the game.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.storage.loot.LootTable;

final class FabricStart extends Loader {
    @Override
    public void start(Path gameDir) throws Exception {
        super.start(gameDir);
        new FabricLoader(gameDir);
        List<JsonObject> mods = Mods.read("fabric.mod.json").stream().map(j -> JsonParser.parseString(j).getAsJsonObject()).toList();
        mods.forEach(mod -> modIds.add(mod.get("id").getAsString()));
        for (String entrypoint : List.of("main", "client")) {
            for (JsonObject mod : mods) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints != null && entrypoints.has(entrypoint)) {
                    for (JsonElement name : entrypoints.getAsJsonArray(entrypoint)) {
                        // Only class-name strings work here, while Fabric also takes adapter
                        // objects and member references. The call follows the instance's type, not
                        // the key, so a client entry that is a ModInitializer gets onInitialize.
                        Object instance = Class.forName(name.getAsString()).getConstructor().newInstance();
                        if (instance instanceof ModInitializer main) {
                            main.onInitialize();
                        } else {
                            ((ClientModInitializer) instance).onInitializeClient();
                        }
                    }
                }
            }
        }
    }

    @Override
    public LootTable lootTableLoaded(ResourceKey<LootTable> key, LootTable table, RegistryAccess registries) {
        LootTable.Builder builder = new LootTable.Builder(table);
        // Only MODIFY fires here, always with source DATA_PACK; Fabric API also fires REPLACE
        // first and passes the source the table came from.
        LootTableEvents.MODIFY.invoker().modifyLootTable(key, builder, LootTableSource.DATA_PACK, registries);
        return builder.build();
    }

    @Override
    public void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher, RegistryAccess registries) {
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, registries, Commands.CommandSelection.INTEGRATED);
    }

    @Override
    public void tooltip(ItemStack stack, Item.TooltipContext context, TooltipFlag flag, List<Component> lines) {
        ItemTooltipCallback.EVENT.invoker().getTooltip(stack, context, flag, lines);
    }
}
