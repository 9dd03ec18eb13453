// NeoForge FML's start (stand-in): constructs the @Mod class of each mod in neoforge.mods.toml with its own mod bus
// (the real net.neoforged:bus), fires registration on it, and posts the game events NeoForge posts.
package standin;

import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Path;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.LootTableLoadEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

final class NeoForgeStart extends Loader {
    private static final String METADATA = "META-INF/neoforge.mods.toml";

    @Override
    public void start(Path gameDir) throws Exception {
        super.start(gameDir);
        FMLPaths.loadAbsolutePaths(gameDir);
        for (String toml : Mods.read(METADATA)) {
            for (String modId : Mods.values(toml, "modId")) {
                modIds.add(modId);
                IEventBus modBus = BusBuilder.builder().build();
                // This stub looks up only a public constructor taking exactly one IEventBus,
                // unlike NeoForge, which also accepts constructors taking a ModContainer or Dist;
                // any other shape throws NoSuchMethodException here.
                Class.forName(Mods.findModClass(METADATA, "Lnet/neoforged/fml/common/Mod;", modId))
                        .getConstructor(IEventBus.class).newInstance(modBus);
                BuiltInRegistries.REGISTRY.forEach(registry -> modBus.post(new RegisterEvent(registry)));
            }
        }
    }

    @Override
    public LootTable lootTableLoaded(ResourceKey<LootTable> key, LootTable table, RegistryAccess registries) {
        return NeoForge.EVENT_BUS.post(new LootTableLoadEvent(key, table)).getTable();
    }

    @Override
    public void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher, RegistryAccess registries) {
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }
}
