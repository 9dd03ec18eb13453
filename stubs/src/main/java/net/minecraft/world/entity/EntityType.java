// Stand-in for Minecraft's EntityType: a kind of entity, whose drops come from its loot table.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * Registers only seven types, with no entity factory or size, yet a zombie's loot key still comes
 * out as minecraft:entities/zombie, as in the game.
 */
public final class EntityType<T> {
    public static final EntityType<Entity> ZOMBIE = register("zombie");
    public static final EntityType<Entity> SKELETON = register("skeleton");
    public static final EntityType<Entity> SHEEP = register("sheep");
    public static final EntityType<Entity> WITHER = register("wither");
    public static final EntityType<Entity> ENDER_DRAGON = register("ender_dragon");
    public static final EntityType<Entity> VILLAGER = register("villager");
    public static final EntityType<Entity> PLAYER = register("player");

    private EntityType() {}

    private static EntityType<Entity> register(String name) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace(name), new EntityType<>());
    }

    public ResourceKey<LootTable> getDefaultLootTable() {
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath(id.getNamespace(), "entities/" + id.getPath()));
    }
}
