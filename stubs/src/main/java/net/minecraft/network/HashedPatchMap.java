// Stand-in for Minecraft's HashedPatchMap: a stack's component patch as hashes of each component's saved form,
// which a client sends and the server matches against its own stack.
package net.minecraft.network;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;

public record HashedPatchMap(Map<DataComponentType<?>, Integer> addedComponents, Set<DataComponentType<?>> removedComponents) {
    public static HashedPatchMap create(DataComponentPatch patch) {
        return hash(patch);
    }

    public boolean matches(DataComponentPatch patch) {
        return equals(hash(patch));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static HashedPatchMap hash(DataComponentPatch patch) {
        Map<DataComponentType<?>, Integer> added = new HashMap<>();
        Set<DataComponentType<?>> removed = new HashSet<>();
        patch.entries().forEach((type, value) -> {
            Codec codec = type.codec();
            if (value.isEmpty()) {
                removed.add(type);
            } else {
                added.put(type, codec == null ? value.get().hashCode() : codec.encode(value.get()).hashCode());
            }
        });
        return new HashedPatchMap(added, removed);
    }
}
