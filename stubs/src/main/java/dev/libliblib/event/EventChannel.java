// Stand-in for libliblib's EventChannel: listeners combined into one invoker.
package dev.libliblib.event;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class EventChannel<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final T invoker;

    private EventChannel(Function<List<T>, T> combiner) {
        invoker = combiner.apply(Collections.unmodifiableList(listeners));
    }

    /** {@code combiner} gets a live view of the listeners and returns the invoker. */
    public static <T> EventChannel<T> create(Function<List<T>, T> combiner) {
        return new EventChannel<>(combiner);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }
}
