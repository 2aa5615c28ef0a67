/*
 * Singleton stats handler for WALL, built with wallstats.tab.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

/** Stats handler for wall buildings. */
public class WallsStats extends BaseBuildingStats {

    private static WallsStats instance = new WallsStats("FIFTEEN", "wallstats.tab");

    public static WallsStats getInstance() {
        return instance;
    }

    protected WallsStats(String enumValue, String baseName) {
        // Unlike every other handler shown here, this key set leaves out TIME.
        super(baseName, enumValue, EnumSet.of(StatKey.HP, StatKey.COST, StatKey.KEEP_LEVEL, StatKey.DISPLAY));
    }
}
