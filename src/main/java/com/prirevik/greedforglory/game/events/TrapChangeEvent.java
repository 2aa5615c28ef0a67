/*
 * Hands the trap, a ProductionBuilding, and the TrapField that changed to the ProductionTrapEvent
 * constructor; it adds no state.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.ProductionBuilding;
import com.prirevik.greedforglory.game.entity.TrapField;

/**
 * One of a trap's fields changed.
 */
public class TrapChangeEvent extends ProductionTrapEvent {
    public TrapChangeEvent(ProductionBuilding trap, TrapField field) {
        super(trap, field);
    }
}
