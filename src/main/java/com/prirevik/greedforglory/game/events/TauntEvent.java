/*
 * Pooled target event for a barracks building, with a public flag cleared on reset.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.BarracksBuilding;

public class TauntEvent extends PooledTargetEvent<BarracksBuilding> {

    public boolean flag;

    @Override
    public void reset() {
        super.reset();
        flag = false;
    }

}
