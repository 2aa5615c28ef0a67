package com.prirevik.greedforglory.game.events;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Static, process-wide bus. Handlers are keyed by name and event class, and each event class maps
 * to the names listening for it.
 */
public abstract class EventBus {

    /**
     * Insertion-ordered map of event class to handler names; a handler receives only events whose
     * exact runtime class matches the registered class.
     */
    private static final Map<Class<? extends PooledEvent>, Set<String>> listenersByType = new LinkedHashMap<>();
    /**
     * One handler per name and event class, stored under the class name and the handler name, so a
     * name listed under two types keeps the handler registered for each.
     */
    private static final Map<String, EventHandler<? extends PooledEvent>> handlersByName = new HashMap<>();
    private static final List<PooledEvent> queue = new LinkedList<>();
    /**
     * When true, post queues events instead of dispatching them.
     */
    private static boolean deferring = false;

    /**
     * Register a handler with given name and type
     */
    public static <E extends PooledEvent> void register(String name, Class<E> eventClass, EventHandler<E> eventHandler) {
        // Overwrites any handler already stored under this name for this event class.
        handlersByName.put(eventClass.getName() + ':' + name, eventHandler);

        Set<String> names = listenersByType.get(eventClass);
        if (names == null) {
            // Copy-on-write set so handlers can register or unregister while dispatch iterates the
            // names.
            names = new CopyOnWriteArraySet<>();
            listenersByType.put(eventClass, names);
        }
        names.add(name);
    }

    /**
     * Unregister the handler with given name and type
     */
    public static void unregister(String name, Class<? extends PooledEvent> eventClass) {
        // Takes the name out of this type's set and drops its handler for this type only.
        Set<String> names = listenersByType.get(eventClass);
        if (names != null) {
            names.remove(name);
        }
        handlersByName.remove(eventClass.getName() + ':' + name);
    }

    /**
     * Post a new event
     */
    public static void post(PooledEvent event) {
        if (deferring) {
            queue.add(event);
        } else {
            dispatch(event);
        }
    }

    /**
     * Send the event to registered handlers, then free it
     */
    private static void dispatch(PooledEvent event) {
        // Lookup is by exact class, so a subclass event does not reach handlers registered for its
        // parent.
        Set<String> names = listenersByType.get(event.getClass());
        if (names != null) {
            for (String name : names) {
                // Each listed name has the handler registered for it under this event class.
                EventHandler<PooledEvent> handler = (EventHandler<PooledEvent>) handlersByName.get(event.getClass().getName() + ':' + name);
                handler.handle(event);
            }
            // Freed only when the type has listeners; an event nobody listens for never goes back
            // to its pool.
            event.free();
        }
    }

    /**
     * Queue posted events until flushDeferred() or discardDeferred() is called.
     */
    public static void beginDeferring() {
        deferring = true;
    }

    /**
     * This dispatches anything enqueued during defer mode.
     */
    public static void flushDeferred() {
        // Cleared first so events posted by handlers during the flush dispatch at once instead of
        // joining the queue being iterated.
        deferring = false;
        Iterator<PooledEvent> iter = queue.iterator();
        while (iter.hasNext()) {
            dispatch(iter.next());
        }
        // Queued events are already freed by dispatch; clearing only empties the list.
        queue.clear();
    }

    /**
     * This clears anything enqueued during defer mode.
     */
    public static void discardDeferred() {
        deferring = false;
        // Discarded events are dropped without free, so they never return to their pools.
        queue.clear();
    }

    /**
     * This dispatches the given event right away, even if the bus is deferred.
     */
    public static void dispatchNow(PooledEvent event) {
        // Bypasses the deferring flag and the queue.
        dispatch(event);
    }

    /**
     * Remove all handlers and queued events and leave defer mode.
     */
    public static void clear() {
        listenersByType.clear();
        handlersByName.clear();
        queue.clear();
        deferring = false;
    }

    /** Error events go out like any other event. */
    public static void postError(ValueEvent event) {
        post(event);
    }
}
