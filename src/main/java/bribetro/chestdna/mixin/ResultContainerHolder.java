package bribetro.chestdna.mixin;

import net.minecraft.class_1657;

/**
 * The chestdna$ prefix keeps these methods from clashing with other members.
 */
public interface ResultContainerHolder {
  void chestdna$setPlayer(class_1657 player);

  class_1657 chestdna$getPlayer();
}
