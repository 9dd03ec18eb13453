// Stand-in for Minecraft's Packet: something sent between client and server.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
