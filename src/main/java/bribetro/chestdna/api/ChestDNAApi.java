package bribetro.chestdna.api;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Entry point for writing and reading item origins.
 *
 * <p>Mods that create items can mark them with
 * {@link #setOrigin(ItemStack, ItemOrigin)}; the origin is stored on the
 * stack in the {@code chestdna:origin} data component, exposed through
 * {@link #origin()}.
 */
public final class ChestDNAApi {

	public static final String MOD_ID = "chestdna";

	/** Supplies the component type; throws until the implementation installs one. */
	private static Supplier<DataComponentType<ItemOrigin>> originType = () -> {
		throw new IllegalStateException("Chest DNA is not initialised yet");
	};

	private ChestDNAApi() {}

	/** Creates the origin component type. */
	public static DataComponentType<ItemOrigin> createOriginType() {
		return DataComponentType.<ItemOrigin>builder()
				.persistent(ItemOrigin.CODEC)
				.networkSynchronized(ItemOrigin.STREAM_CODEC)
				.build();
	}

	/** Installs the supplier of the registered component type. */
	public static void setOriginType(Supplier<DataComponentType<ItemOrigin>> supplier) {
		// Takes a supplier rather than a value so the type can be resolved lazily once the
		// registry holds it.
		originType = supplier;
	}

	/** Resolve the component type. Throws until Chest DNA is initialised. */
	public static DataComponentType<ItemOrigin> origin() {
		return originType.get();
	}

	/** Namespaced id helper. */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}

	/** {@code true} if the stack already carries an origin. */
	public static boolean hasOrigin(ItemStack stack) {
		// The empty check comes first, so an empty stack answers false without resolving the
		// component type.
		return !stack.isEmpty() && stack.has(origin());
	}

	/** The stored origin, or {@code null} if none. */
	@Nullable
	public static ItemOrigin getOrigin(ItemStack stack) {
		if (stack.isEmpty()) return null;
		return stack.get(origin());
	}

	/**
	 * Stamps {@code origin} onto the stack, replacing any previous origin.
	 * The value first passes through {@link ChestDNAEvents#ASSIGN}, which may
	 * replace or cancel it; {@link ChestDNAEvents#STAMPED} fires after writing.
	 *
	 * <p>No-ops on an empty stack.
	 *
	 * @return the stamped origin, or {@code null} if nothing was written
	 */
	@Nullable
	public static ItemOrigin setOrigin(ItemStack stack, ItemOrigin origin) {
		if (stack.isEmpty()) return null;
		// Listeners may return a different origin; the returned value, not the argument, is what
		// gets written and reported.
		ItemOrigin resolved = ChestDNAEvents.ASSIGN.invoker().assign(stack, origin);
		// A listener cancelled the stamp, so the stack keeps whatever origin it had before.
		if (resolved == null) return null;
		stack.set(origin(), resolved);
		ChestDNAEvents.STAMPED.invoker().onStamped(stack, resolved);
		return resolved;
	}

	/**
	 * Like {@link #setOrigin} but never overwrites an existing origin.
	 *
	 * @return the stamped origin, or {@code null} if nothing was written
	 */
	@Nullable
	public static ItemOrigin setOriginIfAbsent(ItemStack stack, ItemOrigin origin) {
		// An existing origin is left in place and STAMPED does not fire; ASSIGN can still cancel a
		// stamp on a bare stack.
		if (!stack.isEmpty() && !stack.has(origin())) {
			return setOrigin(stack, origin);
		}
		return null;
	}

	/** Removes any origin from the stack. */
	public static void clearOrigin(ItemStack stack) {
		// Unlike the other methods this has no empty check; removing from a stack without the
		// component is a no-op.
		stack.remove(origin());
	}
}
