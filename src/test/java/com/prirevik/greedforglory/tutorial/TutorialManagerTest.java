/*
 * Tests TutorialManager's static step helpers. getPrevious steps back one place in the order and
 * throws IllegalArgumentException for START. isBefore compares positions in that order. The hint
 * methods map a step to the building the arrow points at, to whether the build button lights, and
 * to whether the step belongs to the attack part.
 */
package com.prirevik.greedforglory.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.TutorialStep;

import org.junit.Test;

/**
 * The first tutorial's step order and the village's tutorial hints (the build button highlight and
 * the arrow over the building a step waits on).
 */
public class TutorialManagerTest {

    @Test
    public void stepsRunBetweenStartAndEndInOrder() {
        // INTRO directly follows START, and END directly follows GOODBYE, which fixes both ends of
        // the order.
        assertEquals(TutorialStep.START, TutorialManager.getPrevious(TutorialStep.INTRO));
        assertEquals(TutorialStep.GOODBYE, TutorialManager.getPrevious(TutorialStep.END));
        assertEquals(TutorialStep.BUILD_BALLISTA, TutorialManager.getPrevious(TutorialStep.PLACE_BALLISTA));
        // fail runs only if getPrevious returns normally; the empty catch is what lets the test
        // pass.
        try {
            TutorialManager.getPrevious(TutorialStep.START);
            fail("START has no step before it");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void isBeforeHoldsOnlyForEarlierSteps() {
        // The second argument is the one tested for coming earlier. START and ATTACK_ORCS precede
        // DEPLOY_WIZARDS, while ATTACK_INTRO and END do not.
        assertTrue(TutorialManager.isBefore(TutorialStep.DEPLOY_WIZARDS, TutorialStep.ATTACK_ORCS));
        assertTrue(TutorialManager.isBefore(TutorialStep.DEPLOY_WIZARDS, TutorialStep.START));
        // A step is never before itself, so the comparison is strict.
        assertFalse(TutorialManager.isBefore(TutorialStep.DEPLOY_WIZARDS, TutorialStep.DEPLOY_WIZARDS));
        assertFalse(TutorialManager.isBefore(TutorialStep.DEPLOY_WIZARDS, TutorialStep.ATTACK_INTRO));
        assertFalse(TutorialManager.isBefore(TutorialStep.DEPLOY_WIZARDS, TutorialStep.END));
    }

    @Test
    public void villageHintsFollowTheStep() {
        // The arrow points at the building a FINISH (or upgrade/training) step waits on.
        assertEquals(BuildingType.BUILDER_SHOP, TutorialManager.getHighlightedBuilding(TutorialStep.FINISH_BUILDER));
        assertEquals(BuildingType.TOWN_CENTER, TutorialManager.getHighlightedBuilding(TutorialStep.UPGRADE_INTRO));
        assertEquals(BuildingType.BARRACKS, TutorialManager.getHighlightedBuilding(TutorialStep.TRAIN_TROOPS_INTRO));
        // A step that waits on no building gives null.
        assertNull(TutorialManager.getHighlightedBuilding(TutorialStep.INTRO));
        // The build button lights up only on the steps that order a new building.
        assertTrue(TutorialManager.highlightsAttack(TutorialStep.BUILD_BARRACKS));
        assertTrue(TutorialManager.highlightsAttack(TutorialStep.NEW_BUILDER));
        assertFalse(TutorialManager.highlightsAttack(TutorialStep.PLACE_BARRACKS));
        // isAttackTutorialStep separates the battle steps from the village ones.
        assertTrue(TutorialManager.isAttackTutorialStep(TutorialStep.ATTACK_ORCS));
        assertFalse(TutorialManager.isAttackTutorialStep(TutorialStep.BUILD_BALLISTA));
    }
}
