/*
 * Adds no behaviour; the unit type goes straight to the HealerTargetingAi constructor.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.message.UnitType;

/**
 * The name the behaviour tables use for {@link HealerTargetingAi}.
 */
public class HealerAi extends HealerTargetingAi {
    public HealerAi(UnitType unitType) {
        super(unitType);
    }
}
