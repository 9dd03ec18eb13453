package bribetro.chestdna.duck;

import net.minecraft.world.entity.player.Player;

/** Låter resultatrutan veta vilken spelare som hör till den. */
public interface ResultContainerHolder {

	/**
	 * Called when a ResultSlot is built over this container; null until then.
	 */
	void chestdna$setPlayer(Player player);

	Player chestdna$getPlayer();
}
