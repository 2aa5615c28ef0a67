/*
 * Abstract base for one tutorial sequence: subclasses supply the step order (nextStep,
 * getPrevious), per-step flags, titles and text, while this class maps steps to building types and
 * skips steps the battle already satisfies. advance takes nextStep of the current step, passes it
 * to advanceUntilBlocked, then reports the result to the NamePopupListener. checkBuildingComplete
 * reacts to a finished building by either requesting an attack or jumping to the matching FINISH_
 * step. Building counts come from countBuildings, which reads battle.getBuildings() and treats
 * getStart() > 0 as unfinished.
 */
package com.prirevik.greedforglory.tutorial;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;

import java.util.Set;

/**
 * Defines the behavior of a particular tutorial sequence within the game.
 */
public abstract class TutorialFlow {
    public abstract TutorialStep nextStep(TutorialStep current);

    public abstract TutorialStep resolveStep(TutorialStep step, MainGame game, Battle battle, Entity entity, NamePopupListener listener);

    public abstract String localize(PlayerState playerState, String name);

    public abstract Set<UnitSummaryMessage> getUnlocks();

    public abstract boolean canTransition(TutorialStep current, TutorialStep next);

    public abstract boolean isAvailable(MainGame game);

    public abstract TutorialStep getStartStep();

    public abstract TutorialStep getPrevious(TutorialStep currentStep);

    public abstract boolean isSkippable(TutorialStep currentStep);

    public abstract boolean isInteractive(TutorialStep currentStep);

    public abstract boolean isHighlighted(TutorialStep currentStep);

    public abstract boolean isWaiting(TutorialStep currentStep);

    public abstract boolean isTimed(TutorialStep currentStep);

    public abstract boolean isLocked(TutorialStep currentStep);

    /**
     * Maps the BUILD_ steps and NEW_BUILDER to the building each one asks for; every other step
     * yields DEFAULT, not null, and a null step throws NullPointerException from the enum switch.
     */
    public BuildingType toBuildingType(TutorialStep step) {
        switch (step) {
            case BUILD_BALLISTA:
                return BuildingType.BALLISTA;
            case BUILD_BARRACKS:
                return BuildingType.BARRACKS;
            case BUILD_HOARD:
                return BuildingType.GOLD_HOARD;
            case BUILD_QUARRY:
                return BuildingType.IRON_QUARRY;
            case BUILD_STOCKPILE:
                return BuildingType.IRON_PIT;
            case NEW_BUILDER:
                return BuildingType.BUILDER_SHOP;
            default:
                return BuildingType.DEFAULT;
        }
    }

    public abstract String getTitle(TutorialStep step);

    public abstract float getProgress(TutorialStep step);

    public abstract boolean isHidden(TutorialStep step);

    public abstract UnitType getUnitType(TutorialStep currentStep);

    public abstract boolean isBuildOnly(TutorialStep currentStep);

    public abstract boolean isRepeatable(TutorialStep currentStep);

    /**
     * 0.3 for every step unless a subclass overrides it.
     */
    public float getDelay(TutorialStep step) {
        return 0.3F;
    }

    public abstract boolean isOptional(TutorialStep currentStep);

    public abstract boolean isBlocking(TutorialStep currentStep);

    // Building type that the given step counts toward.
    public BuildingType getBuildingType(TutorialStep step) {
        // PLACE_, BUILD_, FINISH_ and intro steps share one building type; a null step or any
        // unlisted step gives null, and advanceUntilBlocked stops on that null.
        if (step != null) {
            switch (step) {
                case BUILD_QUARRY:
                case FINISH_QUARRY:
                case PLACE_QUARRY:
                    return BuildingType.IRON_QUARRY;
                case ORC_GOLD:
                case BUILD_BARRACKS:
                case FINISH_BARRACKS:
                case PLACE_BARRACKS:
                    return BuildingType.BARRACKS;
                case BUILD_STOCKPILE:
                case FINISH_STOCKPILE:
                case STOCKPILE_INTRO:
                case PLACE_STOCKPILE:
                    return BuildingType.IRON_PIT;
                case BUILD_HOARD:
                case IRON_INTRO:
                case FINISH_HOARD:
                case PLACE_HOARD:
                    return BuildingType.GOLD_HOARD;
                case NEW_BUILDER:
                case FINISH_BUILDER:
                    return BuildingType.BUILDER_SHOP;
            }
        }
        return null;
    }

    /**
     * Building the step waits on finishing; unlike getBuildingType it also covers the training
     * steps (BARRACKS) and the upgrade steps (TOWN_CENTER), and it returns null for null or
     * unlisted steps.
     */
    public BuildingType getFinishedBuildingType(TutorialStep step) {
        if (step != null) {
            switch (step) {
                case FINISH_QUARRY:
                    return BuildingType.IRON_QUARRY;
                case FINISH_BARRACKS:
                case TRAIN_TROOPS_INTRO:
                case FINISH_TRAINING:
                    return BuildingType.BARRACKS;
                case FINISH_HOARD:
                    return BuildingType.GOLD_HOARD;
                case FINISH_STOCKPILE:
                    return BuildingType.IRON_PIT;
                case FINISH_BUILDER:
                    return BuildingType.BUILDER_SHOP;
                case FINISH_BALLISTA:
                    return BuildingType.BALLISTA;
                case UPGRADE_INTRO:
                case UPGRADE_FINISH:
                    return BuildingType.TOWN_CENTER;
            }
        }

        return null;
    }

