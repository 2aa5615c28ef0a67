package com.prirevik.greedforglory.tutorial;

import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.BuildingInstance;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.Localizer;

import java.util.HashSet;
import java.util.Set;

public class TutorialFlow2 extends TutorialFlow {
    /**
     * Order here is the tutorial order. nextStep, getPrevious and canTransition all work from
     * array position, so inserting or moving an entry changes every comparison. Steps not listed
     * here, such as BUILD_STOCKPILE, ORC_GOLD and V2_START_BUILDING, have no position.
     */
    TutorialStep[] steps = {
            TutorialStep.START,
            TutorialStep.BUILD_BALLISTA,
            TutorialStep.PLACE_BALLISTA,
            TutorialStep.FINISH_BALLISTA,
            TutorialStep.BUILD_HOARD,
            TutorialStep.PLACE_HOARD,
            TutorialStep.FINISH_HOARD,
            TutorialStep.V2_ALLY_HELP,
            TutorialStep.ATTACK_ORCS,
            TutorialStep.V2_DEPLOY_DRAGON,
            TutorialStep.V2_SELECT_WIZARD,
            TutorialStep.DEPLOY_WIZARDS,
            TutorialStep.V2_REVENGE_VICTORY,
            TutorialStep.NEW_BUILDER,
            TutorialStep.FINISH_BUILDER,
            TutorialStep.BUILD_QUARRY,
            TutorialStep.PLACE_QUARRY,
            TutorialStep.FINISH_QUARRY,
            TutorialStep.BUILD_BARRACKS,
            TutorialStep.PLACE_BARRACKS,
            TutorialStep.FINISH_BARRACKS,
            TutorialStep.TRAIN_TROOPS_INTRO,
            TutorialStep.FINISH_TRAINING,
            TutorialStep.TRAIN_COMPLETE,
            TutorialStep.ATTACK_INTRO,
            TutorialStep.ATTACK_FINISH,
            TutorialStep.ENTER_NAME,
            TutorialStep.UPGRADE_INTRO,
            TutorialStep.UPGRADE_FINISH,
            TutorialStep.UPGRADE_COMPLETE,
            TutorialStep.GOODBYE,
            TutorialStep.END
    };

    /**
     * playerState is not used. Every key goes through the V2 tutorial table.
     */
    @Override
    public String localize(PlayerState playerState, String key) {
        return Localizer.getTutorialV2String(key);
    }

    /**
     * Returns a new set on each call: 5 level-1 wizards and 1 level-1 dragon.
     */
    @Override
    public Set<UnitSummaryMessage> getUnlocks() {
        Set<UnitSummaryMessage> unlocks = new HashSet<UnitSummaryMessage>();

        UnitSummaryMessage wizards = new UnitSummaryMessage();
        wizards.count = 5;
        wizards.level = 1;
        wizards.type = UnitType.WIZARD;
        unlocks.add(wizards);

        UnitSummaryMessage dragons = new UnitSummaryMessage();
        dragons.count = 1;
        dragons.level = 1;
        dragons.type = UnitType.DRAGON;
        unlocks.add(dragons);

        return unlocks;
    }

    /**
     * Maps the step's title pose to a value. Every current title matches a branch, so the 0.9
     * start value is always replaced. Any other title gives 1.
     */
    @Override
    public float getProgress(TutorialStep step) {
        float progress = 0.9f;
        String title = getTitle(step);
        if (title.equals("tutorial/new_tutorial_ranger_pose_battlestance")) {
            progress = 0.8f;
        } else if (title.equals("tutorial/new_tutorial_ranger_pose_bow")) {
            progress = 0.65f;
        } else if (title.equals("tutorial/new_tutorial_ranger_pose_conversation")) {
            progress = 0.9f;
        } else if (title.equals("tutorial/new_tutorial_ranger_pose_point")) {
            progress = 0.9f;
        } else {
            progress = 1f;
        }
        return progress; 
    }

