/*
 * Tests that a RequirementTracker built with 7L stays satisfied while each entry's two values
 * match, even when a key repeats, and fails once a gold entry adds 500 against 499.
 */
package com.prirevik.greedforglory.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RequirementTrackerTest {

    @Test
    public void keyWithDifferingValuesFailsTheReplayCheck() {
        RequirementTracker tracker = new RequirementTracker(7L);
        tracker.addEntry("gold", 500, 500);
        tracker.addEntry("stars", 3, 3);
        tracker.addEntry("gold", 500, 500);
        assertTrue(tracker.allSatisfied());

        tracker.addEntry("gold", 500, 499);
        assertFalse(tracker.allSatisfied());
    }
}
