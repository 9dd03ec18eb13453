// Stand-in for Minecraft's Structure: a kind of structure, known by its id in the server's structure registry.
package net.minecraft.world.level.levelgen.structure;

public class Structure {
}
