/*
 * Stand-in for AndroidEventBus (org.simple.eventbus): not served in a form this app loads.
 * A real registry: register() finds the @Subscriber methods of an object and its superclasses (private ones too);
 * post(event, tag) calls each method whose tag matches and whose parameter accepts the event (primitive
 * parameters take their boxed events), on the main thread (MAIN) or a background thread (ASYNC).
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBus {
    public static final String DEFAULT_TAG = "default_tag";
    private static final EventBus DEFAULT = new EventBus();
    private static final Map<Class<?>, Class<?>> BOXED = new HashMap<>();

    static {
        BOXED.put(int.class, Integer.class);
        BOXED.put(long.class, Long.class);
        BOXED.put(boolean.class, Boolean.class);
        BOXED.put(double.class, Double.class);
        BOXED.put(float.class, Float.class);
    }

    private final Map<Object, List<Method>> mSubscribers = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mAsync = Executors.newCachedThreadPool();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscriber.class) && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        mSubscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        mSubscribers.remove(subscriber);
    }

    public void post(final Object event, String tag) {
        Map<Object, List<Method>> copy;
        synchronized (this) {
            copy = new HashMap<>(mSubscribers);
        }
        for (final Map.Entry<Object, List<Method>> entry : copy.entrySet()) {
            for (final Method m : entry.getValue()) {
                Subscriber s = m.getAnnotation(Subscriber.class);
                Class<?> type = m.getParameterTypes()[0];
                if (BOXED.containsKey(type)) {
                    type = BOXED.get(type);
                }
                if (!s.tag().equals(tag) || (event != null && !type.isInstance(event))) {
                    continue;
                }
                Runnable call = () -> invoke(entry.getKey(), m, event);
                if (s.mode() == ThreadMode.ASYNC) {
                    mAsync.execute(call);
                } else if (Looper.myLooper() == Looper.getMainLooper()) {
                    call.run();
                } else {
                    mMainHandler.post(call);
                }
            }
        }
    }

    private void invoke(Object subscriber, Method m, Object event) {
        synchronized (this) {
            if (!mSubscribers.containsKey(subscriber)) {
                return;
            }
        }
        try {
            m.invoke(subscriber, event);
        } catch (Exception e) {
            // one failing subscriber does not keep the event from the others
            Log.e("EventBus", "subscriber " + m + " failed", e.getCause() != null ? e.getCause() : e);
        }
    }
}
