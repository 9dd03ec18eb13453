// Stand-in for Minecraft's MultiPlayerGameMode: sends the creative player's inventory changes to the server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ServerboundSetCreativeModeSlotPacket;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.item.ItemStack;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;
    private final ServerGamePacketListenerImpl connection;

    public MultiPlayerGameMode(Minecraft minecraft, ServerGamePacketListenerImpl connection) {
        this.minecraft = minecraft;
        this.connection = connection;
    }

    /** The stack reaches the server as a copy, as over the network. */
    public void handleCreativeModeItemAdd(ItemStack stack, int slot) {
        connection.handleSetCreativeModeSlot(new ServerboundSetCreativeModeSlotPacket((short) slot, stack.copy()));
    }

    public void handleCreativeModeItemDrop(ItemStack stack) {
        if (!stack.isEmpty()) {
            connection.handleSetCreativeModeSlot(new ServerboundSetCreativeModeSlotPacket((short) -1, stack.copy()));
        }
    }
}
