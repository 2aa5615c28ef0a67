/*
 * Singleton stats handler for TRAP_SHOP, with the same key set as WarCampStats, CAPACITY included.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

public class TrapShopStats extends BaseBuildingStats {

    private static TrapShopStats instance = new TrapShopStats("FOURTEEN", "trapshopstats.tab");

    public static TrapShopStats getInstance() {
        return instance;
    }

    protected TrapShopStats(String enumValue, String baseName) {
        // The keys are held in an EnumSet, so their order in EnumSet.of doesn't matter. Iteration
        // follows StatKey's declaration order.
        super(baseName, enumValue, EnumSet.of(StatKey.HP, StatKey.COST, StatKey.TIME, StatKey.KEEP_LEVEL,
                StatKey.CAPACITY, StatKey.DISPLAY));
    }
}
