// Stand-in for Minecraft's LootItemCondition: a test on a loot roll, saved by its type id as {"condition": id}.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Predicate;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public interface LootItemCondition extends Predicate<LootContext> {
    LootItemCondition KILLED_BY_PLAYER = Registry.register(BuiltInRegistries.LOOT_CONDITION_TYPE,
            Identifier.withDefaultNamespace("killed_by_player"), c -> c.getOptional(LootContextParams.LAST_DAMAGE_PLAYER) != null);

    /**
     * Reads only the id, which names one shared condition, while Minecraft dispatches on the id to
     * the condition type's own fields.
     */
    Codec<LootItemCondition> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(
            BuiltInRegistries.LOOT_CONDITION_TYPE.byNameCodec().fieldOf("condition").forGetter(c -> c)).apply(i, c -> c));
}
