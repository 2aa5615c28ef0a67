/*
 * Paired event for a slow effect, with a public amount.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;

public class SlowEvent extends PairedTargetEvent<BuildingView, BarracksBuilding> {
    public int amount = 0;

    @Override
    public void reset() {
        super.reset();
        // The amount returns to 0 after the paired fields are cleared.
        this.amount = 0;
    }
}
