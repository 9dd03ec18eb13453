// Stand-in for Fabric API's LootTableEvents: MODIFY lets mods change each loot table as it loads.
package net.fabricmc.fabric.api.loot.v3;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public final class LootTableEvents {
    public static final Event<Modify> MODIFY = Event.create(listeners -> (key, tableBuilder, source, registries) ->
            listeners.forEach(l -> l.modifyLootTable(key, tableBuilder, source, registries)));

    private LootTableEvents() {}

    public interface Modify {
        void modifyLootTable(ResourceKey<LootTable> key, LootTable.Builder tableBuilder, LootTableSource source,
                             RegistryAccess registries);
    }
}
