package com.prirevik.greedforglory.tutorial;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;

import java.util.Set;

@SuppressWarnings("incomplete-switch")
public class TutorialManager {
    private static TutorialSequence sequence = new TutorialSequence();
    private static TutorialFlow2 flow2 = new TutorialFlow2();
    private static TutorialFlow activeFlow = sequence;

    /**
     * Switches to the second flow for the rest of the process; the entity argument is not read.
     */
    public static void setStrategy(Entity entity) {
        activeFlow = flow2;
    }

    /**
     * Returns the active flow's start step, not any saved progress.
     */
    public static TutorialStep getCurrentStep() {
        return activeFlow.getStartStep();
    }

    public static float getDelay(TutorialStep step) {
        return activeFlow.getDelay(step);
    }
    
    public static String getLocalizedName(PlayerState playerState, TutorialStep tutorialState) {
        return localize(tutorialState.name(), playerState);
    }
    
    public static String localize(String name, PlayerState playerState) {
        return activeFlow.localize(playerState, name);
    }

    public static TutorialStep getPrevious(TutorialStep step) {
        return activeFlow.getPrevious(step);
    }

    public static boolean isSkippable(TutorialStep tutorialState) {
        return activeFlow.isSkippable(tutorialState);
    }

    public static boolean isInteractive(TutorialStep step) {
        return activeFlow.isInteractive(step);
    }

    public static boolean isHighlighted(TutorialStep step) {
        return activeFlow.isHighlighted(step);
    }

    public static boolean isBuildOnly(TutorialStep tutorialState) {
        return activeFlow.isBuildOnly(tutorialState);
    }

    public static boolean isWaiting(TutorialStep step) {
        return activeFlow.isWaiting(step);
    }

    public static boolean isTimed(TutorialStep step) {
        return activeFlow.isTimed(step);
    }

    public static boolean isLocked(TutorialStep step) {
        return activeFlow.isLocked(step);
    }

    /**
     * Uses toBuildingType, so only BUILD steps map to a type; use getFinishedType for FINISH
     * steps.
     */
    public static BuildingType getBuildingType(TutorialStep step) {
        return activeFlow.toBuildingType(step);
    }

    public static boolean isRepeatable(TutorialStep tutorialState) {
        return activeFlow.isRepeatable(tutorialState);
    }

    public static boolean isBlocking(TutorialStep tutorialState) {
        return activeFlow.isBlocking(tutorialState);
    }

    public static BuildingType getFinishedType(TutorialStep tutorialState) {
        return activeFlow.getFinishedBuildingType(tutorialState);
    }

    public static String getTitle(TutorialStep step) {
        return activeFlow.getTitle(step);
    }
    
    /**
     * Returns the flow's progress value, which TutorialPanel uses for bubble
     * placement.
     */
    public static float getProgress(TutorialStep step) {
        return activeFlow.getProgress(step);
    }
    
    public static boolean isHidden(TutorialStep step) {
        return activeFlow.isHidden(step);
    }
    
    public static UnitType getUnitType(TutorialStep step) {
        return activeFlow.getUnitType(step);
    }

    public static TutorialStep resolveStep(TutorialStep step, MainGame main, Battle battle, Entity entity, NamePopupListener name) {
        return activeFlow.resolveStep(step, main, battle, entity, name);
    }

    public static boolean canTransition(TutorialStep currentStep, TutorialStep nextStep) {
        return activeFlow.canTransition(currentStep, nextStep);
    }

    public static void checkBuildingComplete(PlayerState2 state, TutorialStep currentStep, NamePopupListener name) {
        activeFlow.checkBuildingComplete(state, currentStep, name);
    }

    public static TutorialStep advance(Battle battle, Entity entity, TutorialStep step, NamePopupListener listener) {
        return activeFlow.advance(battle, entity, step, listener);
    }

    public static boolean isAvailable(MainGame main) {
        return activeFlow.isAvailable(main);
    }

    public static Set<UnitSummaryMessage> getUnlocks() {
        return activeFlow.getUnlocks();
    }

    /** A step of the base-building part of the tutorial, where only building is allowed. */
    public static boolean isBaseTutorialStep(TutorialStep step) {
        return activeFlow.isBuildOnly(step);
    }

    /** A step of the tutorial's attack part: the player is sent into a battle. */
    public static boolean isAttackTutorialStep(TutorialStep step) {
        switch (step) {
            case ATTACK_ORCS:
            case DEPLOY_WIZARDS:
            case ATTACK_INTRO:
            case ATTACK_FINISH:
            case V2_DEPLOY_DRAGON:
            case V2_SELECT_WIZARD:
                return true;
        }
        return false;
    }

    /** The build button is highlighted on the steps that ask for a new building. */
    public static boolean highlightsAttack(TutorialStep step) {
        return TutorialFlow2.isBuildOrderStep(step);
    }

    /**
     * The step on which the first scripted battle (against the orcs) starts: the active flow's
     * start step, the one SinglePlayerAttackScreen gives the tutorial's troops on (the step after
     * ATTACK_ORCS, whose panel button moves on to it).
     */
    public static TutorialStep getFirstBattleStep() {
        return getCurrentStep();
    }

    /** Quest hints show once the tutorial is over. */
    public static boolean shouldShowQuestHints(MainGame main) {
        return isAvailable(main);
    }

    /** The building the step waits on, which the village marks with the hint arrow; null if none. */
    public static BuildingType getHighlightedBuilding(TutorialStep step) {
        return activeFlow.getFinishedBuildingType(step);
    }

    /** Height of the hint above its building, as a fraction of the hint's own height. */
    public static float getHintOffset(TutorialStep step) {
        return activeFlow.getProgress(step);
    }

    /** The tutorial is over (BattleResultsDialog's name for isAvailable). */
    public static boolean isTutorialComplete(MainGame main) {
        return isAvailable(main);
    }

    /**
     * True while step still lies before limit in the active flow (START is before every step, END
     * after every step); e.g. isBefore(DEPLOY_WIZARDS, ATTACK_ORCS) is true.
     */
    public static boolean isBefore(TutorialStep limit, TutorialStep step) {
        return activeFlow.canTransition(limit, step);
    }

}
