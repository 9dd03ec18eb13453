// Stand-in for Minecraft's MinecraftServer: the overworld, the registries, the commands and the loaded loot tables.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.commands.Commands;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.storage.loot.LootTable;

import standin.Loader;

public class MinecraftServer {
    private final Registry<Structure> structures = new Registry<>(Registries.STRUCTURE);
    private final RegistryAccess registryAccess = new RegistryAccess(structures);
    private final Map<ResourceKey<LootTable>, LootTable> lootTables = new HashMap<>();
    private final Commands commands = new Commands();
    private final ServerLevel overworld = new ServerLevel(this, Level.OVERWORLD);

    public MinecraftServer() {
        Loader.get().registerCommands(commands.getDispatcher(), registryAccess);
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Commands getCommands() {
        return commands;
    }

    /** The structure of that id, registered when first used (as a data pack's worldgen would). */
    public Structure structure(Identifier id) {
        Structure structure = structures.getValue(id);
        return structure != null ? structure : Registry.register(structures, id, new Structure());
    }

    /** Loads a table as a data pack would, through the loader's loot table step, and keeps what it gives back. */
    public LootTable loadLootTable(ResourceKey<LootTable> key, LootTable table) {
        LootTable loaded = Loader.get().lootTableLoaded(key, table, registryAccess);
        lootTables.put(key, loaded);
        return loaded;
    }

    public LootTable getLootTable(ResourceKey<LootTable> key) {
        return lootTables.getOrDefault(key, LootTable.EMPTY);
    }
}
