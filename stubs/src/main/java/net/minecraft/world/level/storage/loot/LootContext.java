// Stand-in for Minecraft's LootContext (with Forge's queried table id): the level and parameters of one loot roll.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.context.ContextKey;

import org.jetbrains.annotations.Nullable;

public class LootContext {
    private final ServerLevel level;
    private final Map<ContextKey<?>, Object> params = new HashMap<>();
    private @Nullable Identifier queriedLootTableId;

    public LootContext(ServerLevel level) {
        this.level = level;
    }

    /**
     * Sets a parameter on the context itself, while Minecraft fixes parameters in LootParams
     * before building the context.
     */
    public <T> LootContext with(ContextKey<T> key, @Nullable T value) {
        params.put(key, value);
        return this;
    }

    public ServerLevel getLevel() {
        return level;
    }

    @SuppressWarnings("unchecked")
    public <T> @Nullable T getOptional(ContextKey<T> key) {
        return (T) params.get(key);
    }

    public @Nullable Identifier getQueriedLootTableId() {
        return queriedLootTableId;
    }

    public void setQueriedLootTableId(Identifier id) {
        queriedLootTableId = id;
    }
}
