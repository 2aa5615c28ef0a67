/*
 * One-step action: on its first update it posts a unit event for its barracks, clears the barracks
 * queue and completes, passing the whole dt on as leftover time.
 */
package com.prirevik.greedforglory.ability;

import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;

public class DespawnAction extends SimAction<BarracksBuilding> {

    public DespawnAction(BarracksBuilding target) {
        super(target);
    }

    @Override
    public void update(long dt) {
        EventBus.post(EventFactory.createUnitEvent(target));
        target.clearQueue();
        this.complete(dt);
    }

    @Override
    protected void clearState() {
    }

}
