/*
 * Pooled target event for a barracks building, with an enabled switch.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.BarracksBuilding;

public class SummonEvent extends PooledTargetEvent<BarracksBuilding> {

    private boolean enabled;

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @see PooledTargetEvent#reset()
     */
    @Override
    public void reset() {
        super.reset();
        // After the target is cleared, enabled returns to false, so a reused event starts
        // disabled.
        this.enabled = false;
    }

}
