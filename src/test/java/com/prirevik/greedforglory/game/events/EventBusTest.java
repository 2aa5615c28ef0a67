/*
 * Checks the static EventBus in four ways: delivery to every listener registered for a posted
 * event's class, removal by name and class, queuing of posts between beginDeferring and
 * flushDeferred or discardDeferred, and one name holding separate handlers per event class.
 * Registrations live in static state, so every test's listeners are cleared after it.
 */
package com.prirevik.greedforglory.game.events;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** The bus hands each posted event to the listeners of its class, at once or when a deferral ends. */
public class EventBusTest {

    @After
    public void clearBus() {
        // Listeners are static and would otherwise receive the next test's events.
        EventBus.clear();
    }

    @Test
    public void deliversAnEventToEveryListenerOfItsClassOnly() {
        final List<String> got = new ArrayList<String>();
        EventBus.register("a", IntegerEvent.class, e -> got.add("a" + e.getValue()));
        EventBus.register("b", IntegerEvent.class, e -> got.add("b" + e.getValue()));
        EventBus.register("c", FloatEvent.class, e -> got.add("c"));

        EventBus.post(new IntegerEvent(7));
        // Only the two IntegerEvent listeners ran, in registration order; the FloatEvent listener
        // "c" added nothing.
        assertEquals(List.of("a7", "b7"), got);

        EventBus.unregister("a", IntegerEvent.class);
        EventBus.post(new IntegerEvent(8));
        assertEquals(List.of("a7", "b7", "b8"), got);
    }

    @Test
    public void deferredEventsArriveOnFlushAndDiscardedOnesNever() {
        final List<Integer> got = new ArrayList<Integer>();
        EventBus.register("a", IntegerEvent.class, e -> got.add(e.getValue()));

        EventBus.beginDeferring();
        EventBus.post(new IntegerEvent(1));
        // dispatchNow skips the queue, so 2 arrives before the deferred 1.
        EventBus.dispatchNow(new IntegerEvent(2));
        assertEquals(List.of(2), got);
        EventBus.flushDeferred();
        assertEquals(List.of(2, 1), got);

        EventBus.beginDeferring();
        EventBus.post(new IntegerEvent(3));
        EventBus.discardDeferred();
        // Discarding also ends deferral: 3 is lost and 4 is delivered at once.
        EventBus.post(new IntegerEvent(4));
        assertEquals(List.of(2, 1, 4), got);
    }

    @Test
    public void oneNameListeningForTwoClassesKeepsAHandlerForEach() {
        final List<String> got = new ArrayList<String>();
        EventBus.register("a", IntegerEvent.class, e -> got.add("i" + e.getValue()));
        EventBus.register("a", FloatEvent.class, e -> got.add("f" + e.getValue()));

        EventBus.post(new IntegerEvent(7));
        // The FloatEvent registration under the same name did not replace the IntegerEvent one.
        assertEquals(List.of("i7"), got);
    }
}
