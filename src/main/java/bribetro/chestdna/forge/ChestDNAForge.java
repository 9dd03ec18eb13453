/*
 * Forge entry point for the chestdna mod. It declares deferred registries for an item data
 * component and a global loot modifier codec, then attaches both to the mod event bus in its
 * constructor. The constructor also passes the component's supplier to the shared API and
 * initialises the common logic with the config directory. Finally it subscribes this class's
 * static handlers to the Forge bus so that server commands get registered.
 */
package bribetro.chestdna.forge;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import bribetro.chestdna.ChestDNA;
import bribetro.chestdna.ChestDNACommand;
import bribetro.chestdna.api.ChestDNAApi;
import bribetro.chestdna.api.ItemOrigin;

@Mod("chestdna")
public class ChestDNAForge {

    private static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "chestdna");

    /**
     * Built by ChestDNAApi.createOriginType, so the component's type is defined in shared code.
     * The value only exists once the registry event has fired.
     */
    private static final RegistryObject<DataComponentType<ItemOrigin>> ORIGIN =
            COMPONENTS.register("origin", ChestDNAApi::createOriginType);

    private static final DeferredRegister<Codec<? extends IGlobalLootModifier>> LOOT_MODIFIERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "chestdna");

    /**
     * Ties the id "stamp_origin" to StampOriginModifier's codec, which loot modifier JSON files
     * refer to.
     */
    private static final RegistryObject<Codec<? extends IGlobalLootModifier>>
            STAMP_ORIGIN = LOOT_MODIFIERS.register("stamp_origin",
            () -> StampOriginModifier.CODEC);

    public ChestDNAForge() {
        // Register the loot modifier to the mod event bus
        LOOT_MODIFIERS.register(FMLJavaModLoadingContext.get().getModEventBus());
        COMPONENTS.register(FMLJavaModLoadingContext.get().getModEventBus());
        // Passes a method reference rather than ORIGIN.get(), so the lookup is deferred until the
        // API actually needs the type, after registration has filled ORIGIN.
        ChestDNAApi.setOriginType(ORIGIN::get);

        // Init common logic with the config directory
        ChestDNA.init(FMLPaths.CONFIGDIR.get());

        // Register the command handler on the Forge event bus
        MinecraftForge.EVENT_BUS.register(ChestDNAForge.class);
    }

    // ------------------------------------------------------------------
    // Register the mod's server commands
    // ------------------------------------------------------------------
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Hands the server's command dispatcher to the shared command code, which adds the mod's
        // commands to it.
        ChestDNACommand.register(event.getDispatcher());
    }
}
