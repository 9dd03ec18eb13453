// Stand-in for Minecraft's LootContextParams: the keys of a loot roll's parameters.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.Identifier;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Only three keys exist here, while Minecraft also defines the damage source, tool, block state
 * and others.
 */
public final class LootContextParams {
    public static final ContextKey<Entity> THIS_ENTITY = new ContextKey<>(Identifier.withDefaultNamespace("this_entity"));
    public static final ContextKey<Player> LAST_DAMAGE_PLAYER = new ContextKey<>(Identifier.withDefaultNamespace("last_damage_player"));
    public static final ContextKey<Vec3> ORIGIN = new ContextKey<>(Identifier.withDefaultNamespace("origin"));

    private LootContextParams() {}
}
