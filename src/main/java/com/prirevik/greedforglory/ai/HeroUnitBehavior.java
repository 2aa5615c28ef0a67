/*
 * Adds nothing of its own; construction just forwards the unit type to LevelOneUnitAI.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.message.UnitType;

/**
 * The name the behaviour tables use for {@link LevelOneUnitAI}.
 */
public class HeroUnitBehavior extends LevelOneUnitAI {
    public HeroUnitBehavior(UnitType unitType) {
        super(unitType);
    }
}
