package bribetro.chestdna.client;

import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Remembers the {@link ItemStack} a tooltip is about to be built for, so code
 * that only sees the resolved origin can still get at the stack.
 */
public final class HoveredStackTracker {
    /**
     * A single shared slot: a second push before consume overwrites the first stack, it does not
     * queue it.
     */
    @Nullable private static ItemStack current;

    private HoveredStackTracker() {}

    /** Set the stack we're about to render a tooltip for. */
    public static void push(ItemStack stack) {
        current = stack;
    }

    /** Forget the current stack. */
    public static void clear() {
        current = null;
    }

    /** Returns (and clears) the currently-tracked stack. */
    @Nullable
    public static ItemStack consume() {
        // Reading also clears, so only the first caller after a push gets the stack; later callers
        // get null.
        ItemStack stack = current;
        current = null;
        return stack;
    }
}