    @Override
    public boolean isHidden(TutorialStep step) {
        switch(step) {
        case DEPLOY_WIZARDS:
        case V2_DEPLOY_DRAGON:
        case ATTACK_FINISH:
        case ATTACK_INTRO:
            return true;
        }

        return false;
    }

    /**
     * Every step gets DRAGON, whatever step is passed.
     */
    @Override
    public UnitType getUnitType(TutorialStep step) {
        return UnitType.DRAGON;
    }

    public static boolean isBuildOrderStep(TutorialStep step) {
        switch(step) {
        case BUILD_BALLISTA:
        case BUILD_BARRACKS:
        case BUILD_HOARD:
        case BUILD_QUARRY:
        case BUILD_STOCKPILE:
        case NEW_BUILDER:
            return true;
        }

        return false;
    }

    @Override
    public String getTitle(TutorialStep step) {
        String title;
        switch(step) {
        case START:
        case TRAIN_TROOPS_INTRO:
        case V2_REVENGE_VICTORY: 
        case GOODBYE:
            title = "tutorial/new_tutorial_ranger_pose_bow";
            break;
        case BUILD_BALLISTA:
        case BUILD_BARRACKS:
        case BUILD_HOARD:
        case BUILD_QUARRY:
        case FINISH_BALLISTA:
        case FINISH_QUARRY:
        case FINISH_BARRACKS:
        case NEW_BUILDER:
        case TRAIN_COMPLETE:
        case UPGRADE_INTRO: 
            title = "tutorial/new_tutorial_ranger_pose_point";
            break;
        case ATTACK_INTRO:
        case ATTACK_ORCS:
        case ORC_GOLD: 
            title = "tutorial/new_tutorial_ranger_pose_battlestance";
            break;
        default: 
            title = "tutorial/new_tutorial_ranger_pose_conversation";
        }

        return title;
    }

    /**
     * UPGRADE_INTRO gets a longer negative delay than the -0.05 default.
     */
    @Override
    public float getDelay(TutorialStep step) {
        switch(step) {
        case UPGRADE_INTRO:
            return -0.25f;
        default: 
            return -0.05f;
        }
    }

    /**
     * Returns the entry after step in the steps array. A step not in the array has no successor
     * and throws.
     */
    @Override
    public TutorialStep nextStep(TutorialStep step) {
        boolean found = false;
        // END is last, so the scan below would find it and then run off the end of the array.
        if (step == TutorialStep.END) {
            throw new IllegalArgumentException("There is no step after END");
        }
        for (TutorialStep s : steps) {
            if (found) {
                return s;
            }
            if (s == step) {
                found = true;
            }
        }
        throw new IllegalArgumentException("Could not find step after " + step.name());
    }

    /**
     * For the second entry, prev is still its START seed, so the result is START. A step not in
     * the array throws.
     */
    @Override
    public TutorialStep getPrevious(TutorialStep step) {
        if (step == TutorialStep.START) {
            throw new IllegalArgumentException("There is no step before START");
        }
        TutorialStep prev = TutorialStep.START;
        for (TutorialStep s : steps) {
            if (step == s) {
                return prev;
            }
            prev = s;
        }
        throw new IllegalArgumentException("Could not find step before " + step.name());
    }

