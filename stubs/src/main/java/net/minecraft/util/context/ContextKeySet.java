// Stand-in for Minecraft's ContextKeySet: the parameters a loot table asks for.
package net.minecraft.util.context;

import java.util.Set;

public record ContextKeySet(Set<ContextKey<?>> required) {}
