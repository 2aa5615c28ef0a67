/*
 * Turns repeats on a row's train button into training requests. Each repeat's unit count is
 * converted to housing space and handed to the TrainCallback given at construction.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.greedforglory.message.UnitType;

/**
 * A repeat-press listener for the train buttons of the training dialog.
 */
class TrainButtonListener extends HoldRepeatListener {
    
    final TrainUnitRow row;
    private TrainCallback callback;
    private UnitType unitType;
    private int housingPerUnit;
    
    public TrainButtonListener (TrainUnitRow row, TrainCallback callback, UnitType type, int housingPerUnit) {
        super();
        this.row = row;
        this.callback = callback;
        this.unitType = type;
        this.housingPerUnit = housingPerUnit;
    }
    
    @Override
    protected boolean onRepeat(Actor actor, int doPointer, int doCount) {
        // The troop count is housingPerUnit times doCount, so housing 5 and 3 units gives 15. With
        // no callback the repeat reports false.
        return (callback != null) 
            ? callback.onTrain(unitType, this.housingPerUnit * doCount, doPointer, doCount)
            : false;
    }

    /**
     * Press and release need no action, because all work happens per repeat.
     */
    @Override
    protected void onPress(Actor actor) { }

    @Override
    protected void onRelease(Actor actor, int pointer) { }
    
}
