/*
 * Adds nothing of its own; construction just forwards the unit type to LevelOneAttackBehavior.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.message.UnitType;

/**
 * The name the behaviour tables use for {@link LevelOneAttackBehavior}.
 */
public class OwnHeroBehavior extends LevelOneAttackBehavior {
    public OwnHeroBehavior(UnitType unitType) {
        super(unitType);
    }
}
