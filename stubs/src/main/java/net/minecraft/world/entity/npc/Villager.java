// Stand-in for Minecraft's Villager: an entity that trades, counting the trades made with it.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.level.Level;

public class Villager extends Entity implements Merchant {
    private int trades;

    public Villager(Level level) {
        super(EntityType.VILLAGER, level);
    }

    @Override
    public void notifyTrade(ItemStack result) {
        trades++;
    }

    public int trades() {
        return trades;
    }
}
