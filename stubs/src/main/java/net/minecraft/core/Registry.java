// Stand-in for Minecraft's Registry: ids mapped to values and back, in registration order.
package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

import org.jetbrains.annotations.Nullable;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /**
     * Never frozen here, unlike the game's built-in registries, which refuse entries after
     * startup.
     */
    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        if (registry.byId.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate id " + id + " in " + registry.key.identifier());
        }
        registry.byValue.put(value, id);
        return value;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public @Nullable Identifier getKey(T value) {
        return byValue.get(value);
    }

    public @Nullable T getValue(Identifier id) {
        return byId.get(id);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }

    /** Values saved by their id. */
    public Codec<T> byNameCodec() {
        // An unknown id throws here; the game's codec returns a decode error instead.
        return Identifier.CODEC.xmap(id -> Objects.requireNonNull(getValue(id), () -> "Unknown " + id), this::getKey);
    }
}
