/*
 * Attaches an ItemOrigin record to item stacks when they come from a loot table or from a player
 * action. Both entry points, stampLoot and stampPlayerAction, follow the same path. They skip
 * empty, already-stamped or disallowed stacks and pick a source type. They then check that the
 * configuration tracks that type and fill a builder with the detail, dimension, game time, place
 * fields and discoverer. Last, they write the result with setOriginIfAbsent. Every step reads its
 * switches from ChestDNAConfig.get() at call time, so configuration changes apply to the next
 * stamp.
 */
package bribetro.chestdna.origin;

import java.util.Locale;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import bribetro.chestdna.ChestDNAConfig;
import bribetro.chestdna.api.ChestDNAApi;
import bribetro.chestdna.api.ChestDNARegistry;
import bribetro.chestdna.api.ItemOrigin;
import bribetro.chestdna.api.OriginSourceType;

/**
 * The heart of tracking: stamps an {@link ItemOrigin} onto a stack. Classifies loot using the
 * loot table, plus the structure at the loot context's position so that loot tables shared by
 * several structures resolve to the right source.
 */
public final class OriginStamper {
    private OriginStamper() {
    }

    /** Stamps an eligible stack produced by a loot table. */
    public static void stampLoot(ItemStack stack, ResourceKey<LootTable> table, LootContext context) {
        // Stacks that already carry an origin are left untouched, so the first source that stamps
        // an item wins.
        if (stack == null || stack.isEmpty() || ChestDNAApi.hasOrigin(stack) || !allowed(stack)) {
            return;
        }
        if (context == null || context.getLevel() == null) {
            return;
        }
        ServerLevel level = context.getLevel();
        // Without a usable position the stamp is still made, but structure lookup and all place
        // fields are skipped.
        BlockPos pos = resolvePos(context);
        Identifier structure = null;
        if (pos != null && ChestDNAConfig.get().recordStructure) {
            structure = structureAt(level, pos);
        }

        Identifier sourceId = ChestDNARegistry.classify(table, context);
        // Prefer a specific structure identification over the generic `chest` output.
        if (sourceId == null || sourceId.equals(OriginSources.CHEST.id())) {
            // A structure only overrides a missing or generic result. For example, if classify
            // returns null and the structure cannot be guessed, the source becomes DUNGEON. If
            // classify returns CHEST and no guess is found, it stays CHEST. With no structure at
            // all, a null result stays null and nothing is stamped.
            if (structure != null) {
                OriginSourceType guessed = VanillaClassifier.guessFromStructureOrLootKey(
                        structure.getNamespace(), structure.getPath());
                if (guessed != null) {
                    sourceId = guessed.id();
                } else if (sourceId == null) {
                    sourceId = OriginSources.DUNGEON.id();
                }
            }
        }
        if (sourceId == null) {
            return;
        }

        // Ids the registry does not know map to its unknown type rather than failing.
        OriginSourceType type = ChestDNARegistry.getOrUnknown(sourceId);
        if (!ChestDNAConfig.get().tracks(type)) {
            return;
        }

        // Both parameters are optional in the loot context and may be null, for example chest loot
        // has no killer.
        Entity self = context.getOptional(LootContextParams.THIS_ENTITY);
        Player killer = context.getOptional(LootContextParams.LAST_DAMAGE_PLAYER);

        ItemOrigin.Builder builder = ItemOrigin.builder(sourceId)
                .detail(detailFor(type, table, self))
                .dimension(level.dimension().identifier())
                .time(level.getGameTime());
        if (pos != null) {
            // The structure found earlier is passed in so applyPlace does not look it up a second
            // time.
            applyPlace(builder, level, pos, type, structure);
        }
        if (killer != null) {
            builder.discoverer(playerName(killer));
        }
        // The write is conditional, so a stack stamped between the check above and this call keeps
        // its existing origin.
        ChestDNAApi.setOriginIfAbsent(stack, builder.build());
    }

    /**
     * Stamps a player action, refining {@link OriginSources#CRAFT} into the mod-specific sources
     * (Transmutation / Biocrafting / Ritual / Machine / Cooking) based on what menu is open.
     */
    public static void stampPlayerAction(ItemStack stack, OriginSourceType type, Player player, @Nullable Identifier detail) {
        if (stack == null || stack.isEmpty() || player == null || ChestDNAApi.hasOrigin(stack) || !allowed(stack)) {
            return;
        }
        // Only crafting is refined, and only when a menu is open; the menu's class name is the
        // sole input to the refinement.
        if (type == OriginSources.CRAFT && player.containerMenu != null) {
            type = refineCraftType(player.containerMenu.getClass().getName(), type);
        }
        // Tracking is checked after refinement, so disabling, say, MACHINE stops machine stamps
        // even though the caller passed CRAFT.
        if (!ChestDNAConfig.get().tracks(type)) {
            return;
        }

        Level level = player.level();
        // Only creative stamps are taken on the client; every other action is server-side only.
        if (level.isClientSide() && type != OriginSources.CREATIVE) {
            return;
        }

        // The discoverer is always the acting player, subject to the player-name setting.
        ItemOrigin.Builder builder = ItemOrigin.builder(type)
                .detail(detail)
                .dimension(level.dimension().identifier())
                .time(level.getGameTime())
                .discoverer(playerName(player));

        // The place is the player's current block. No structure is passed, so applyPlace looks one
        // up on server levels.
        applyPlace(builder, level, player.blockPosition(), type, null);

        ChestDNAApi.setOriginIfAbsent(stack, builder.build());
    }

