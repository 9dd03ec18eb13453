// Stand-in for Minecraft's BoundingBox: a box of blocks, bounds included.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;

/**
 * Inverted bounds are kept as given here, while Minecraft's box swaps a min above its max.
 */
public record BoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
    public static BoundingBox around(BlockPos center, int radius) {
        return new BoundingBox(center.getX() - radius, center.getY() - radius, center.getZ() - radius,
                center.getX() + radius, center.getY() + radius, center.getZ() + radius);
    }

    public boolean isInside(BlockPos pos) {
        return pos.getX() >= minX && pos.getX() <= maxX && pos.getY() >= minY && pos.getY() <= maxY
                && pos.getZ() >= minZ && pos.getZ() <= maxZ;
    }
}
