// Stand-in for Minecraft's StructureManager: the structures placed in a level, with their bounds.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;

public class StructureManager {
    private final Map<BoundingBox, Structure> placed = new LinkedHashMap<>();

    public void place(Structure structure, BoundingBox box) {
        placed.put(box, structure);
    }

    /** Every structure whose bounds hold the position, with those bounds, in the order they were placed. */
    public Map<Structure, BoundingBox> getAllStructuresAt(BlockPos pos) {
        Map<Structure, BoundingBox> found = new LinkedHashMap<>();
        placed.forEach((box, structure) -> {
            if (box.isInside(pos)) {
                found.putIfAbsent(structure, box);
            }
        });
        return found;
    }
}
