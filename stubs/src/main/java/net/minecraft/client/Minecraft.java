// Stand-in for Minecraft's client: the local player and level, the font, options, window and shift key, and the
// game mode that talks to the (integrated) server.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.jetbrains.annotations.Nullable;

public class Minecraft {
    private static @Nullable Minecraft instance;

    public final Font font = new Font();
    public final Options options = new Options();
    public final ClientLevel level;
    public final LocalPlayer player;
    public final MultiPlayerGameMode gameMode;
    /**
     * Fixed at 480 by 270 GUI pixels here, unlike the real client, where these follow the window
     * size and GUI scale.
     */
    private final Window window = new Window(480, 270);
    private boolean shiftDown;

    public Minecraft(ClientLevel level, LocalPlayer player, ServerGamePacketListenerImpl server) {
        this.level = level;
        this.player = player;
        this.gameMode = new MultiPlayerGameMode(this, server);
        instance = this;
    }

    public static @Nullable Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public boolean hasShiftDown() {
        return shiftDown;
    }

    public void setShiftDown(boolean down) {
        shiftDown = down;
    }
}
