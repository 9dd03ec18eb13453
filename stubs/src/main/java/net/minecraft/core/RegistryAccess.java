// Stand-in for Minecraft's RegistryAccess: the server's registries, the built-in ones plus its own.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

/**
 * A class here, while Minecraft's RegistryAccess is an interface; a given registry replaces a
 * built-in one with the same key.
 */
public final class RegistryAccess implements CommandBuildContext {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    public RegistryAccess(Registry<?>... own) {
        BuiltInRegistries.REGISTRY.forEach(r -> registries.put(r.key(), r));
        for (Registry<?> registry : own) {
            registries.put(registry.key(), registry);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        Registry<?> registry = registries.get(key);
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + key.identifier());
        }
        return (Registry<T>) registry;
    }
}
