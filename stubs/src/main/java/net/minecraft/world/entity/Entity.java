// Stand-in for Minecraft's Entity: something of a type, at a position in a level.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final EntityType<?> type;
    private Level level;
    private Vec3 position = new Vec3(0, 0, 0);

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public Vec3 position() {
        return position;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position);
    }

    /**
     * Only the vector is stored; Minecraft's setPos also moves the bounding box.
     */
    public void setPos(Vec3 position) {
        this.position = position;
    }
}
