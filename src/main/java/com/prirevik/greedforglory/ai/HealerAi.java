package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.message.UnitType;

/**
 * The name the behaviour tables use for {@link UnitAi}.
 */
public class HealerAi extends UnitAi {
    public HealerAi(UnitType unitType) {
        super(unitType);
    }
}
