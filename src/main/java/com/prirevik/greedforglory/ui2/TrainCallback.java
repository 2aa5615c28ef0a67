/*
 * Callback for training requests: troopCount is housing, and actualUnitCount is units.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.message.UnitType;

public interface TrainCallback {
    public boolean onTrain (UnitType unit, int troopCount, int pointer, int actualUnitCount);
}
