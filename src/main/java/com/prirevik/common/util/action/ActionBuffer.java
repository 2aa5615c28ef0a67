/*
 * Keeps undo steps in the order they were recorded and runs them in reverse.
 */
package com.prirevik.common.util.action;

import java.util.ArrayList;
import java.util.List;

/**
 * Undo steps recorded while an action changes local state. {@link #rollback()} runs them newest
 * first, so each change is undone on the state it left behind.
 */
public class ActionBuffer {
    private final List<Runnable> rollbacks = new ArrayList<Runnable>();

    public void addRollback(Runnable rollback) {
        rollbacks.add(rollback);
    }

    /**
     * This is the live list, so adding or removing through it changes what rollback will run.
     */
    public List<Runnable> getRollbacks() {
        return rollbacks;
    }

    /** Runs every recorded undo step, newest first, then forgets them. */
    public void rollback() {
        for (int i = rollbacks.size() - 1; i >= 0; i--) {
            rollbacks.get(i).run();
        }
        // Cleared only after every step has run, so a second rollback does nothing; if a step
        // throws, the clear is skipped and all the steps stay recorded.
        rollbacks.clear();
    }

    /**
     * Drops the recorded steps without running them, which keeps the changes made so far.
     */
    public void clear() {
        rollbacks.clear();
    }
}
