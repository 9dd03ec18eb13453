// Stand-in for Forge EventBus's IEventBus: calls the @SubscribeEvent methods of what was registered (a class's
// static ones, an object's instance ones) for each posted event their one parameter accepts.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public interface IEventBus {
    void register(Object target);

    void post(Event event);

    static IEventBus create() {
        List<Object[]> listeners = new ArrayList<>();
        return new IEventBus() {
            @Override
            public void register(Object target) {
                boolean isClass = target instanceof Class<?>;
                for (Method m : (isClass ? (Class<?>) target : target.getClass()).getDeclaredMethods()) {
                    // The parameter list goes unchecked here, while Forge rejects a listener
                    // without a single Event parameter.
                    if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers()) == isClass) {
                        m.setAccessible(true);
                        listeners.add(new Object[] {isClass ? null : target, m});
                    }
                }
            }

            @Override
            public void post(Event event) {
                // Listeners run in registration order here, with no priorities or cancellation as
                // on Forge's bus.
                for (Object[] listener : listeners) {
                    Method m = (Method) listener[1];
                    if (m.getParameterTypes()[0].isInstance(event)) {
                        try {
                            m.invoke(listener[0], event);
                        } catch (IllegalAccessException | InvocationTargetException e) {
                            throw new IllegalStateException("Listener " + m + " failed", e);
                        }
                    }
                }
            }
        };
    }
}
