// Stand-in for Minecraft's ServerboundContainerClickPacket: a click on a slot, with the client's view of its stack.
package net.minecraft.network.protocol.game;

import net.minecraft.network.HashedPatchMap;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.Item;

public record ServerboundContainerClickPacket(int slotNum, Item item, HashedPatchMap components) implements Packet<Object> {}
