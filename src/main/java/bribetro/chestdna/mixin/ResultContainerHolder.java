/*
 * Declares a paired setter and getter for attaching a player to an object.
 */
package bribetro.chestdna.mixin;

import net.minecraft.world.entity.player.Player;

public interface ResultContainerHolder {
  void chestdna$setPlayer(Player player);

  Player chestdna$getPlayer();
}
