// Stand-in for Minecraft's Items: a handful of the game's items.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item AIR = register("air", 64);
    public static final Item DIAMOND = register("diamond", 64);
    public static final Item EMERALD = register("emerald", 64);
    public static final Item IRON_INGOT = register("iron_ingot", 64);
    public static final Item GOLD_INGOT = register("gold_ingot", 64);
    public static final Item RAW_IRON = register("raw_iron", 64);
    public static final Item BREAD = register("bread", 64);
    public static final Item BONE = register("bone", 64);
    public static final Item ROTTEN_FLESH = register("rotten_flesh", 64);
    public static final Item STICK = register("stick", 64);
    public static final Item CRAFTING_TABLE = register("crafting_table", 64);
    public static final Item DIAMOND_SWORD = register("diamond_sword", 1);
    public static final Item IRON_PICKAXE = register("iron_pickaxe", 1);
    public static final Item SADDLE = register("saddle", 1);

    private Items() {}

    /**
     * Items here get only a name and a stack size, while Minecraft's register also passes item
     * properties such as durability and rarity.
     */
    private static Item register(String name, int maxStackSize) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), new Item(maxStackSize));
    }
}
