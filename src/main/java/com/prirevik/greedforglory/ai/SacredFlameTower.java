/*
 * Trap behaviour for the sacred flame trap: when TrapTargeting calls attack, it builds the trap's
 * effect, posts an event for it, and arms the trap.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.ai.EffectFactory;
import com.prirevik.greedforglory.ability.SacredFlameTrap;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.message.TrapType;

public class SacredFlameTower extends TrapTargeting {
    public SacredFlameTower() {
        super(TrapType.SACRED_FLAME);
    }

    @Override
    protected void attack(ProductionBuilding trap, BarracksBuilding target) {
        SacredFlameTrap trapAttack = EffectFactory.createAeEffect(trap);
        trap.setEffect(trapAttack);
        EventBus.post(EventFactory.createAxEvent(trapAttack));
        trap.setActive(true);
        // The queue count is set one below the trap's level cap, so a cap of 3 leaves a count of
        // 2.
        trap.setQueueCount(trap.getLevelCap() - 1);
    }
}