    /** Maps the open container class to the most specific crafting source we can infer. */
    private static OriginSourceType refineCraftType(String menuClass, OriginSourceType fallback) {
        // Lowercasing with Locale.ROOT keeps the substring tests independent of the system locale.
        String name = menuClass.toLowerCase(Locale.ROOT);
        // Checks run in this order and the first match wins, using plain substring tests. A class
        // named "AlchemicalMachineMenu" contains "alchem", so it becomes TRANSMUTATION before the
        // "machine" test is reached.
        if (name.contains("biomancy") || name.contains("fleshcraft") || name.contains("bioforge")
                || name.contains("bio_forge") || name.contains("decomposer")) {
            return OriginSources.BIOCRAFTING;
        }
        if (name.contains("capsid") || name.contains("transmut") || name.contains("alchem")
                || name.contains("infus")) {
            return OriginSources.TRANSMUTATION;
        }
        if (name.contains("ritual") || name.contains("altar") || name.contains("apparatus")
                || name.contains("imbuement") || name.contains("thaum")) {
            return OriginSources.RITUAL;
        }
        if (name.contains("create") || name.contains("mechanical") || name.contains("press")
                || name.contains("mixer") || name.contains("crusher") || name.contains("mill")
                || name.contains("smeltery") || name.contains("foundry") || name.contains("machine")) {
            return OriginSources.MACHINE;
        }
        if (name.contains("cooking") || name.contains("skillet") || name.contains("cuttingboard")
                || name.contains("cutting_board") || name.contains("kettle") || name.contains("oven")) {
            return OriginSources.COOKING;
        }
        return fallback;
    }

    /**
     * With the option off, every non-empty stack qualifies.
     */
    private static boolean allowed(ItemStack stack) {
        // When configured, only unstackable items are stamped.
        return !ChestDNAConfig.get().stampOnlyUnstackable || stack.getMaxStackSize() <= 1;
    }

    /** Fills in the location-derived origin fields. */
    private static void applyPlace(ItemOrigin.Builder builder, Level level, BlockPos pos,
                                   OriginSourceType type, @Nullable Identifier knownStructure) {
        // Each location field is controlled by its own configuration flag, so any subset may end
        // up recorded.
        ChestDNAConfig config = ChestDNAConfig.get();
        if (config.recordPosition) {
            builder.pos(pos);
        }
        if (config.recordBiome) {
            // The biome is recorded only when its holder has a registry key.
            level.getBiome(pos).unwrapKey().ifPresent(b -> builder.biome(b.identifier()));
        }
        // Mined items never get a structure, and client-side levels are skipped because the
        // structure manager is used only through ServerLevel.
        if (config.recordStructure && type != OriginSources.MINED && level instanceof ServerLevel serverLevel) {
            Identifier structure = knownStructure != null ? knownStructure : structureAt(serverLevel, pos);
            if (structure != null) {
                builder.structure(structure);
            }
        }
    }

    /** The id of the first registered structure at {@code pos}, if any. */
    private static @Nullable Identifier structureAt(ServerLevel level, BlockPos pos) {
        // The result is the first key in the map's iteration order that has a registry id. Any
        // runtime failure, including a missing structure registry from lookupOrThrow, yields null.
        try {
            Map<Structure, ?> found = level.structureManager().getAllStructuresAt(pos);
            if (found.isEmpty()) {
                return null;
            }
            Registry<Structure> registry = level.registryAccess().lookupOrThrow(Registries.STRUCTURE);
            for (Structure structure : found.keySet()) {
                Identifier id = registry.getKey(structure);
                if (id != null) {
                    return id;
                }
            }
        } catch (RuntimeException ignored) {
            // A failed lookup is treated as no structure.
        }
        return null;
    }

    private static @Nullable BlockPos resolvePos(LootContext context) {
        // BlockPos.containing floors each coordinate, so an origin of (10.7, 64.0, -3.2) becomes
        // block (10, 64, -4); when there is no origin, the entity's block is used instead.
        Vec3 origin = context.getOptional(LootContextParams.ORIGIN);
        if (origin != null) {
            return BlockPos.containing(origin);
        }
        Entity self = context.getOptional(LootContextParams.THIS_ENTITY);
        return self != null ? self.blockPosition() : null;
    }

    /** Best-effort detail line for a loot stamp: mob id for kills and shearing, otherwise the table. */
    private static @Nullable Identifier detailFor(OriginSourceType type, ResourceKey<LootTable> table,
                                                  @Nullable Entity self) {
        // The entity id is used only when the context has an entity and the type is MOB, BOSS or
        // SHEARING. Every other loot stamp uses the loot table's id as its detail.
        if (self != null && (type == OriginSources.MOB || type == OriginSources.BOSS || type == OriginSources.SHEARING)) {
            return BuiltInRegistries.ENTITY_TYPE.getKey(self.getType());
        }
        return table.identifier();
    }

    private static @Nullable String playerName(Player player) {
        // Returns null when player names are not recorded, and callers pass that null straight to
        // the builder.
        return ChestDNAConfig.get().recordPlayerName ? player.getGameProfile().name() : null;
    }
}
