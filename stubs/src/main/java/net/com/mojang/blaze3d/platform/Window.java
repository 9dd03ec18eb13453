// Stand-in for Mojang's Window: the game window's size in GUI pixels.
package com.mojang.blaze3d.platform;

public record Window(int getGuiScaledWidth, int getGuiScaledHeight) {}
