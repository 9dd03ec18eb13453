// Stand-in for Minecraft's CommandBuildContext: what command arguments may look up (the server's registries).
package net.minecraft.commands;

public interface CommandBuildContext {
}
