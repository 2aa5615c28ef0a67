/*
 * Adds nothing of its own; construction just forwards the unit type to AttackBehavior.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.message.UnitType;

/**
 * The name the behaviour tables use for {@link AttackBehavior}.
 */
public class OwnUnitBehavior extends AttackBehavior {
    public OwnUnitBehavior(UnitType unitType) {
        super(unitType);
    }
}
