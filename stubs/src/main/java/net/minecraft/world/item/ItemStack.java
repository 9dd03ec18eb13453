// Stand-in for Minecraft's ItemStack: an item, a count, and a patch of components over the item's defaults.
package net.minecraft.world.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import standin.Loader;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Optional<?>> patch = new LinkedHashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public int getMaxStackSize() {
        Integer max = get(DataComponents.MAX_STACK_SIZE);
        return max == null ? 1 : max;
    }

    @SuppressWarnings("unchecked")
    public <T> @Nullable T get(DataComponentType<? extends T> type) {
        Optional<?> changed = patch.get(type);
        return changed != null ? (T) changed.orElse(null) : item.components().get(type);
    }

    public boolean has(DataComponentType<?> type) {
        return get(type) != null;
    }

    public <T> @Nullable T set(DataComponentType<T> type, T value) {
        T previous = get(type);
        // The value goes into the patch even when it equals the item's default, so a stack set to
        // its own default no longer counts as the same components as a fresh stack; Minecraft
        // drops a patch entry that equals the default.
        patch.put(type, Optional.of(value));
        return previous;
    }

    public <T> @Nullable T remove(DataComponentType<? extends T> type) {
        T previous = get(type);
        if (item.components().has(type)) {
            patch.put(type, Optional.empty());
        } else {
            patch.remove(type);
        }
        return previous;
    }

    public DataComponentMap getComponents() {
        DataComponentMap merged = new DataComponentMap(item.components().asMap());
        patch.forEach((type, value) -> {
            if (value.isPresent()) {
                merged.asMap().put(type, value.get());
            } else {
                merged.asMap().remove(type);
            }
        });
        return merged;
    }

    public DataComponentPatch getComponentsPatch() {
        return new DataComponentPatch(patch);
    }

    public ItemStack copy() {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.patch.putAll(patch);
        return copy;
    }

    /** Takes up to {@code amount} off this stack into a new one with the same components. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        if (taken <= 0) {
            return EMPTY;
        }
        ItemStack part = copy();
        part.setCount(taken);
        shrink(taken);
        return part;
    }

    public Component getHoverName() {
        String name = get(DataComponents.CUSTOM_NAME);
        return name != null ? Component.literal(name) : Component.translatable(item.getDescriptionId());
    }

    /** The tooltip: name, the item id on advanced tooltips, then what the loader's mods add. */
    public List<Component> getTooltipLines(Item.TooltipContext context, @Nullable Player player, TooltipFlag flag) {
        // Only the name, the id on advanced tooltips and the loader's lines are built; Minecraft's
        // tooltip also lists lore, enchantments and attributes.
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        if (flag.isAdvanced()) {
            lines.add(Component.literal(item.toString()).withStyle(ChatFormatting.DARK_GRAY));
        }
        Loader.get().tooltip(this, context, flag, lines);
        return lines;
    }

    /** A player crafted this stack (crafting table, trade); the game's statistics hooks run here. */
    public void onCraftedBy(Player player, int amount) {
        player.awardCrafted(this, amount);
    }

    /** A block made this stack (a furnace's output). */
    public void onCraftedBySystem(Level level) {
        // No item of the stand-in game changes what a block made.
    }

    public static boolean isSameItemSameComponents(ItemStack left, ItemStack right) {
        if (left.getItem() != right.getItem()) {
            return false;
        }
        return left.isEmpty() && right.isEmpty() || left.patch.equals(right.patch);
    }

    public static int hashItemAndComponents(@Nullable ItemStack stack) {
        return stack == null ? 0 : 31 * stack.getItem().hashCode() + stack.patch.hashCode();
    }

    /** The saved form: id, count and each changed component through its codec ("!id" for one removed). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public JsonObject save() {
        // An empty stack is saved like any other here; Minecraft's save throws on an empty stack.
        JsonObject json = new JsonObject();
        json.addProperty("id", item.toString());
        json.addProperty("count", count);
        JsonObject components = new JsonObject();
        patch.forEach((type, value) -> {
            Codec codec = type.codec();
            if (codec != null) {
                String id = type.toString();
                components.add(value.isPresent() ? id : "!" + id, value.isPresent() ? codec.encode(value.get()) : new JsonObject());
            }
        });
        json.add("components", components);
        return json;
    }

    public static ItemStack parse(JsonElement element) {
        JsonObject json = element.getAsJsonObject();
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(json.get("id").getAsString())),
                json.get("count").getAsInt());
        json.getAsJsonObject("components").entrySet().forEach(e -> {
            boolean removed = e.getKey().startsWith("!");
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.parse(e.getKey().substring(removed ? 1 : 0)));
            stack.patch.put(type, removed ? Optional.empty() : Optional.of(type.codec().decode(e.getValue())));
        });
        return stack;
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
