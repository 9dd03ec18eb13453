/*
 * Wires the mod into Fabric at startup. It registers the origin data component and the
 * stamp_origin loot function, and hands the registered component type to the shared API. It then
 * loads settings from Fabric's config directory and registers the /chestdna command. Finally it
 * adds a stamping function to each loot table as Fabric builds or modifies it, but only while the
 * mod is enabled.
 */
package bribetro.chestdna.fabric;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;

import bribetro.chestdna.ChestDNA;
import bribetro.chestdna.ChestDNACommand;
import bribetro.chestdna.ChestDNAConfig;
import bribetro.chestdna.api.ChestDNAApi;
import bribetro.chestdna.api.ItemOrigin;
import bribetro.chestdna.origin.StampOriginFunction;

/** Fabric's main entry point: what ChestDNANeoForge does on NeoForge. */
public class ChestDNAFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        DataComponentType<ItemOrigin> origin = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
                ChestDNAApi.id("origin"), ChestDNAApi.createOriginType());
        // The API gets a supplier over the instance the registry holds, so every origin read or
        // write elsewhere uses that same component type.
        ChestDNAApi.setOriginType(() -> origin);
        Registry.register(BuiltInRegistries.LOOT_FUNCTION_TYPE, ChestDNAApi.id("stamp_origin"), StampOriginFunction.CODEC);

        ChestDNA.init(FabricLoader.getInstance().getConfigDir());
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                ChestDNACommand.register(dispatcher));

        // The stamp runs after the table's own functions, so it sees the final stack.
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            // The enabled flag is checked when the table is modified, not when loot is rolled, so
            // a table built while disabled carries no stamp function.
            if (ChestDNAConfig.get().enabled) {
                // Each table gets its own function holding its key, from which the stamp
                // classifies the source; in the tests minecraft:chests/simple_dungeon becomes the
                // dungeon source.
                tableBuilder.apply(() -> new StampOriginFunction(key));
            }
        });
    }
}
