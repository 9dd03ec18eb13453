/*
 * Mixin accessor that exposes ResultSlot's player field, which SlotMixin reads to learn who is
 * taking a crafted result.
 */
package bribetro.chestdna.mixin;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ResultSlot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ResultSlot.class)
public interface ResultSlotAccessor {
  @Accessor("player")
  Player chestdna$player();
}
