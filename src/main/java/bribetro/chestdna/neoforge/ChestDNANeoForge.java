/*
 * Wires the mod into NeoForge. The constructor registers the origin data component and the
 * stamp_origin loot function type, hands the component supplier to the API, loads config and
 * subscribes this class to game events. On each loot table load while the mod is enabled, the
 * table is rebuilt so that its modifier ends in a StampOriginFunction keyed by that table.
 * Commands are registered when the command event fires.
 */
package bribetro.chestdna.neoforge;

import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.SequenceFunction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.LootTableLoadEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import bribetro.chestdna.ChestDNA;
import bribetro.chestdna.ChestDNACommand;
import bribetro.chestdna.ChestDNAConfig;
import bribetro.chestdna.api.ChestDNAApi;
import bribetro.chestdna.api.ItemOrigin;
import bribetro.chestdna.mixin.LootTableAccessor;
import bribetro.chestdna.origin.StampOriginFunction;

@Mod("chestdna")
public class ChestDNANeoForge {

    private static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "chestdna");

    private static final DeferredRegister<MapCodec<? extends LootItemFunction>> LOOT_FUNCTIONS =
            DeferredRegister.create(Registries.LOOT_FUNCTION_TYPE, "chestdna");

    private static final DeferredHolder<DataComponentType<?>, DataComponentType<ItemOrigin>> ORIGIN =
            COMPONENTS.register("origin", ChestDNAApi::createOriginType);

    private static final DeferredHolder<MapCodec<? extends LootItemFunction>, MapCodec<StampOriginFunction>> STAMP =
            LOOT_FUNCTIONS.register("stamp_origin", () -> StampOriginFunction.CODEC);

    /**
     * The deferred registers are attached to the mod bus here so their entries get created;
     * passing ORIGIN::get rather than its value defers the lookup until after registration.
     */
    public ChestDNANeoForge(IEventBus modBus) {
        COMPONENTS.register(modBus);
        LOOT_FUNCTIONS.register(modBus);
        ChestDNAApi.setOriginType(ORIGIN::get);

        ChestDNA.init(FMLPaths.CONFIGDIR.get());
        // Registering the class rather than an instance subscribes only its static handlers.
        NeoForge.EVENT_BUS.register(ChestDNANeoForge.class);
    }

    /**
     * Rebuilds every non-empty loot table so that its modifier runs the
     * table's existing function, if any, followed by a
     * {@link StampOriginFunction}.
     */
    @SubscribeEvent
    public static void onLootTableLoad(LootTableLoadEvent event) {
        // The config is read on every table load, so toggling it affects tables loaded afterwards.
        if (!ChestDNAConfig.get().enabled) {
            return;
        }
        LootTable table = event.getTable();
        if (table == LootTable.EMPTY) {
            return;
        }
        var accessor = (LootTableAccessor) table;

        // The existing modifier goes first, so the stamp sees each item after that function has
        // run; a table with no modifier ends up with a sequence holding only the stamp.
        List<Holder<LootItemFunction>> functions = new ArrayList<>();
        accessor.chestdna$modifier().ifPresent(functions::add);
        functions.add(Holder.direct(new StampOriginFunction(event.getKey())));

        var modifier = Optional.of(Holder.direct((LootItemFunction) SequenceFunction.of(functions)));
        // Param set, random sequence and pools are reused, so only the modifier differs from the
        // loaded table.
        event.setTable(new LootTable(
                table.getParamSet(),
                accessor.chestdna$randomSequence(),
                accessor.chestdna$pools(),
                modifier
        ));
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        ChestDNACommand.register(event.getDispatcher());
    }
}
