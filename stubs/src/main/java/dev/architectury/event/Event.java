// Stand-in for Architectury's Event: listeners of one functional type, called in order through invoker().
package dev.architectury.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    /** The invoker calls each listener in turn and returns the first result that interrupts, else pass. */
    @SuppressWarnings("unchecked")
    public Event(Class<T> type) {
        this.invoker = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            try {
                for (T listener : List.copyOf(listeners)) {
                    if (method.invoke(listener, args) instanceof EventResult result && result.interruptsFurtherEvaluation()) {
                        return result;
                    }
                }
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            return method.getReturnType() == EventResult.class ? EventResult.pass() : null;
        });
    }

    public T invoker() {
        return invoker;
    }

    public void register(T listener) {
        listeners.add(listener);
    }
}
