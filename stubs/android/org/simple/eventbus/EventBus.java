// Stand-in for AndroidEventBus (org.simple.eventbus.EventBus): subscribers register their @Subscriber
// methods; post(event, tag) reaches every method with that tag whose parameter accepts the event,
// on the main thread.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class EventBus {

    static final String DEFAULT_TAG = "default_tag";

    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscription> subscriptions = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** Registers every method of the object (and its own superclasses) annotated with @Subscriber. */
    public void register(Object subscriber) {
        Set<String> seen = new HashSet<>();
        for (Class<?> c = subscriber.getClass(); c != null && !isSystemClass(c); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber annotation = m.getAnnotation(Subscriber.class);
                if (annotation == null || m.getParameterTypes().length != 1) {
                    continue;
                }
                // An overriding method stands for the one it overrides.
                if (!seen.add(m.getName() + "(" + m.getParameterTypes()[0].getName() + ")")) {
                    continue;
                }
                m.setAccessible(true);
                Subscription s = new Subscription(subscriber, m, annotation.tag());
                synchronized (subscriptions) {
                    if (!subscriptions.contains(s)) {
                        subscriptions.add(s);
                    }
                }
            }
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscriptions) {
            for (Iterator<Subscription> it = subscriptions.iterator(); it.hasNext(); ) {
                if (it.next().subscriber == subscriber) {
                    it.remove();
                }
            }
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        final List<Subscription> targets = new ArrayList<>();
        synchronized (subscriptions) {
            for (Subscription s : subscriptions) {
                if (s.tag.equals(tag) && s.method.getParameterTypes()[0].isAssignableFrom(event.getClass())) {
                    targets.add(s);
                }
            }
        }
        for (final Subscription s : targets) {
            // This stub delivers to every subscriber on the main thread: it runs the call at once
            // when posted from the main thread, and otherwise queues it there. It never looks at
            // the thread mode the subscriber asked for. AndroidEventBus also offers delivery on
            // the posting thread and asynchronous delivery.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                deliver(s, event);
            } else {
                final Object e = event;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(s, e);
                    }
                });
            }
        }
    }

    private void deliver(Subscription s, Object event) {
        synchronized (subscriptions) {
            if (!subscriptions.contains(s)) {
                return; // unregistered meanwhile
            }
        }
        try {
            s.method.invoke(s.subscriber, event);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }

    private static boolean isSystemClass(Class<?> c) {
        String n = c.getName();
        return n.startsWith("java.") || n.startsWith("javax.") || n.startsWith("android.");
    }

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final String tag;

        Subscription(Object subscriber, Method method, String tag) {
            this.subscriber = subscriber;
            this.method = method;
            this.tag = tag;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Subscription)) {
                return false;
            }
            Subscription other = (Subscription) o;
            return other.subscriber == subscriber && other.method.equals(method) && other.tag.equals(tag);
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(subscriber) * 31 + method.hashCode();
        }
    }
}
