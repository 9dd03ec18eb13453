package bribetro.chestdna.mixin;

import net.minecraft.class_1657;
import net.minecraft.class_1734;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1734.class)
public interface ResultSlotAccessor {
  /**
   * Mixin-generated getter for the result slot's player field, read by casting.
   */
  @Accessor("player")
  class_1657 chestdna$player();
}
