// Stand-in for Minecraft's ServerboundSetCreativeModeSlotPacket: a creative client sets an inventory slot.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.ItemStack;

public record ServerboundSetCreativeModeSlotPacket(short slotNum, ItemStack itemStack) implements Packet<Object> {}
