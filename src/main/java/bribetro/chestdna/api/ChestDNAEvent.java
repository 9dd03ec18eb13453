/*
 * Wraps a library event channel so listeners can register one at a time. The combiner turns a
 * List<T> into a single T, and invoker() returns the channel's T, which callers fire as if it were
 * one listener.
 */
package bribetro.chestdna.api;

import dev.libliblib.event.EventChannel;

import java.util.List;
import java.util.function.Function;

/** Listener channel for ChestDNA hooks. */
public final class ChestDNAEvent<T> {

    private final EventChannel<T> channel;

    private ChestDNAEvent(Function<List<T>, T> combiner) {
        this.channel = EventChannel.create(combiner);
    }

    public static <T> ChestDNAEvent<T> create(Function<List<T>, T> combiner) {
        return new ChestDNAEvent<>(combiner);
    }

    public void register(T listener) {
        channel.register(listener);
    }

    public T invoker() {
        return channel.invoker();
    }
}
