// Stand-in for Minecraft's Player: a game profile, an inventory with its menu, and the menu now open.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Counts crafted items per item in a plain map, so awarding 4 then 3 sticks holds 7, where the
 * game keeps player statistics.
 */
public abstract class Player extends Entity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory();
    private final Map<Item, Integer> crafted = new HashMap<>();
    public final InventoryMenu inventoryMenu = new InventoryMenu(inventory);
    public AbstractContainerMenu containerMenu = inventoryMenu;

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getMainHandItem() {
        return inventory.getSelected();
    }

    /** The "items crafted" statistic. */
    public void awardCrafted(ItemStack stack, int amount) {
        crafted.merge(stack.getItem(), amount, Integer::sum);
    }
}