    /**
     * Counts entries in battle.getBuildings() whose getState() equals buildingType; with
     * finishedOnly, entries with getStart() > 0 are skipped. Example: two barracks with starts 5
     * and 0 give 1 when finishedOnly is set and 2 when it is not.
     */
    protected int countBuildings(Battle battle, BuildingType buildingType, boolean finishedOnly) {
        int retVal = 0;
        for (PlayerState2 state : battle.getBuildings()) {
            if (state.getState() == buildingType) {
                if (finishedOnly && state.getStart() > 0) {
                    continue;
                }
                ++retVal;
            }
        }
        return retVal;
    }

    /**
     * If the tutorial already sits on the matching FINISH_ step, the listener is asked to start
     * the attack; otherwise the tutorial jumps to that FINISH_ step. Types not listed, such as
     * BUILDER_SHOP or TOWN_CENTER, trigger nothing.
     */
    public void checkBuildingComplete(PlayerState2 state, TutorialStep currentStep, NamePopupListener name) {
        BuildingType type = state.getState();

        switch (type) {
            case IRON_QUARRY:
                if (currentStep == TutorialStep.FINISH_QUARRY) {
                    name.onAttackRequested();
                } else if (countBuildings(state.getBattle(), type, true) <= 1) {
                    name.onStateChanged(TutorialStep.FINISH_QUARRY);
                }
                break;
            case GOLD_HOARD:
                if (currentStep == TutorialStep.FINISH_HOARD) {
                    name.onAttackRequested();
                } else if (countBuildings(state.getBattle(), type, true) <= 1) {
                    name.onStateChanged(TutorialStep.FINISH_HOARD);
                }
                break;
            case IRON_PIT:
                if (currentStep == TutorialStep.FINISH_STOCKPILE) {
                    name.onAttackRequested();
                } else if (countBuildings(state.getBattle(), type, true) <= 1) {
                    name.onStateChanged(TutorialStep.FINISH_STOCKPILE);
                }
                break;
            case BARRACKS:
                if (currentStep == TutorialStep.FINISH_BARRACKS) {
                    name.onAttackRequested();
                } else if (countBuildings(state.getBattle(), type, true) <= 1) {
                    name.onStateChanged(TutorialStep.FINISH_BARRACKS);
                }
                break;
            case BALLISTA:
                if (currentStep == TutorialStep.FINISH_BALLISTA) {
                    name.onAttackRequested();
                } else if (countBuildings(state.getBattle(), type, true) <= 1) {
                    name.onStateChanged(TutorialStep.FINISH_BALLISTA);
                }
                break;
        }
    }

    /**
     * Starts from nextStep(step), so the given step is always left, then keeps skipping satisfied
     * steps; the old and new step go to onStateTransition, and reaching END is also announced
     * through onStateChanged.
     */
    public TutorialStep advance(Battle battle, Entity entity, TutorialStep step, NamePopupListener listener) {
        TutorialStep next = advanceUntilBlocked(battle, entity, nextStep(step), listener);

        listener.onStateTransition(step, next);

        if (next == TutorialStep.END) {
            listener.onStateChanged(TutorialStep.END);
        }

        return next;
    }

    /**
     * Loops until it reaches a step whose requirement is not yet met; only the break below leaves
     * the loop.
     */
    protected TutorialStep advanceUntilBlocked(Battle battle, Entity entity, TutorialStep step, NamePopupListener listener) {
        do {
            // The training steps pass once at least 20 barracks report KNIGHT as their unit type;
            // with 19 the step falls through, getBuildingType returns null, and the loop stops
            // there.
            if (step == TutorialStep.FINISH_TRAINING || step == TutorialStep.TRAIN_TROOPS_INTRO) {
                int count = 0;
                for (BarracksBuilding building : battle.getBarracksBuildings()) {
                    if (building.getUnitType() == UnitType.KNIGHT) {
                        ++count;
                    }
                }

                if (count >= 20) {
                    listener.onStateRemoved(step);
                    step = nextStep(step);
                    continue;
                }
            }
            final BuildingType buildingType = getBuildingType(step);
            // The builder-shop steps need two shops, and all others need one. Example: NEW_BUILDER
            // with a single shop gives 1 < 2, so the tutorial waits.
            final int countNeeded = buildingType == BuildingType.BUILDER_SHOP ? 2 : 1;
            // optional is passed as finishedOnly, so optional steps count only finished buildings,
            // while other steps also count ones still under construction.
            final boolean optional = isOptional(step);
            // Only optional steps require that these be completed
            if (buildingType == null || countBuildings(battle, buildingType, optional) < countNeeded) {
                break;
            }

            boolean doRemove;

            // Only these intro steps are reported through onStateRemoved when skipped; any other
            // satisfied step is passed over without a callback.
            switch (step) {
                case IRON_INTRO:
                case STOCKPILE_INTRO:
                case ORC_GOLD:
                    doRemove = true;
                    break;
                default:
                    doRemove = false;
                    break;
            }

            if (doRemove) {
                listener.onStateRemoved(step);
            }

            step = nextStep(step);
        } while (true);
        return step;
    }

    /**
     * Reports every step from current up to, but not including, target through onStateRemoved and
     * returns target; when current already equals target nothing is reported. Target must be
     * reachable through nextStep.
     */
    protected TutorialStep advanceTo(TutorialStep current, TutorialStep target, NamePopupListener listener) {
        while (current != target) {
            listener.onStateRemoved(current);
            current = nextStep(current);
        }

        return current;
    }
}
