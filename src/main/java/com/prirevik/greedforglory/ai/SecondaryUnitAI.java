/*
 * Gives AttackBehavior a second class name; constructing one only passes the unit type on to
 * AttackBehavior.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.message.UnitType;

/**
 * The name the behaviour tables use for {@link AttackBehavior}.
 */
public class SecondaryUnitAI extends AttackBehavior {
    public SecondaryUnitAI(UnitType unitType) {
        super(unitType);
    }
}
