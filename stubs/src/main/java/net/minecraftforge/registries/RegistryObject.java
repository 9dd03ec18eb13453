// Stand-in for Forge's RegistryObject: a registry entry that exists once registration has run.
package net.minecraftforge.registries;

import java.util.Objects;

import net.minecraft.resources.Identifier;

public final class RegistryObject<T> {
    final Identifier id;
    private T value;

    RegistryObject(Identifier id) {
        this.id = id;
    }

    void bind(T value) {
        this.value = value;
    }

    public T get() {
        return Objects.requireNonNull(value, () -> "Registry Object not present: " + id);
    }
}
