/*
 * Two stateless checks that place a tutorial step in one of two pose groups by comparing it with
 * fixed TutorialStep constants. A step outside both groups, including null, gets false from each
 * check.
 */
package com.prirevik.greedforglory.tutorial;

import com.prirevik.greedforglory.message.TutorialStep;

/**
 * Which way the ranger of the first tutorial stands on a step: turned towards the orcs instead of
 * pointing at the village (TutorialSequence.getTitle picks the turned pose for these). The steps
 * are those on which the second flow shows its battle stance, plus the orcs' arrival.
 */
final class TutorialSteps {
    /**
     * A private constructor means the class is never instantiated and serves only to hold its
     * static checks.
     */
    private TutorialSteps() {
    }

    /** The orcs arrive or attack the village: the ranger faces them. */
    static boolean isFacingAway(TutorialStep step) {
        return step == TutorialStep.ORC || step == TutorialStep.ORC_ATTACK;
    }

    /** The player is sent against the orcs: the ranger looks back over the shoulder. */
    static boolean isLookingBack(TutorialStep step) {
        return step == TutorialStep.ATTACK_INTRO || step == TutorialStep.ATTACK_ORCS || step == TutorialStep.ORC_GOLD;
    }
}
