/*
 * Pooled event pairing a barracks with a unit change type.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.UnitChangeType;

public class UnitChangeEvent extends PooledEvent {

    private BarracksBuilding barracks;
    private UnitChangeType changeType;

    /**
     * Leaves both fields null so a pool can create the instance and fill it through the setters.
     */
    public UnitChangeEvent() {}

    public UnitChangeEvent(BarracksBuilding barracks, UnitChangeType changeType) {
        setBarracks(barracks);
        setChangeType(changeType);
    }

    public BarracksBuilding getBarracks() {
        return this.barracks;
    }

    public UnitChangeType getChangeType() {
        return this.changeType;
    }

    // The unit and the change under the names the handlers read them by.
    public BarracksBuilding getEntity() {
        return getBarracks();
    }

    /**
     * Returns the change type, not a building, despite the target name.
     */
    public UnitChangeType getTarget() {
        return getChangeType();
    }

    public void setBarracks(BarracksBuilding barracks) {
        this.barracks = barracks;
    }

    public void setChangeType(UnitChangeType changeType) {
        this.changeType = changeType;
    }

    @Override
    public void reset() {
        // Both fields return to null, the same state the no-arg constructor leaves.
        this.barracks = null;
        this.changeType = null;
    }

}
