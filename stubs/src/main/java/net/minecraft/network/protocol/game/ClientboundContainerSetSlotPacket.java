// Stand-in for Minecraft's ClientboundContainerSetSlotPacket: the server tells the client what a slot holds.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.ItemStack;

public record ClientboundContainerSetSlotPacket(int containerId, int stateId, int slot, ItemStack itemStack) implements Packet<Object> {}
