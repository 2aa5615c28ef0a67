/*
 * Pooled event pairing a barracks with a boolean flag, set through the constructor or the setters.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.BarracksBuilding;

public class BarracksFlagEvent extends PooledEvent {

    private BarracksBuilding barracks;
    private boolean flag;

    /**
     * Leaves both fields at their defaults so a pool can create instances and fill them later.
     */
    public BarracksFlagEvent() {}

    public BarracksFlagEvent(BarracksBuilding barracks, boolean flag) {
        setBarracks(barracks);
        setFlag(flag);
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setBarracks(BarracksBuilding barracks) {
        this.barracks = barracks;
    }

    @Override
    public void reset() {
        // Clears to null and false, so a reused instance keeps no old barracks.
        this.barracks = null;
        this.flag = false;
    }

}
