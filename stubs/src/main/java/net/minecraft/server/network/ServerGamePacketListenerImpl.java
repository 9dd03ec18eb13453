// Stand-in for Minecraft's ServerGamePacketListenerImpl: handles one player's packets, and keeps what it sends.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.network.protocol.game.ServerboundContainerClickPacket;
import net.minecraft.network.protocol.game.ServerboundSetCreativeModeSlotPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class ServerGamePacketListenerImpl {
    public ServerPlayer player;
    private final List<Packet<?>> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void send(Packet<?> packet) {
        sent.add(packet);
    }

    public List<Packet<?>> sent() {
        return sent;
    }

    /** A creative player put a stack in an inventory slot (1-45), or dropped it (slot -1). */
    public void handleSetCreativeModeSlot(ServerboundSetCreativeModeSlotPacket packet) {
        ItemStack stack = packet.itemStack();
        boolean valid = stack.isEmpty() || stack.getCount() <= stack.getMaxStackSize();
        if (packet.slotNum() >= 1 && packet.slotNum() <= 45 && valid) {
            player.inventoryMenu.getSlot(packet.slotNum()).set(stack);
        }
    }

    /** The client clicked a slot, telling what it believes the slot holds; a mismatch sends the server's stack back. */
    public void handleContainerClick(ServerboundContainerClickPacket packet) {
        AbstractContainerMenu menu = player.containerMenu;
        ItemStack stack = menu.getSlot(packet.slotNum()).getItem();
        if (stack.getItem() != packet.item() || !packet.components().matches(stack.getComponentsPatch())) {
            send(new ClientboundContainerSetSlotPacket(menu.containerId, menu.incrementStateId(), packet.slotNum(), stack.copy()));
        }
    }
}
