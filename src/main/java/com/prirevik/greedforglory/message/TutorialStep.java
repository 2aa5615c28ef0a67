/*
 * Lists the tutorial steps as enum constants and keeps one shared copy of values() for index
 * lookups.
 */
package com.prirevik.greedforglory.message;

public enum TutorialStep
{
    /**
     * Declaration order fixes the ordinals: START is 0, and V2_SELECT_WIZARD, the 44th constant,
     * is 43.
     */
    START,
    END,
    INTRO,
    ORC,
    BUILD_BALLISTA,
    PLACE_BALLISTA,
    FINISH_BALLISTA,
    ORC_ATTACK,
    REPAIR_ORC_ATTACK,
    ATTACK_ORCS,
    DEPLOY_WIZARDS,
    NEW_BUILDER,
    FINISH_BUILDER,
    IRON_INTRO,
    BUILD_QUARRY,
    PLACE_QUARRY,
    FINISH_QUARRY,
    STOCKPILE_INTRO,
    BUILD_STOCKPILE,
    PLACE_STOCKPILE,
    FINISH_STOCKPILE,
    BUILD_HOARD,
    PLACE_HOARD,
    FINISH_HOARD,
    ORC_GOLD,
    BUILD_BARRACKS,
    PLACE_BARRACKS,
    FINISH_BARRACKS,
    TRAIN_TROOPS_INTRO,
    FINISH_TRAINING,
    TRAIN_COMPLETE,
    ATTACK_INTRO,
    ATTACK_FINISH,
    ENTER_NAME,
    UPGRADE_INTRO,
    UPGRADE_FINISH,
    UPGRADE_COMPLETE,
    GOODBYE,
    SKIP,
    V2_ALLY_HELP,
    V2_REVENGE_VICTORY,
    V2_START_BUILDING,
    V2_DEPLOY_DRAGON,
    V2_SELECT_WIZARD;
    
    /**
     * Built once when the class loads. values() returns a new array on every call, and this field
     * avoids that. Every caller gets this same array, so writing into it changes it for all of
     * them.
     */
    private static com.prirevik.greedforglory.message.TutorialStep[] cachedValues = values();
    
    public static com.prirevik.greedforglory.message.TutorialStep[] getCachedValues()
    {
        return cachedValues;
    }

    /**
     * Returns the same shared array as getCachedValues.
     */
    public static TutorialStep[] cachedValues() {
        return getCachedValues();
    }
}
