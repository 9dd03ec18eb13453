package bribetro.chestdna.api;

import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Extension points for other mods on the item-origin pipeline.
 *
 * <p>Two hooks:
 * <ul>
 *   <li>{@link #ASSIGN} - Rewrite or suppress a stamp before it lands.</li>
 *   <li>{@link #STAMPED} - Observe new origins without changing them.</li>
 * </ul>
 */
public final class ChestDNAEvents {

	private ChestDNAEvents() {}

	/**
	 * Runs in {@link ChestDNAApi#setOrigin}, before the value is written to the
	 * stack. A {@code null} from any listener cancels the stamp.
	 */
	public static final ChestDNAEvent<Assign> ASSIGN = ChestDNAEvent.create(listeners -> (stack, origin) -> {
		// Listeners run in registration order, each seeing the previous result.
		ItemOrigin current = origin;
		for (Assign listener : listeners) {
			current = listener.assign(stack, current);
			if (current == null) {
				// Short-circuits: listeners after the one that cancels are never called.
				return null;
			}
		}
		return current;
	});

	/**
	 * Fired after {@link ChestDNAApi#setOrigin} has written the resolved
	 * origin to the stack.
	 */
	public static final ChestDNAEvent<Stamped> STAMPED = ChestDNAEvent.create(listeners -> (stack, origin) -> {
		for (Stamped listener : listeners) {
			// Listeners are not guarded; an exception from one stops the rest and reaches
			// setOrigin after the write.
			listener.onStamped(stack, origin);
		}
	});

	/**
	 * {@link #ASSIGN} listener. Returns what should be written: the same
	 * value unchanged, a replacement, or {@code null} to cancel the stamp
	 * entirely.
	 */
	@FunctionalInterface
	public interface Assign {
		@Nullable
		ItemOrigin assign(ItemStack stack, ItemOrigin origin);
	}

	/** {@link #STAMPED} listener. */
	@FunctionalInterface
	public interface Stamped {
		void onStamped(ItemStack stack, ItemOrigin origin);
	}
}