    /**
     * Null is accepted here and treated as not skippable. The other switch methods would throw on
     * null.
     */
    @Override
    public boolean isSkippable(TutorialStep step) {
        if (step != null) {
            switch (step) {
            case GOODBYE:
            case UPGRADE_COMPLETE:
            case UPGRADE_FINISH: 
            case UPGRADE_INTRO:
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isInteractive(TutorialStep step) {
        return false;
    }

    @Override
    public boolean isHighlighted(TutorialStep step) {
        switch(step) {
        case START:
        case ATTACK_ORCS:
        case TRAIN_COMPLETE:
        case ATTACK_FINISH:
        case GOODBYE:
        case V2_ALLY_HELP:
        case V2_REVENGE_VICTORY: 
        case ORC_GOLD:
        case UPGRADE_COMPLETE:
        case V2_START_BUILDING:
            return true;
        }

        return false;
    }

    @Override
    public boolean isWaiting(TutorialStep step) {
        switch (step) {
        case BUILD_BALLISTA:
        case FINISH_BALLISTA:
        case PLACE_BALLISTA:
        case BUILD_BARRACKS:
        case FINISH_BARRACKS:
        case PLACE_BARRACKS:
        case UPGRADE_INTRO: 
        case UPGRADE_FINISH:
        case UPGRADE_COMPLETE: 
        case V2_START_BUILDING:
        case FINISH_TRAINING:
        case FINISH_QUARRY:
        case FINISH_HOARD:
        case TRAIN_TROOPS_INTRO:
        case TRAIN_COMPLETE:
        case V2_ALLY_HELP:
        case START:
        case ATTACK_FINISH:
        case GOODBYE:
        case PLACE_QUARRY:
        case BUILD_QUARRY:
        case PLACE_HOARD:
        case BUILD_HOARD: 
        case NEW_BUILDER:
        case FINISH_BUILDER:
        case V2_REVENGE_VICTORY:
        case ORC_GOLD:
        case ATTACK_ORCS:
            return true;
        }

        return false;
    }

    @Override
    public boolean isTimed(TutorialStep step) {
        switch (step) {
        case ATTACK_ORCS:
            return true;
        }

        return false;
    }
    
    @Override
    public boolean isLocked(TutorialStep step) {
        switch (step) {
        case BUILD_BALLISTA:
        case BUILD_BARRACKS:
        case BUILD_HOARD:
        case BUILD_QUARRY:
        case BUILD_STOCKPILE:
        case NEW_BUILDER:
            return true;
        }
        return false;
    }

    @Override
    public boolean isRepeatable(TutorialStep step) {
        switch (step) {
        case PLACE_QUARRY:
        case PLACE_HOARD:
        case PLACE_BARRACKS:
        case PLACE_BALLISTA:
        case PLACE_STOCKPILE:
        case FINISH_BUILDER:
            return true;
        }
        return false;
    }

    @Override
    public boolean isOptional(TutorialStep step) {
        switch (step) {
        case FINISH_TRAINING:
        case FINISH_BARRACKS:
        case FINISH_QUARRY:
        case FINISH_HOARD:
        case FINISH_BALLISTA:
        case UPGRADE_FINISH:
        case FINISH_STOCKPILE:
            return true;
        default:
            break;
        }
        return false;
    }

    /**
     * ENTER_NAME is the only blocking step.
     */
    @Override
    public boolean isBlocking(TutorialStep step) {
        return step == TutorialStep.ENTER_NAME;
    }

    /**
     * Works out the step to show from the current base. At level 2 or higher the tutorial jumps to
     * UPGRADE_COMPLETE. Otherwise, steps already satisfied by existing buildings are skipped, and
     * steps whose building is missing are rolled back.
     */
    @Override
    public TutorialStep resolveStep(TutorialStep step, MainGame game, Battle battle, Entity entity, NamePopupListener popupListener) {
        if(battle.getTownCenterLevel() > 1) {
            if (step != TutorialStep.END) {
                // Each skipped step is reported as removed before moving on. The loop assumes step
                // lies at or before UPGRADE_COMPLETE in the array: from GOODBYE, nextStep reaches
                // END and then throws.
                while (step != TutorialStep.UPGRADE_COMPLETE) {
                    popupListener.onStateRemoved(step);
                    step = nextStep(step);
                }
                popupListener.onStateChanged(step);
            }
        } else {
            // The battle sub-steps are not resumed directly. Resolving lands back on ATTACK_ORCS.
            switch(step) {
            case DEPLOY_WIZARDS:
            case V2_DEPLOY_DRAGON:
            case V2_SELECT_WIZARD: 
                step = TutorialStep.ATTACK_ORCS;
                break;
            }
    
            // Only applies while step is still before ATTACK_FINISH, so a later step is never
            // pulled backward.
            if (entity instanceof PlayerState && canTransition(TutorialStep.ATTACK_FINISH, step)) {
                PlayerState player = (PlayerState)entity;
                Array<BuildingInstance> strongholds = player.getBuildings(BuildingType.ORC_STRONGHOLD.ordinal());
                // null: the village has no stronghold.
                for (BuildingInstance instance : strongholds == null ? new Array<BuildingInstance>() : strongholds) {
                    if (instance.type == BuildingType.ORC_STRONGHOLD &&
                        instance.level > 0) {
                        step = advanceTo(step, TutorialStep.ATTACK_FINISH, popupListener);
                        break;
                    }
                }
            }
    
            // A placed ballista, finished or not, means the build and place prompts are done.
            // Targeting nextStep(FINISH_BALLISTA) skips past the finish step as well. The three
            // blocks below do the same for the hoard, quarry and barracks.
            if (step == TutorialStep.BUILD_BALLISTA || step == TutorialStep.PLACE_BALLISTA) {
                if (countBuildings(battle, BuildingType.BALLISTA, false) > 0) {
                    step = advanceTo(step, nextStep(TutorialStep.FINISH_BALLISTA), popupListener);
                }
            }
    
            if (step == TutorialStep.BUILD_HOARD|| step == TutorialStep.PLACE_HOARD) {
                if (countBuildings(battle, BuildingType.GOLD_HOARD, false) > 0) {
                    step = advanceTo(step, nextStep(TutorialStep.FINISH_HOARD), popupListener);
                }
            }

            if (step == TutorialStep.BUILD_QUARRY|| step == TutorialStep.PLACE_QUARRY) {
                if (countBuildings(battle, BuildingType.IRON_QUARRY, false) > 0) {
                    step = advanceTo(step, nextStep(TutorialStep.FINISH_QUARRY), popupListener);
                }
            }

            if (step == TutorialStep.BUILD_BARRACKS || step == TutorialStep.PLACE_BARRACKS) {
                if (countBuildings(battle, BuildingType.BARRACKS, false) > 0) {
                    step = advanceTo(step, nextStep(TutorialStep.FINISH_BARRACKS), popupListener);
                }
            }
            
            // At FINISH_QUARRY with no quarry at all, go back to placing it. With a completed
            // quarry (the true count), move on. An unfinished quarry stays on this step. The next
            // three blocks follow the same rule.
            if (step == TutorialStep.FINISH_QUARRY) {
                if (countBuildings(battle, BuildingType.IRON_QUARRY, false) == 0) {
                    step = TutorialStep.PLACE_QUARRY;
                } else if (countBuildings(battle, BuildingType.IRON_QUARRY, true) > 0) {
                    step = advanceTo(step, nextStep(step), popupListener);
                }
            }
            
            if (step == TutorialStep.FINISH_HOARD) {
                if (countBuildings(battle, BuildingType.GOLD_HOARD, false) == 0) {
                    step = TutorialStep.PLACE_HOARD;
                } else if (countBuildings(battle, BuildingType.GOLD_HOARD, true) > 0) {
                    step = advanceTo(step, nextStep(step), popupListener);
                }
            }
            
            if (step == TutorialStep.FINISH_BARRACKS) {
                if (countBuildings(battle, BuildingType.BARRACKS, false) == 0) {
                    step = TutorialStep.PLACE_BARRACKS;
                } else if (countBuildings(battle, BuildingType.BARRACKS, true) > 0) {
                    step = advanceTo(step, nextStep(step), popupListener);
                }
            }
            
            if (step == TutorialStep.FINISH_BALLISTA) {
                if (countBuildings(battle, BuildingType.BALLISTA, false) == 0) {
                    step = TutorialStep.PLACE_BALLISTA;
                } else if (countBuildings(battle, BuildingType.BALLISTA, true) > 0) {
                    step = advanceTo(step, nextStep(step), popupListener);
                }
            }
    
    
            // Checks run in array order, so a step advanced earlier here can still be caught by
            // the FINISH checks that follow it.
            step = advanceUntilBlocked(battle, entity, step, popupListener);
    
            // Fall back to the earliest step whose required building is still missing
            if (canTransition(step, TutorialStep.UPGRADE_COMPLETE) && battle.getTownCenterLevel() < 2) {
                step = TutorialStep.UPGRADE_INTRO;
            }
            else if (canTransition(step, TutorialStep.FINISH_BUILDER) && countBuildings(battle, BuildingType.BUILDER_SHOP, false) < 2) {
                step = TutorialStep.NEW_BUILDER;
            }
            else if (canTransition(step, TutorialStep.FINISH_BALLISTA) && countBuildings(battle, BuildingType.BALLISTA, false) < 1) {
                step = TutorialStep.BUILD_BALLISTA;
            }
            else if (canTransition(step, TutorialStep.FINISH_HOARD) && countBuildings(battle, BuildingType.GOLD_HOARD, false) < 1) {
                step = TutorialStep.BUILD_HOARD;
            }
            else if (canTransition(step, TutorialStep.FINISH_QUARRY) && countBuildings(battle, BuildingType.IRON_QUARRY, false) < 1) {
                step = TutorialStep.BUILD_QUARRY;
            }
            else if ((canTransition(step, TutorialStep.FINISH_BARRACKS) || canTransition(step, TutorialStep.FINISH_TRAINING))
                    && countBuildings(battle, BuildingType.BARRACKS, false) == 0) {
                step = TutorialStep.BUILD_BARRACKS;
            }
            else {
                // Mid-action steps with no saved progress restart at their build prompt.
                // PLACE_QUARRY ends on the default break, which gives the same result as a break
                // of its own.
                switch (step) {
                case DEPLOY_WIZARDS:
                    step = TutorialStep.ATTACK_ORCS;
                    break;
                case FINISH_BUILDER:
                    step = TutorialStep.NEW_BUILDER;
                    break;
                case PLACE_BARRACKS:
                    step = TutorialStep.BUILD_BARRACKS;
                    break;
                case PLACE_HOARD:
                    step = TutorialStep.BUILD_HOARD;
                    break;
                case PLACE_BALLISTA:
                    step = TutorialStep.BUILD_BALLISTA;
                    break;
                case PLACE_QUARRY:
                    step = TutorialStep.BUILD_QUARRY;
                default:
                    break;
                }
            }
        }
        return step;
    }

    /**
     * True only when step sits strictly later in the steps array than other. Example: FINISH_HOARD
     * (index 6) against FINISH_BALLISTA (index 3) gives true, and the same step on both sides
     * gives false. A step missing from the array keeps index 0, so it compares like START.
     */
    @Override
    public boolean canTransition(TutorialStep step, TutorialStep other) {
        int i = 0;
        int stepIndex = 0;
        int otherIndex = 0;
        for (TutorialStep s : steps) {
            if (s == step) {
                stepIndex = i;
            }
            if (s == other) {
                otherIndex = i;
            }
            i++;
        }
        return stepIndex > otherIndex;
    }


    /**
     * Available when there is no session, or when the session's tutorial has already reached END.
     */
    @Override
    public boolean isAvailable(MainGame game) {
        return game.getGameSession() == null || game.getGameSession().tutorialStep == TutorialStep.END;
    }

    @Override
    public boolean isBuildOnly(TutorialStep step) {
        switch (step) {
        case START:
        case TRAIN_COMPLETE:
            return true;
        default:
            break;
        }
        return false;
    }

    /**
     * Begins at V2_DEPLOY_DRAGON. At level 1, resolveStep redirects that step to ATTACK_ORCS.
     */
    @Override
    public TutorialStep getStartStep() {
        return TutorialStep.V2_DEPLOY_DRAGON;
    }
}
