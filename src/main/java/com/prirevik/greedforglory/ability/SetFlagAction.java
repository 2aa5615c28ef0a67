/*
 * Marks its production building ready on its first update and completes at once, passing the whole
 * dt on as leftover time.
 */
package com.prirevik.greedforglory.ability;

import com.prirevik.greedforglory.game.entity.ProductionBuilding;

public class SetFlagAction extends SimAction<ProductionBuilding> {

    @Override
    public void update(long dt) {
        target.setReady(true);
        complete(dt);
    }

    @Override
    protected void clearState() { /* do nothing, this action is stateless */
    }

}
