// Stand-in for Minecraft's Holder: a value, with the registry key it was registered under if any.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    Optional<ResourceKey<T>> unwrapKey();

    static <T> Holder<T> direct(T value) {
        return new Simple<>(value, Optional.empty());
    }

    static <T> Holder<T> of(ResourceKey<T> key, T value) {
        return new Simple<>(value, Optional.of(key));
    }

    record Simple<T>(T value, Optional<ResourceKey<T>> unwrapKey) implements Holder<T> {}
}
