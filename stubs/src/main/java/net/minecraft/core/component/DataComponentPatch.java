// Stand-in for Minecraft's DataComponentPatch: how a stack's components differ from its item's defaults
// (a value set, or an empty Optional for a default removed). Compared by value.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

public final class DataComponentPatch {
    private final Map<DataComponentType<?>, Optional<?>> map;

    public DataComponentPatch(Map<DataComponentType<?>, Optional<?>> map) {
        this.map = Map.copyOf(map);
    }

    public Map<DataComponentType<?>, Optional<?>> entries() {
        return map;
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    /** A copy without the types the predicate picks. */
    public DataComponentPatch forget(Predicate<DataComponentType<?>> predicate) {
        Map<DataComponentType<?>, Optional<?>> kept = new LinkedHashMap<>(map);
        kept.keySet().removeIf(predicate);
        return new DataComponentPatch(kept);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataComponentPatch other && map.equals(other.map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }
}
