// Stand-in for Minecraft's Bootstrap: fills the built-in registries before anything else runs.
package net.minecraft.server;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public final class Bootstrap {
    private Bootstrap() {}

    public static void bootStrap() {
        // Reading a field of each class runs its registrations.
        List.of(DataComponents.MAX_STACK_SIZE, Items.AIR, EntityType.ZOMBIE, LootItemCondition.KILLED_BY_PLAYER);
    }
}
