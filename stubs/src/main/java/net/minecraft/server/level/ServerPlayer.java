// Stand-in for Minecraft's ServerPlayer: a player on the server, with its connection and permission level.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    private final int permissionLevel;

    public ServerPlayer(ServerLevel level, GameProfile profile, int permissionLevel) {
        super(level, profile);
        this.permissionLevel = permissionLevel;
    }

    public int permissionLevel() {
        return permissionLevel;
    }
}
