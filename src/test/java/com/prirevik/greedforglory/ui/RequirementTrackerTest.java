package com.prirevik.greedforglory.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RequirementTrackerTest {

    @Test
    public void emptyTrackerIsSatisfied() {
        assertTrue(new RequirementTracker(1L).allSatisfied());
    }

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

    @Test
    public void valuesAreComparedWithTheFirstObservedValueNotTheExpectedOne() {
        RequirementTracker tracker = new RequirementTracker(3L);
        // The expected value of a later call is ignored: only the observed values must agree.
        tracker.addEntry("units", 10, 12);
        tracker.addEntry("units", 99, 12);
        assertTrue(tracker.allSatisfied());
    }
}
